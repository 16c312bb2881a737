/*
 * Converts the "pages" array of a response into an InfoCollection. Each page object goes through
 * one shared InfoMapper, and array order is kept. Nothing is saved.
 */
package com.cyvitia.models.mapping;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.models.Info;
import com.cyvitia.models.mapping.collections.InfoCollection;

import java.lang.reflect.Type;

public class InfoCollectionMapper implements JsonDeserializer<InfoCollection>{
	
	@Override
	public InfoCollection deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) {
		JsonObject jObject = (JsonObject) json;
		InfoCollection infoCollection = new InfoCollection();
		JsonArray infoArray = jObject.get("pages").getAsJsonArray();
		
		InfoMapper im = new InfoMapper();
		
		for(int i = 0; i < infoArray.size(); i++){
			// Every element must be a JSON object; getAsJsonObject throws for any other kind of
			// element and ends the whole mapping.
			JsonObject jItem = infoArray.get(i).getAsJsonObject();
			Info info = im.deserialize(jItem, Info.class, context);
			if(info != null)
				infoCollection.getInfoList().add(info);
		}
		
		return infoCollection;
	}

}
