/*
 * Gson deserializer for CommentChange that reads the "changes" array and converts each element to
 * a JsonObject. It returns the commentChange variable, which starts as null.
 */
package com.cyvitia.models.mapping;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.models.CommentChange;

import java.lang.reflect.Type;

public class CommentChangeMapper implements JsonDeserializer<CommentChange> {

    @Override
    public CommentChange deserialize(JsonElement jsonELement, Type type, JsonDeserializationContext jsonDeserializationContext) {

        JsonObject jsb = (JsonObject) jsonELement;
        JsonElement changesList = jsb.get("changes");

        // A response without "changes" makes get return null, and this call then throws
        // NullPointerException.
        JsonArray changesArr = changesList.getAsJsonArray();

        CommentChange commentChange = null;

        String changesArrStr = changesArr.toString();

        for( int i=0; i< changesArr.size(); i++)
        {
            JsonObject changeJS = changesArr.get(i).getAsJsonObject();

        }

        return commentChange;
    }
}
