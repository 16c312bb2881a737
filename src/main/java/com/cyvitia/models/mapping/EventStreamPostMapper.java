/*
 * Gson deserializer for EventStreamPost. It expects an object holding a "posts" array and reads
 * each element of that array as a JSON object. It returns null, so callers get no EventStreamPost
 * from it.
 */
package com.cyvitia.models.mapping;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.models.EventStreamPost;

import java.lang.reflect.Type;

public class EventStreamPostMapper implements JsonDeserializer<EventStreamPost> {

    @Override
    public EventStreamPost deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jObject = (JsonObject) json;
        jObject.toString();
        // A missing "posts" key or a value that is not an array throws here, before the loop
        // starts.
        JsonArray posts = jObject.get("posts").getAsJsonArray();
        posts.toString();
        for(int i=0;i<posts.size();i++){
            JsonObject eventStreamPost = posts.get(i).getAsJsonObject();
        }

        return null;
    }

}
