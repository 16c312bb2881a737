/*
 * Gson holder for UserUpdate objects; UserUpdateCollectionMapper fills it by adding to the live
 * list from getUserCreatedUpdates, and 20 is only the initial capacity.
 */
package com.cyvitia.models.mapping.collections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;
import com.cyvitia.models.UserUpdate;

import java.util.ArrayList;
import java.util.List;

public class UpdateCollection {

    @Expose
    @Since(1.0)
    private List<UserUpdate> userCreatedUpdates;

    public UpdateCollection() {
        userCreatedUpdates = new ArrayList<UserUpdate>(20);
    }

    public List<UserUpdate> getUserCreatedUpdates() {
        return userCreatedUpdates;
    }

}
