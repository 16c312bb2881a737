/*
 * Maps a post object onto a Post, reusing the stored post with the same postId or creating a new
 * one. populate copies scalar fields using their current values as defaults, then links the post
 * to its Event and User, creating rows holding only the id when none is stored, and saves those
 * related rows. The Post itself is saved by the caller. A post with no event and no eventId
 * reaches the caller as a JsonParseException.
 */
package com.cyvitia.models.mapping;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Event;
import com.cyvitia.models.Post;
import com.cyvitia.models.User;

import java.lang.reflect.Type;
import java.util.Date;

public class PostMapper implements JsonDeserializer<Post> {

    @Override
	public Post deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) {
		JsonObject jObject = (JsonObject) json;
		Post post;

        // postId is read directly, so a missing key throws before populate runs, and that
        // exception is not turned into a JsonParseException.
        post = Post.findByPostId(jObject.get("postId").getAsString());
        if(post == null){
            post = new Post();
        }
		
		try {
            populate(jObject, post);

            return post;
        }
        catch(IllegalArgumentException exc){
            throw new JsonParseException("Failed to parse post object", exc);
        }
    }

    public void populate(JsonObject jObject, Post post) {
        post.postId = MappingUtils.getAs(String.class, jObject, "postId", post.postId);

        // A non-empty "shortUrls" value takes precedence over "shortUrl". For example,
        // {"shortUrls":"a","shortUrl":"b"} sets shortUrl to "a".
        String urls = MappingUtils.getAs(String.class, jObject, "shortUrls", null);
        if(TextUtils.isEmpty(urls)){
            post.shortUrl = MappingUtils.getAs(String.class, jObject, "shortUrl", post.shortUrl);
        }
        else{
            post.shortUrl = urls;
        }

        post.type = MappingUtils.getAs(String.class, jObject, "type", post.type);
        post.votes = MappingUtils.getAs(Integer.class, jObject, "votes", post.votes);
        post.numComments = MappingUtils.getAs(Integer.class, jObject, "numComments", post.numComments);
        post.photo = MappingUtils.getAs(String.class, jObject, "photo", post.photo);
        post.text = MappingUtils.getAs(String.class, jObject, "text", post.text);
        post.url = MappingUtils.getAs(String.class, jObject, "url", post.url);
        // A created value that is missing or fails to parse keeps the post's previous date.
        post.created = MappingUtils.getFormattedAs(DateFormatUtils.createUtcFormat(), Date.class, jObject, "created", post.created);

        // An event already linked is kept, so eventId is required only for posts with no event
        // yet. A reused post that already has an event skips this block.
        if(post.event == null) {
            String eventId = MappingUtils.getAs(String.class, jObject, "eventId", null);

            if (TextUtils.isEmpty(eventId))
                throw new IllegalArgumentException("Event ID value hasn't been supplied");

            post.event = Event.findByEventId(eventId);

            // No stored event yet: save a placeholder holding only its ID
            if (post.event == null) {
                Log.i("PostMapper", "Received a post but we don't have event information stored");
                post.event = new Event();
                post.event.eventId = eventId;
                post.event.save();
            }
        }

        // Without a userId the method returns here, leaving the user link untouched and saving no
        // user.
        String userId = MappingUtils.getAs(String.class, jObject, "userId", null);
        if(TextUtils.isEmpty(userId))
            return;

        // A linked user is kept even if the payload names a different userId.
        if(post.user == null) {
            post.user = User.findByUserId(userId);

            if(post.user == null) {
                post.user = new User();
                post.user.userId = userId;
            }
        }

        post.user.photo = MappingUtils.getAs(String.class, jObject, "userPhoto", post.user.photo);

        String userName = MappingUtils.getAs(String.class, jObject, "userName", null);
        if (!TextUtils.isEmpty(userName)) {
            // Splits on single whitespace characters. "Ann Lee" sets Ann and Lee; "Ann" sets only
            // firstName; "Ann Marie Lee" sets Ann and Marie, and Lee is dropped.
            String[] currentUserName = userName.split("\\s");
            if (currentUserName != null) {
                if (currentUserName.length > 0 )
                    post.user.firstName = currentUserName[0];
                if (currentUserName.length > 1 )
                    post.user.lastName = currentUserName[1];
            }
        }
        // The user is saved on every call that has a userId, so photo and name changes persist
        // even for a user who was already stored.
        post.user.save();
    }
}
