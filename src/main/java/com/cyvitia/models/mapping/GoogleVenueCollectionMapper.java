/*
 * Builds a GoogleVenueCollection from the "results" array of a places response. Each element is
 * mapped with a new GoogleVenueMapper and appended in array order. Nothing is saved.
 */
package com.cyvitia.models.mapping;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.models.GoogleVenue;
import com.cyvitia.models.mapping.collections.GoogleVenueCollection;

import java.lang.reflect.Type;

public class GoogleVenueCollectionMapper implements JsonDeserializer<GoogleVenueCollection> {

	@Override
	public GoogleVenueCollection deserialize(JsonElement json,
			Type typeOfT, JsonDeserializationContext context) {
		GoogleVenueCollection googleVenueCollection = new GoogleVenueCollection();
		JsonObject jObject = (JsonObject) json;
		JsonArray results = jObject.get("results").getAsJsonArray();
		// A NullPointerException inside the loop is swallowed, so the collection returned holds
		// the venues mapped before the failure. A missing "results" key throws before this block
		// is reached.
		try{
			for(int i=0;i < results.size();i++){
				JsonObject element = results.get(i).getAsJsonObject();
				GoogleVenue v = new GoogleVenueMapper().deserialize(element, GoogleVenue.class, context);
				googleVenueCollection.getGoogleVenues().add(v);
			}
		}
         catch (NullPointerException e)
         {   
         }
        return googleVenueCollection;
	}

}
