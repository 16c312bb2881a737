/*
 * Server settings read from JSON through Gson-exposed fields: four URL strings grouped in URLs,
 * and limits for posts and comments kept apart for deleting and for editing. The classes offer
 * only getters, so callers read these values but never set them here.
 */
package com.cyvitia.jsonmodel;

import com.google.gson.annotations.Expose;

public class ServerSideSettings {
    @Expose
    URLs urls;

    @Expose
    DeleteTimeLimits deleteTimeLimits;

    @Expose
    EditTimeLimits editTimeLimits;

    public DeleteTimeLimits getDeleteTimeLimits() {
        return deleteTimeLimits;
    }

    public EditTimeLimits getEditTimeLimits() {
        return editTimeLimits;
    }

    public URLs getUrls() {
        return urls;
    }

    /**
     * Each string stays null when the JSON has no matching key.
     */
    public static class URLs {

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

    public static class DeleteTimeLimits {
        /**
         * The limits are plain ints with no unit stated here, and they are 0 when absent from the
         * JSON.
         */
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

    public static class EditTimeLimits {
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
}
