/*
 * Reads the event id under "currentEvent", sets isCurrentEvent on the stored Event with that id
 * and saves it. The method returns null, so its only effect is this database update.
 */
package com.cyvitia.models.mapping;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.models.Event;
import com.cyvitia.models.UserCurrentEventRecord;

import java.lang.reflect.Type;

public class UserCurrentEventMapper implements JsonDeserializer<UserCurrentEventRecord> {
	@Override
	public UserCurrentEventRecord deserialize(JsonElement json, Type typeof, JsonDeserializationContext context) {
		JsonObject object = (JsonObject) json;
		JsonObject eventObject = object.get("currentEvent").getAsJsonObject();
		
		String eventId = eventObject.get("eventId").getAsString();
		// The event must already be stored; no Event is created here for an unknown id, and no
		// other event's flag is cleared.
		Event e = Event.findByEventId(eventId);
        e.isCurrentEvent = true;
		e.save();
		
		return null;
	}
}
