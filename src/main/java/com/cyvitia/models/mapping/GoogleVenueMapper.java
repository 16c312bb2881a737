/*
 * Maps one place result into a GoogleVenue, copying address, coordinates, name and reference when
 * each is present. An absent key leaves the matching field as the new GoogleVenue holds it.
 * GoogleVenueCollectionMapper calls this once per result.
 */
package com.cyvitia.models.mapping;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.models.GoogleVenue;

import java.lang.reflect.Type;

public class GoogleVenueMapper implements JsonDeserializer<GoogleVenue> {

	@Override
	public GoogleVenue deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) {
		JsonObject jObject = (JsonObject) json;
		GoogleVenue googleVenue = new GoogleVenue();
				
		if(jObject.get("formatted_address") != null){
			googleVenue.address = jObject.get("formatted_address").getAsString();
		}
		if(jObject.get("geometry") != null){
			JsonObject geometry = jObject.get("geometry").getAsJsonObject();
			// Once location exists, both lat and lng are read without a presence check, so both
			// must be there.
			if(geometry.get("location") != null){
				JsonObject location = geometry.get("location").getAsJsonObject();
				googleVenue.latitude = location.get("lat").getAsFloat();
				googleVenue.longitude = location.get("lng").getAsFloat();
			}
		}
		
		if(jObject.get("name") != null){
			googleVenue.name = jObject.get("name").getAsString();
		}
		if(jObject.get("reference") != null){
			// The "reference" value is what gets stored as placeId.
			googleVenue.placeId = jObject.get("reference").getAsString();
		}
		
		return googleVenue;
	}

}
