/*
 * Builds an UpdateCollection from a JSON object's "updates" array. Each element goes to
 * UserUpdatesMapper, and every non-null UserUpdate is appended to the collection's live list in
 * array order.
 */
package com.cyvitia.models.mapping;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.models.mapping.collections.UpdateCollection;
import com.cyvitia.models.UserUpdate;

import java.lang.reflect.Type;

public class UserUpdateCollectionMapper implements JsonDeserializer<UpdateCollection> {
    @Override
    public UpdateCollection deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        UpdateCollection updateCollection = new UpdateCollection();
        JsonObject updatesJsonObject = (JsonObject) jsonElement;
        // This is read before the try, so a missing "updates" key throws NullPointerException out
        // of deserialize instead of producing an empty collection.
        JsonArray updatesArray = updatesJsonObject.get("updates").getAsJsonArray();

        try {
            UserUpdatesMapper userUpdatesMapper = new UserUpdatesMapper();
            for (JsonElement updateJsonElement : updatesArray) {
                JsonObject updateJsonObject = updateJsonElement.getAsJsonObject();
                UserUpdate userUpdate = userUpdatesMapper.deserialize(updateJsonObject, UserUpdate.class, jsonDeserializationContext);
                // Null means the element had no "updateId"; it is skipped and the loop goes on.
                if (userUpdate != null) {
                    updateCollection.getUserCreatedUpdates().add(userUpdate);
                }
            }
        } catch ( NullPointerException ex ) {
            // Don't add
        }
        return updateCollection;
    }
}
