/*
 * Builds a UserRecentActivityCollection from a JSON object whose "activity" array holds one object
 * per activity. Each element goes to UserRecentActivityMapper, and only the non-null results are
 * kept, in array order.
 */
package com.cyvitia.models.mapping;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.models.mapping.collections.UserRecentActivityCollection;
import com.cyvitia.models.UserRecentActivity;

import java.lang.reflect.Type;

/**
 * Deserialise a list of recent activities into a UserRecentActivityCollection
 */
public class UserRecentActivityCollectionMapper implements JsonDeserializer<UserRecentActivityCollection> {
    @Override
    public UserRecentActivityCollection deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        UserRecentActivityCollection userRecentActivityCollection = new UserRecentActivityCollection();
        JsonObject userRecentActivityCollectionObject = (JsonObject) jsonElement;
        try {
            // If "activity" is missing, get returns null and the chained call throws
            // NullPointerException. The catch below turns that into an empty collection instead of
            // an error.
            JsonArray activityArray = userRecentActivityCollectionObject.get("activity").getAsJsonArray();
            // One mapper instance serves every element, since it keeps no per-call fields.
            UserRecentActivityMapper userRecentActivityMapper = new UserRecentActivityMapper();
            for (int i=0; i<activityArray.size(); i++) {
                JsonObject userRecentActivityObject = activityArray.get(i).getAsJsonObject();
                UserRecentActivity userRecentActivity = userRecentActivityMapper.deserialize(userRecentActivityObject, UserRecentActivity.class, jsonDeserializationContext);
                // The element mapper returns null for any element it fails to parse, so one bad
                // entry is dropped without stopping the rest.
                if (userRecentActivity != null) {
                    userRecentActivityCollection.getUserRecentActivities().add(userRecentActivity);
                }
            }
        } catch ( NullPointerException ex ) {
            // don't add
        }

        return userRecentActivityCollection;
    }
}
