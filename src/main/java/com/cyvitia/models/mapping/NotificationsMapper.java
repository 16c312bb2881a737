/*
 * Maps one notification object to a Notification. If a stored record has the same notificationId,
 * that record is returned unchanged. Otherwise the fields are copied, the creation time is parsed
 * with a UTC format, the optional context ids are read and the new record is saved.
 */
package com.cyvitia.models.mapping;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Notification;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class NotificationsMapper implements JsonDeserializer<Notification>{

	@Override
	public Notification deserialize(JsonElement json, Type typeof,
			JsonDeserializationContext context) {
		Notification notification = new Notification();
		JsonObject j = (JsonObject) json;
		SimpleDateFormat dateFormat = DateFormatUtils.createUtcFormat();
		
		// An existing record is returned without updating any field, so a changed "read" value in
		// the payload is not applied.
		if(Notification.getByNotificationId(j.get("notificationId").getAsString()) != null){
			notification = Notification.getByNotificationId(j.get("notificationId").getAsString());
			return notification;
		}
		
		// These keys are read without presence checks, so each must be in the payload for a new
		// notification.
		notification.notificationId = j.get("notificationId").getAsString();
		notification.image = j.get("image").getAsString();
		notification.text = j.get("text").getAsString();
		notification.type = j.get("type").getAsString();
		notification.userId = j.get("userId").getAsString();
		try {
			// On a ParseException the stack trace is printed and created stays unset, while the
			// remaining fields are still mapped and saved.
			notification.created = dateFormat.parse(j.get("created").getAsString());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		notification.read = j.get("read").getAsBoolean();
		
		// The context block is optional. A missing "context" key (NullPointerException) or a
		// non-object value (IllegalStateException) is ignored, and both context ids stay unset.
		try{
			JsonObject jo = j.get("context").getAsJsonObject();
			if(jo.has("eventId"))
				notification.contextEventId = jo.get("eventId").getAsString();
			if(jo.has("subjectId"))
				notification.contextSubjectId = jo.get("subjectId").getAsString();
		}
		catch(NullPointerException exc){
			// Do nothing
		}
		catch(IllegalStateException exc){
			// Do nothing
		}

		notification.save();

        return notification;
	}
}
