package com.cyvitia.jsonmodel;

import com.google.gson.annotations.Expose;

/**
 * A count that is absent from the JSON reads as 0.
 */
public class ServerSideSettings$EditTimeLimits {
    @Expose
    private int posts;

    @Expose
    private int comments;

    public int getPosts() {
        return posts;
    }

    public int getComments() {
        return comments;
    }
}
