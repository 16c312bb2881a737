/*
 * Builds an Info from a page object by copying six keys, each read as a string only when the key
 * exists. An absent key leaves the field as the new Info holds it. The result is not saved here.
 */
package com.cyvitia.models.mapping;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.models.Info;

import java.lang.reflect.Type;

public class InfoMapper implements JsonDeserializer<Info> {

	@Override
	public Info deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) {
		JsonObject jObject = (JsonObject) json;		
		Info info = new Info();
		JsonElement jElem = jObject.get("title");
		
		// Only an absent key is filtered. A key set to JSON null reaches getAsString, unlike in
		// MappingUtils.getAs.
		if(jElem != null)
			info.title = jElem.getAsString();
		
		jElem = jObject.get("text");
		if(jElem != null)
			info.text = jElem.getAsString();
		
        jElem = jObject.get("html");
        if(jElem != null)
            info.html = jElem.getAsString();

        jElem = jObject.get("image");
        if(jElem != null)
            info.image = jElem.getAsString();

        jElem = jObject.get("weight");
        // weight is kept as the string form of the value, with no numeric conversion.
        if(jElem != null)
            info.weight = jElem.getAsString();

        jElem = jObject.get("infoPageId");
        if(jElem != null)
            info.infoPageId = jElem.getAsString();

		return info;
	}

}
