package com.cyvitia.services;

import com.cyvitia.models.UserUpdate;

/**
 * Plain holder of a session's user details, active flag and token, with no behaviour.
 */
public final class SessionInfo {
    public UserUpdate details;
    public boolean active;
    public String token;
}
