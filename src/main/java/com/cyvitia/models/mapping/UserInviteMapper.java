/*
 * Maps one invite object to a UserInvite holding the end and creation dates, the event, the sender
 * and the invitee. Each of the last three is resolved by id, and a minimal new Event or User is
 * saved when none is stored. The invite record itself is not saved here. A date that fails to
 * parse or a missing required key is logged and gives null, which UserInvitesCollectionMapper
 * drops.
 */
package com.cyvitia.models.mapping;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Event;
import com.cyvitia.models.User;
import com.cyvitia.models.UserInvite;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class UserInviteMapper implements JsonDeserializer<UserInvite> {
    private static final String TAG = UserInviteMapper.class.getName();

    @Override
	public UserInvite deserialize(JsonElement json, Type typeof,
			JsonDeserializationContext context) {
		JsonObject jObj = (JsonObject) json;
		String date;
		
		try{
			UserInvite record = new UserInvite();
			SimpleDateFormat format = DateFormatUtils.createUtcFormat();
			
			// Both dates use the same UTC format and must parse; either failure goes to the
			// ParseException handler.
			date = jObj.get("ends").getAsString();
			record.endsAt = format.parse(date);
			
			date = jObj.get("created").getAsString();
			record.createdAt = format.parse(date);
			
			// Parse event object
			
			String eventId = jObj.get("eventId").getAsString();
			Event event = Event.findByEventId(eventId);
			// eventImage and eventName are read only for an unknown event; a stored event is not
			// updated from them.
			if(event == null){
				event = new Event();
				event.eventId = eventId;
				event.image = jObj.get("eventImage").getAsString();
				event.name = jObj.get("eventName").getAsString();
				event.save();
			}
			record.event = event;
			
			// Parse sender user object
			
			String senderId = jObj.get("fromId").getAsString();
			User sender = User.findByUserId(senderId);
 			// A new sender gets only firstName (from fromName) and photo; lastName is not set.
 			if(sender == null){
 				sender = new User();
 				sender.userId = senderId;
 				sender.firstName = jObj.get("fromName").getAsString();
 				sender.photo = jObj.get("fromPhoto").getAsString();
 				sender.save();
 			}
 			record.sender = sender;
 			
 			// Parse invited user

 			String userId = jObj.get("userId").getAsString();
 			User invitee = User.findByUserId(userId);
 			// When first created, the invitee row holds only its userId.
 			if(invitee == null){
 				invitee =new User();
 				invitee.userId = userId;
 				invitee.save();
 			}
 			record.invitee = invitee;
			
			return record;	
		}
		catch(ParseException e){
            Log.e(TAG, e.getMessage());
		}
        catch(NullPointerException e){
            Log.e(TAG, "Failed to parse user invite record: " + jObj.toString());
        }
		
		return null;
	}
}
