/*
 * Holds an event id and an in-memory Bitmap; neither field carries Gson annotations.
 */
package com.cyvitia.models.mapping.postobjects;

import android.graphics.Bitmap;

public class EventPhotoPost {

    public String eventid;

    public Bitmap image;
}
