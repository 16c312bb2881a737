/*
 * Turns a JSON object into a saved User keyed by its userId. deserialize checks the incoming
 * userId and reuses the stored User with that id, or starts a new one. It then lets populate copy
 * the fields across and saves the result. populate is public, so other code can apply the same
 * field copying to a User it already holds. A missing or empty userId yields null, and nothing is
 * saved.
 */
package com.cyvitia.models.mapping;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.models.User;

import java.lang.reflect.Type;

public class UserMapper implements JsonDeserializer<User> {

    private static final String TAG = UserMapper.class.getSimpleName();

    /**
     * Copies fourteen string fields from the JSON keys named in each call, passing each field's
     * current value as the last argument of getAs. Keys and field names differ in places:
     * "facebookthirdpartyid" goes to fbAppFbId, "facebookid" to fbTokenFbId and "extSrc" to
     * extSource.
     */
    public static void populate(JsonObject jsonObject, User user) {
        user.userId = MappingUtils.getAs(String.class,jsonObject,
                "userId",user.userId);
        user.role = MappingUtils.getAs(String.class, jsonObject, "role", user.role);
        user.authtoken = MappingUtils.getAs(String.class, jsonObject, "authtoken", user.authtoken);
        user.authsecret = MappingUtils.getAs(String.class, jsonObject, "authsecret", user.authsecret);
        user.fbAppFbId = MappingUtils.getAs(String.class, jsonObject, "facebookthirdpartyid", user.fbAppFbId);
        user.fbTokenFbId = MappingUtils.getAs(String.class, jsonObject, "facebookid", user.fbTokenFbId);
        user.facebookAccessToken = MappingUtils.getAs(String.class, jsonObject, "facebookaccesstoken", user.facebookAccessToken);
        user.extSource = MappingUtils.getAs(String.class, jsonObject, "extSrc", user.extSource);
        user.extId = MappingUtils.getAs(String.class, jsonObject, "extId", user.extId);
        user.email = MappingUtils.getAs(String.class, jsonObject, "email", user.email);
        user.firstName = MappingUtils.getAs(String.class, jsonObject, "firstName", user.firstName);
        user.lastName = MappingUtils.getAs(String.class, jsonObject, "lastName", user.lastName);
        user.photo = MappingUtils.getAs(String.class, jsonObject, "photo", user.photo);
        user.verified = MappingUtils.getAs(String.class, jsonObject, "verified", user.verified);
    }

    @Override
    public User deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // The cast throws ClassCastException when the element is not a JsonObject, for example a
        // JSON array, primitive or JsonNull.
        JsonObject jsonObject = (JsonObject)jsonElement;
        User user = null;
        String userId = MappingUtils.getAs(String.class,jsonObject,"userId",null);
        // TextUtils.isEmpty is true for both null and a zero-length string, so an absent key and
        // an empty value both end here with a null result.
        if (TextUtils.isEmpty(userId)) {
            Log.e(TAG,"User id has not been supplied: " + jsonObject.toString());
        } else {
            // Reusing the stored User keeps one object per id; populate then overwrites that
            // object in place.
            user = User.findByUserId(userId);
            if (user == null) {
                user = new User();
            }

            populate(jsonObject, user);

            // Checked again because populate also writes userId from the same key, so the only
            // outcomes are null or a saved User with a non-empty userId.
            if (TextUtils.isEmpty(user.userId)) {
                Log.e(TAG,"userId value has not been provided.");
                user = null;
            } else {
                user.save();
            }
        }

        return user;
    }
}
