/*
 * Gson holder for a list of User objects; the constructor starts the list empty, so it stays
 * non-null when the JSON carries no users field.
 */
package com.cyvitia.models.mapping.collections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;
import com.cyvitia.models.User;

import java.util.ArrayList;
import java.util.List;

public class BlockedUserCollection {
    @Expose
    @Since(1.0)
    List<User> users;

    public BlockedUserCollection(){
        users = new ArrayList<>();
    }

    public List<User> getUsers(){
        return users;
    }
}
