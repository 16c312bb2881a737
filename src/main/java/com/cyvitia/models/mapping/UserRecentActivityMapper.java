/*
 * Creates a fresh UserRecentActivity from one JSON object, reading six keys and linking the User
 * already stored under the given userId. Any failure, such as a missing key or an unparseable
 * "when" timestamp, discards the whole object: the error is logged and null is returned, which
 * UserRecentActivityCollectionMapper treats as an entry to skip.
 */
package com.cyvitia.models.mapping;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.User;
import com.cyvitia.models.UserRecentActivity;

import java.lang.reflect.Type;

public class UserRecentActivityMapper implements JsonDeserializer<UserRecentActivity> {

    private static final String TAG = UserRecentActivityMapper.class.getName();

    @Override
    public UserRecentActivity deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        JsonObject userRecentActivityJsonObject = (JsonObject) jsonElement;
        UserRecentActivity userRecentActivity = null;
        try {
            // Always a new object; nothing here looks up an earlier activity by raId or saves the
            // result.
            userRecentActivity = new UserRecentActivity();
            // A missing "when" makes get return null and throws NullPointerException, and an
            // unparseable value throws ParseException; both land in the catch below.
            userRecentActivity.occurredAt = DateFormatUtils.createUtcFormat().parse(userRecentActivityJsonObject.get("when").getAsString());

            userRecentActivity.what = userRecentActivityJsonObject.get("what").getAsString();

            userRecentActivity.targetId = userRecentActivityJsonObject.get("targetId").getAsString();

            userRecentActivity.type = userRecentActivityJsonObject.get("type").getAsString();

            userRecentActivity.recentActivityId = userRecentActivityJsonObject.get("raId").getAsString();

            // Only looks up an existing User; unlike UserUpdatesMapper, no User is created here.
            userRecentActivity.user = User.findByUserId(userRecentActivityJsonObject.get("userId").getAsString());
        } catch ( Exception ex ) {
            Log.e(TAG,"Failed to parse json string: " + userRecentActivityJsonObject.toString());
            userRecentActivity = null;
        }

        return userRecentActivity;
    }
}
