/*
 * Single-method callback that hands its implementer a chosen User.
 */
package com.cyvitia.fragment;

import com.cyvitia.models.User;

public interface ProfileListener {
    void onProfileSelected(User user);
}
