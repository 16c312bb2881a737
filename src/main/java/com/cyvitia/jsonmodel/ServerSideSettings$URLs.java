package com.cyvitia.jsonmodel;

import com.google.gson.annotations.Expose;

/**
 * Each URL stays null when the JSON omits it.
 */
public class ServerSideSettings$URLs {

    @Expose
    private String media;
    @Expose
    private String https;
    @Expose
    private String tac;
    @Expose
    private String wis;

    public String getMedia() {
        return media;
    }

    public String getHttps() {
        return https;
    }

    public String getTac() {
        return tac;
    }

    public String getWis() {
        return wis;
    }
}
