/*
 * Maps a "posts" array to a PostCollection. Each element becomes a Post through one PostMapper and
 * is saved, all within a single ActiveAndroid transaction that the finally block closes. A post
 * whose mapping throws JsonParseException is logged and skipped, and the rest are still processed
 * and committed.
 */
package com.cyvitia.models.mapping;

import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.cyvitia.AppHelpers;
import com.cyvitia.models.Post;
import com.cyvitia.models.mapping.collections.PostCollection;

import java.lang.reflect.Type;

public class PostCollectionMapper implements JsonDeserializer<PostCollection> {

	
	@Override
	public PostCollection deserialize(JsonElement json,
			Type typeOfT, JsonDeserializationContext context) {
		PostCollection postCollection = new PostCollection();
		JsonObject jObject = (JsonObject) json;	
		JsonArray posts = jObject.get("posts").getAsJsonArray();

		// An empty array returns at once, before any transaction is opened.
		if(posts == null || posts.size() == 0)
			return postCollection;
		
		PostMapper p = new PostMapper();
		int counter = 0;
		
		try{
			ActiveAndroid.beginTransaction();
			for(int i=0;i < posts.size();i++){
				JsonObject post = null;
				try {
					post = posts.get(i).getAsJsonObject();
					Post postObject = p.deserialize(post, Post.class, context);
					// PostMapper.populate saves the related Event and User but not the Post, so
					// this save is what stores the post.
					postObject.save();
					postCollection.getPosts().add(postObject);
				}
				catch(JsonParseException exc){
					Log.e("PostCollectionMapper", "Failed to parse json object: " + post.toString(), exc);
				}

				// The counter advances for every element, including ones that failed to parse.
				counter = AppHelpers.advanceBatchCounter(counter);
			}
			ActiveAndroid.setTransactionSuccessful();
		}
		finally{
			ActiveAndroid.endTransaction();	
		}

		return postCollection;
	}
    
    
}
