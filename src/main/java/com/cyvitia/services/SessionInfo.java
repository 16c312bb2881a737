package com.cyvitia.services;

import com.cyvitia.models.UserUpdate;

/**
 * Plain holder of an update to post: its text, whether it edits an existing update, and that
 * update's details, with no behaviour.
 */
public final class SessionInfo {
    public UserUpdate details;
    public boolean editing;
    public String text;
}
