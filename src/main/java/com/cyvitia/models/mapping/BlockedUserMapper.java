package com.cyvitia.models.mapping;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.models.User;
import com.cyvitia.models.mapping.collections.BlockedUserCollection;

import java.lang.reflect.Type;

/**
 * Expects an object with a "blockedUsers" array. Users already stored are reused as they are,
 * without being updated from the JSON.
 */
public class BlockedUserMapper implements JsonDeserializer<BlockedUserCollection> {

    @Override
    public BlockedUserCollection deserialize(JsonElement jsonELement, Type type, JsonDeserializationContext jsonDeserializationContext) {

        JsonObject jsb = (JsonObject) jsonELement;
        JsonElement blockedUsersList = jsb.get("blockedUsers");

        // A missing "blockedUsers" key throws here, outside the try below, so the exception
        // reaches the caller.
        JsonArray blockedUsersArr = blockedUsersList.getAsJsonArray();

        BlockedUserCollection blockedUsersColl = new BlockedUserCollection();

        // Only userId is required: the first entry without one throws and ends the whole loop.
        // Users added before that stay in the result, and later entries are dropped.
        try {
            // loop through returned blocked users
            for (int i = 0; i < blockedUsersArr.size(); i++) {
                JsonObject userJSobj = blockedUsersArr.get(i).getAsJsonObject();

                // LOAD user if exists otherwise create new user...
                User user = User.findByUserId(userJSobj.get("userId").getAsString());
                if (user == null) {
                    user = new User();
                    user.userId = userJSobj.get("userId").getAsString();
                    user.email = MappingUtils.getAs(String.class, userJSobj, "email", null);
                    user.firstName = MappingUtils.getAs(String.class, userJSobj, "firstName", null);
                    user.lastName = MappingUtils.getAs(String.class, userJSobj, "lastName", null);
                    user.photo = MappingUtils.getAs(String.class, userJSobj, "photo", null);
                    user.role = MappingUtils.getAs(String.class, userJSobj, "role", null);
                    // Saved before being added to the collection, so every returned user has a
                    // row.
                    user.save();
                }

                blockedUsersColl.getUsers().add(user);
            }
        }
        catch (NullPointerException npEx)
        {
            // just fail...
        }

        return blockedUsersColl;
    }
}
