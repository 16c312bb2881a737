/*
 * Gson holder for a list of User objects; the constructor's empty list stays when the JSON has no
 * users field.
 */
package com.cyvitia.models.mapping.collections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;
import com.cyvitia.models.User;

import java.util.ArrayList;
import java.util.List;

public class FollowerCollection {

    @Expose
    @Since(1.0)
    List<User> users;

    public FollowerCollection(){
        users = new ArrayList<>();
    }

    public List<User> getUsers(){
        return users;
    }
}
