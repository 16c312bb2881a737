/*
 * Shared helpers the mappers use to read optional JSON values with a fallback. getAs converts one
 * key to String, Integer, Boolean, JsonArray or JsonObject. getFormattedAs reads the key as a
 * string through getAs, then parses it with a java.text.Format such as a date format.
 */
package com.cyvitia.models.mapping;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Format;
import java.text.ParseException;

public class MappingUtils {
    private static final String TAG = MappingUtils.class.getSimpleName();

    public static <T> T getAs(Class<T> type, JsonObject jObject, String name, T defValue){
        // The default comes back for a missing key, for JSON null, for a requested type outside
        // the list below, or after a caught exception. For example, getAs(Integer.class, obj,
        // "votes", 3) with no "votes" key yields 3.
        T v = defValue;
        try{
            JsonElement e = jObject.get(name);
            if(e != null && !e.isJsonNull()) {
                if (type == String.class)
                    v = (T) e.getAsString();
                else if (type == Integer.class)
                    v = (T) Integer.valueOf(e.getAsInt());
                else if (type == Boolean.class)
                    v = (T) Boolean.valueOf(e.getAsBoolean());
                else if (type == JsonArray.class)
                    v = (T) e.getAsJsonArray();
                else if (type == JsonObject.class)
                    v = (T) e.getAsJsonObject();
            }
        }
        catch(NullPointerException exc){
            Log.e(TAG, "Failed to extract value with key: " + name);
        }
        catch(ClassCastException exc){
            Log.e(TAG, String.format("Failed to cast element '%s' to type '%s'", name, type.toString()));
        }
        // Callers pass a field's current value as defValue, so a failed read leaves that field
        // unchanged.
        return v;
    }

    public static <T> T getFormattedAs(Format format, Class<T> type, JsonObject jObject, String name, T defValue){
        T v = defValue;

        // With a null default, a missing key gives null. TextUtils.isEmpty treats null and an
        // empty string alike, so both keep defValue.
        String value = getAs(String.class, jObject, name, null);
        if(!TextUtils.isEmpty(value)){
            try{
                v = (T) format.parseObject(value);
            }
            catch(ParseException exc){
                // A ParseException is logged and the default kept; for instance, an unparsable
                // "created" string leaves a post's existing date.
                Log.e(TAG, "Failed to parse value: " + value, exc);
            }
            catch(ClassCastException exc){
                Log.e(TAG, String.format("Failed to cast element '%s' with value '%s' to type '%s'", name, value, type.toString()));
            }
        }
        return v;
    }
}
