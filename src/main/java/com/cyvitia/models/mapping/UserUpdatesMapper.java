/*
 * Merges one JSON update into a UserUpdate keyed by "updateId", reusing a stored UserUpdate when
 * one matches. The optional keys text, updated and created overwrite fields only when present, so
 * an existing update keeps its values for keys the JSON omits. The "userId" key links a creator.
 * If no User is stored under that id, a minimal one is created from userPhoto and userName and
 * saved. The UserUpdate itself is returned without being saved.
 */
package com.cyvitia.models.mapping;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.User;
import com.cyvitia.models.UserUpdate;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class UserUpdatesMapper implements JsonDeserializer<UserUpdate> {
    private static final String TAG = UserUpdatesMapper.class.getName();

    @Override
    public UserUpdate deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        JsonObject userUpdateObject = (JsonObject) jsonElement;
        UserUpdate userUpdate = null;
        JsonElement updateIdElement = userUpdateObject.get("updateId");
        // Without updateId there is nothing to key on, so null is returned and
        // UserUpdateCollectionMapper drops the entry.
        if (updateIdElement == null) {
            Log.e(TAG,"User id hasn't been sent by the server.");
        } else {
            userUpdate = UserUpdate.findByUpdateId(updateIdElement.getAsString());
            if (userUpdate == null) {
                userUpdate = new UserUpdate();
                // Only new objects get updateId set here; a stored one was found by that same id.
                userUpdate.updateId = updateIdElement.getAsString();
            }

            // One formatter serves both timestamp parses below.
            SimpleDateFormat sdf = DateFormatUtils.createUtcFormat();

            JsonElement textElement = userUpdateObject.get("text");
            if (textElement != null) {
                userUpdate.text = textElement.getAsString();
            }

            JsonElement updateElement = userUpdateObject.get("updated");
            if (updateElement != null) {
                // A bad date is logged and leaves updatedAt at its previous value (null for a new
                // update), without rejecting the rest of the update. The created date below
                // follows the same rule.
                try {
                    userUpdate.updatedAt = sdf.parse(updateElement.getAsString());
                } catch (ParseException ex) {
                    Log.e(TAG, "Failed to parse update date. Error is: " + ex.getMessage());
                }
            }
            JsonElement createdElement = userUpdateObject.get("created");
            if (createdElement != null) {
                try {
                    userUpdate.createdAt = sdf.parse(createdElement.getAsString());
                } catch (ParseException ex) {
                    Log.e(TAG, "Failed to parse create date. Error is: " + ex.getMessage());
                }
            }

            JsonElement userIdElement = userUpdateObject.get("userId");
            if (userIdElement != null) {
                String userId = userIdElement.getAsString();
                User updatedBy = User.findByUserId(userId);
                // The new User gets only an id, a photo and a first name, and userName lands in
                // firstName. An existing User is used as it is, so this method does not refresh it
                // from userPhoto or userName.
                if (updatedBy == null) {
                    updatedBy = new User();
                    updatedBy.userId = userId;
                    updatedBy.photo = userUpdateObject.has("userPhoto") ? userUpdateObject.get("userPhoto").getAsString() : null;
                    updatedBy.firstName = userUpdateObject.has("userName") ? userUpdateObject.get("userName").getAsString() : null;
                    updatedBy.save();
                }
                userUpdate.creator = updatedBy;
            }
        }

        return userUpdate;
    }
}
