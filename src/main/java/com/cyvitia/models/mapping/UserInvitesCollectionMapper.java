/*
 * Maps the "invites" array into a UserInvitesCollection, passing each element through a single
 * UserInviteMapper and keeping array order.
 */
package com.cyvitia.models.mapping;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.models.UserInvite;
import com.cyvitia.models.mapping.collections.UserInvitesCollection;

import java.lang.reflect.Type;
import java.util.Iterator;

public class UserInvitesCollectionMapper implements
		JsonDeserializer<UserInvitesCollection> {

	@Override
	public UserInvitesCollection deserialize(JsonElement json, Type type,
			JsonDeserializationContext context) {
		JsonObject jobj = (JsonObject) json;
		UserInvitesCollection invites = new UserInvitesCollection();
		// A missing "invites" key throws before any element is mapped.
		JsonArray array = jobj.get("invites").getAsJsonArray();
		UserInvite record;
		
		Iterator<JsonElement> it = array.iterator();
		UserInviteMapper m = new UserInviteMapper();
		
		while(it.hasNext()){
			JsonElement e = it.next();
			record = m.deserialize(e, UserInvite.class, context);
			// Invites that UserInviteMapper could not parse come back as null and are left out, so
			// the collection can be shorter than the array.
			if(record != null)
				invites.getUserInvites().add(record);
		}
		
		return invites;
	}
}
