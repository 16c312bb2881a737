/*
 * Holds a token, a user id and an in-memory Bitmap, with no Gson annotations.
 */
package com.cyvitia.models.mapping.postobjects;

import android.graphics.Bitmap;

public class UserPhotoPost {

    public String token;
    public String userid;
    public Bitmap photo;
}
