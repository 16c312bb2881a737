/*
 * Flattens a place-details response into a GoogleVenueDetail. It takes the name from "result",
 * then walks "address_components" and routes each component, by the first entry of its "types"
 * array, to one of six address fields. Components whose first type matches none of the six are
 * ignored. When two components share a type, the later one overwrites the earlier.
 */
package com.cyvitia.models.mapping;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.models.GoogleVenueDetail;

import java.lang.reflect.Type;

public class GoogleVenueDetailMapper implements JsonDeserializer<GoogleVenueDetail> {

	@Override
	public GoogleVenueDetail deserialize(JsonElement json,
			Type typeOfT, JsonDeserializationContext context) {
		JsonObject jObject = (JsonObject) json;
		JsonObject result = jObject.get("result").getAsJsonObject();
		// Both "address_components" and "name" must be present inside "result"; a missing key
		// throws before any field is set.
		JsonArray address_components = result.get("address_components").getAsJsonArray();
		String name = result.get("name").getAsString();
		GoogleVenueDetail detail = new GoogleVenueDetail();
		String componentType = null;
		for(int i = 0;i<address_components.size();i++){
			JsonObject addressComp = address_components.get(i).getAsJsonObject();
			JsonArray types = addressComp.get("types").getAsJsonArray();
			// Only the first type counts. A component typed ["locality", "political"] sets
			// locality, while one typed ["political", "locality"] is skipped.
			componentType = types.get(0).getAsString();
			
			// Each branch checks that long_name is present, so a component without it leaves its
			// field unset instead of throwing.
			if(componentType.equals("sublocality")){
				if(addressComp.get("long_name") != null){
					detail.sublocality = addressComp.get("long_name").getAsString();
				}
			}
			else if(componentType.equals("locality")){
				if(addressComp.get("long_name") != null){
					detail.locality = addressComp.get("long_name").getAsString();
				}
			}
			else if(componentType.equals("country")){
				if(addressComp.get("long_name") != null){
					detail.country = addressComp.get("long_name").getAsString();
				}
			}
			else if(componentType.equals("postal_code")){
				if(addressComp.get("long_name") != null){
					detail.postalCode = addressComp.get("long_name").getAsString();
				}
			}
			else if(componentType.equals("route")){
				if(addressComp.get("long_name") != null){
					detail.route = addressComp.get("long_name").getAsString();
				}
			}
			else if(componentType.equals("street_number")){
				if(addressComp.get("long_name") != null){
					detail.streetNumber = addressComp.get("long_name").getAsString();
				}
			}
		}
		// name is assigned after the loop, but it was read before it, so a missing name fails
		// before any component is examined.
		detail.name = name;
		return detail;
	}

}
