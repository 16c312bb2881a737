/*
 * Gson target holding the server's last remote comments timestamp.
 */
package com.cyvitia.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class SyncState {

    @SerializedName("last_remote_comments_time_stamp")
    public Date lastRemoteCommentsTimestamp;
}
