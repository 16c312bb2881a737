/*
 * Gson holder for User objects; getUsers returns the constructor's empty list until Gson or a
 * caller fills it.
 */
package com.cyvitia.models.mapping.collections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;
import com.cyvitia.models.User;

import java.util.ArrayList;
import java.util.List;

public class UserCollection {

    @Expose
    @Since(1.0)
    private List<User> users;

    public UserCollection() {
        users = new ArrayList<User>();
    }

    public List<User> getUsers() {
        return users;
    }
}
