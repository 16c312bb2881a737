/*
 * Turns a "comments" JSON array into PostComment rows. Each entry updates the stored comment with
 * the same commentId or creates one, links it to its Event and Post, saves it, and adds it to the
 * returned collection. All saves run inside one ActiveAndroid transaction, and a bad entry is
 * logged and skipped rather than ending the batch.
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
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Event;
import com.cyvitia.models.Post;
import com.cyvitia.models.PostComment;
import com.cyvitia.models.mapping.collections.CommentCollection;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CommentCollectionMapper implements JsonDeserializer<CommentCollection> {

    private static final String TAG = CommentCollectionMapper.class.getName();

    @Override
    public CommentCollection deserialize(JsonElement jsonELement, Type type, JsonDeserializationContext jsonDeserializationContext) {

        CommentCollection collection = new CommentCollection();

        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // calls.
        final SimpleDateFormat sdf = DateFormatUtils.createUtcFormat();

        JsonObject jsb = (JsonObject) jsonELement;
        JsonElement commentSetList = jsb.get("comments");
        // A missing "comments" key throws NullPointerException here, before any transaction
        // starts.
        JsonArray returnedComments = commentSetList.getAsJsonArray();

        // An empty array skips the transaction and returns an empty collection.
        if( returnedComments != null && returnedComments.size() != 0 ) {

            int transacCount = 0;

            try {
                ActiveAndroid.beginTransaction();

                // loop through returned comments
                for (int i = 0; i < returnedComments.size(); i++) {
                    // Only NullPointerException and ParseException are caught per entry. A
                    // non-object element throws IllegalStateException out of the loop, which skips
                    // setTransactionSuccessful, so endTransaction rolls every save back.
                    JsonObject commentJSobj = returnedComments.get(i).getAsJsonObject();

                    try {
                        // LOAD comment if exists otherwise create new comment...
                        PostComment comment = PostComment.findByCommentId(commentJSobj.get("commentId").getAsString());
                        if (comment == null) {
                            comment = new PostComment();
                            comment.commentId = commentJSobj.get("commentId").getAsString();
                        }

                        // Any missing field makes get return null and throws before save: an entry
                        // without "userPhoto" is logged, not saved and not added.
                        comment.event = Event.findByEventId(commentJSobj.get("eventId").getAsString());
                        comment.post = Post.findByPostId(commentJSobj.get("postId").getAsString());
                        comment.created = sdf.parse(commentJSobj.get("created").getAsString());
                        comment.text = commentJSobj.get("text").getAsString();
                        comment.userId = commentJSobj.get("userId").getAsString();
                        comment.userName = commentJSobj.get("userName").getAsString();
                        comment.userPhoto = commentJSobj.get("userPhoto").getAsString();

                        comment.save();

                        // The counter advances only after a successful save.
                        transacCount = AppHelpers.advanceBatchCounter(transacCount);

                        collection.getComments().add(comment);
                    }catch (NullPointerException npEx){
                        // just fail...
                        Log.e(TAG, "Failed to parse comment collection", npEx);
                    }
                    catch (ParseException dtParseEx){
                        // just fail...
                        Log.e(TAG, "Failed to parse comment collection", dtParseEx);
                    }
                }

                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }

        return collection;
    }
}
