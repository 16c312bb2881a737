/*
 * Parses an "events" array by handing each element to one EventMapper inside a single
 * ActiveAndroid transaction, and collects the events that parse. An element that fails with
 * NullPointerException is logged and skipped. Any other exception ends the transaction without
 * marking it successful, so its saves are rolled back.
 */
package com.cyvitia.models.mapping;

import android.os.SystemClock;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.AppHelpers;
import com.cyvitia.models.Event;
import com.cyvitia.models.mapping.collections.EventCollection;

import java.lang.reflect.Type;

public class EventCollectionMapper implements JsonDeserializer<EventCollection> {

    @Override
    public EventCollection deserialize(JsonElement jsonELement, Type type, JsonDeserializationContext jsonDeserializationContext) {

        EventCollection collection = new EventCollection();

        JsonObject jsb = (JsonObject) jsonELement;
        JsonElement eventSetList = jsb.get("events");
        JsonArray returnedEvents = eventSetList.getAsJsonArray();

        EventMapper mapper = new EventMapper();

        int transacCount = 0;

        long startTime = SystemClock.elapsedRealtime();

        try {
            ActiveAndroid.beginTransaction();

            // Loop through returned events...
            for (int i = 0; i < returnedEvents.size(); i++) {

                try {
                    JsonObject eventJSobj = returnedEvents.get(i).getAsJsonObject();

                    // delegate parsing of event to EventMapper ...
                    Event event = mapper.deserialize(eventJSobj, Event.class, jsonDeserializationContext);

                    // EventMapper has already saved the event, so this writes the same row again.
                    event.save();

                    collection.getEvents().add(event);
                }
                catch (NullPointerException npEx) {
                    // ...just fail
                    Log.e("EventCollectionMapper", "Couldn't deserialize event.", npEx);
                }

                // Advances for every element, including ones that failed.
                transacCount = AppHelpers.advanceBatchCounter(transacCount );
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        // Measured after endTransaction, so the time includes the commit.
        long elapsedMils = SystemClock.elapsedRealtime() - startTime;

        String elapsedTime = "Events collection saved in (mils):" + elapsedMils;

        return collection;
    }
}
