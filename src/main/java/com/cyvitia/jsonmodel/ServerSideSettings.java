package com.cyvitia.jsonmodel;

import com.google.gson.annotations.Expose;

/**
 * Any block missing from the JSON stays null, so callers must check the getters' results.
 */
public class ServerSideSettings {
    @Expose
    ServerSideSettings$URLs urls;

    @Expose
    ServerSideSettings$DeleteTimeLimits deleteTimeLimits;

    @Expose
    ServerSideSettings$EditTimeLimits editTimeLimits;

    public ServerSideSettings$DeleteTimeLimits getDeleteTimeLimits() {
        return deleteTimeLimits;
    }

    public ServerSideSettings$EditTimeLimits getEditTimeLimits() {
        return editTimeLimits;
    }

    public ServerSideSettings$URLs getUrls() {
        return urls;
    }
}
