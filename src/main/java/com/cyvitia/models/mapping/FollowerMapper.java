/*
 * Reads a "followers" array into a FollowerCollection of User records, reusing a stored user when
 * its userId matches and saving a new one otherwise. All database writes run inside one
 * ActiveAndroid transaction. The transaction is marked successful only after the loop ends, and
 * the finally block closes it even when an exception escapes. Entries that lack any of the six
 * required keys are logged and skipped.
 */
package com.cyvitia.models.mapping;

import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvitia.AppHelpers;
import com.cyvitia.models.User;
import com.cyvitia.models.mapping.collections.FollowerCollection;

import java.lang.reflect.Type;

public class FollowerMapper implements JsonDeserializer<FollowerCollection> {
    private static final String TAG = FollowerMapper.class.getName();

	@Override
	public FollowerCollection deserialize(JsonElement json,
			Type typeOfT, JsonDeserializationContext context) {
        FollowerCollection followerCollection = new FollowerCollection();

		JsonObject jObject = (JsonObject) json;
		JsonArray followers = jObject.get("followers").getAsJsonArray();
		// Passed through AppHelpers.advanceBatchCounter once for each follower that is kept, and
		// replaced by its result each time.
		int counter = 0;

		try{
			ActiveAndroid.beginTransaction();
			for(int i=0;i < followers.size();i++){	
				JsonObject follower = followers.get(i).getAsJsonObject();
                // All six keys are checked first, so every getAsString call below finds its key.
                // An entry missing even one key, such as "photo", is dropped entirely rather than
                // partly mapped.
                if(!(follower.has("userId") && follower.has("email") && follower.has("firstName")
                        && follower.has("lastName") && follower.has("photo") && follower.has("role"))){
                    Log.e(TAG, "Missing one of the parameters!!!! : " + follower.toString());
                    continue;
                }

                String userId = follower.get("userId").getAsString();
                User user = User.findByUserId(userId);
                // An existing user is added exactly as stored; its email, names, photo and role
                // are not refreshed from this payload.
                if(user == null){
                    user = new User();
                    user.userId = userId;
                    user.email = follower.get("email").getAsString();
                    user.firstName = follower.get("firstName").getAsString();
                    user.lastName = follower.get("lastName").getAsString();
                    user.photo = follower.get("photo").getAsString();
                    user.role = follower.get("role").getAsString();
                    user.save();
                }

                followerCollection.getUsers().add(user);

                counter = AppHelpers.advanceBatchCounter(counter);
			}
			// Reached only if every entry was handled without an exception; otherwise
			// endTransaction runs without this mark.
			ActiveAndroid.setTransactionSuccessful();
		}
		finally{
			ActiveAndroid.endTransaction();	
		}

		return followerCollection;
	}

}
