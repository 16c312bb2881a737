/*
 * Gson holder for UserInvite objects; the list starts empty with room for 20 entries, which is a
 * starting capacity rather than a cap on its size.
 */
package com.cyvitia.models.mapping.collections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;
import com.cyvitia.models.UserInvite;

import java.util.ArrayList;
import java.util.List;

public class UserInvitesCollection {

    @Expose
    @Since(1.0)
    private List<UserInvite> userInvites;

    public UserInvitesCollection() {
        userInvites = new ArrayList<UserInvite>(20);
    }

    public List<UserInvite> getUserInvites() {
        return userInvites;
    }
}
