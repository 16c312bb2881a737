/*
 * Turns a JSON venue object into an EventVenue and persists it. deserialize creates a new record,
 * fills it through populate and saves it before returning. populate copies eight string fields
 * through MappingUtils.getAs, so a key that is missing, JSON null or unreadable keeps that field's
 * current value.
 */
package com.cyvitia.models.mapping;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.models.EventVenue;

import java.lang.reflect.Type;

public class EventVenueMapper implements JsonDeserializer<EventVenue> {

    @Override
    public EventVenue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jObject = (JsonObject) json;
        EventVenue eventVenue = new EventVenue();
        // The fields are filled before save so that the stored row holds the parsed values. Each
        // call creates a new EventVenue; there is no lookup by venueId.
        populate(jObject, eventVenue);
        eventVenue.save();

		return eventVenue;
	}

    /**
     * Because each field's current value is passed as the default, this can update an existing
     * EventVenue in place from a partial object.
     */
    public static void populate(JsonObject jObject, EventVenue eventVenue) {
        eventVenue.venueId = MappingUtils.getAs(String.class, jObject, "venueId", eventVenue.venueId);
        eventVenue.name = MappingUtils.getAs(String.class, jObject, "name", eventVenue.name);
        eventVenue.country = MappingUtils.getAs(String.class, jObject, "country", eventVenue.country);
        eventVenue.postcode = MappingUtils.getAs(String.class, jObject, "postcode", eventVenue.postcode);
        eventVenue.county = MappingUtils.getAs(String.class, jObject, "county", eventVenue.county);
        eventVenue.city = MappingUtils.getAs(String.class, jObject, "city", eventVenue.city);
        eventVenue.addr2 = MappingUtils.getAs(String.class, jObject, "addr2", eventVenue.addr2);
        eventVenue.addr1 = MappingUtils.getAs(String.class, jObject, "addr1", eventVenue.addr1);
    }

}
