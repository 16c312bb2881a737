/*
 * UserRecentActivityCollectionMapper creates one of these per response. It appends each parsed
 * activity through getUserRecentActivities, which returns the live list rather than a copy, and
 * the list exists from construction on.
 */
package com.cyvitia.models.mapping.collections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;
import com.cyvitia.models.UserRecentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Model containing list of user recent activites
 */
public class UserRecentActivityCollection {

    @Expose
    @Since(1.0)
    private List<UserRecentActivity> userRecentActivities;

    public UserRecentActivityCollection() {
        userRecentActivities = new ArrayList<UserRecentActivity>();
    }

    public List<UserRecentActivity> getUserRecentActivities() {
        return userRecentActivities;
    }

}
