/*
 * Fetches one page of a stored post's comments from the server in the background and records the
 * fetch time on the post. The page counter advances in deliverResult only when the latest load
 * succeeded and returned comments, so repeated forceLoad calls walk through the pages. reload
 * sends it back to the first page. loaded is written in loadComments and read in deliverResult,
 * which links the background phase to the delivery phase.
 */
package com.cyvitia.controllers.events.fragments;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.cyvitia.AppHelpers;
import com.cyvitia.callbacks.Reloadable;
import com.cyvitia.models.Post;
import com.cyvitia.models.PostComment;
import com.cyvitia.models.SyncState;
import com.cyvitia.settings.RemoteDataFetcher;

import java.util.GregorianCalendar;
import java.util.List;

class CommentsLoader extends AsyncTaskLoader<List<?>> implements Reloadable {
    
    private final String tag = CommentsLoader.class.getName();

    /**
     * True only when the most recent remote fetch finished without an exception; deliverResult
     * uses it to decide whether to move to the next page.
     */
    private boolean loaded;

    private long postId;

    /**
     * Zero-based page index sent to the server; it starts at 0 and goes back to 0 on reload.
     */
    private int page;

    public CommentsLoader(Context context, long postId) {
        super(context);
        
        this.postId = postId;
        this.page = 0;
    }
    
    @Override
    public List<?> loadInBackground() {
        return loadComments();
    }
    
    @Override
    public void deliverResult(List<?> comments) {
        // Results arriving while the loader is stopped are dropped, and the page does not advance
        // for them.
        if (isStarted()) {
            // Only advance the page after a successful remote load.
            if (loaded && comments != null && comments.size() > 0) {
                page++;
            }
            
            super.deliverResult(comments);
        }
    }
    
    private List<PostComment> loadComments() {
        // Copied so the request uses the page value as it stood when this load began.
        int localPage = this.page;
        this.loaded = false;
        
        Post post = Post.load(Post.class, this.postId);
        
        List<PostComment> comments = null;
        
        // loaded was already reset to false, so returning null here never advances the page.
        if (post == null || !AppHelpers.isNetworkAvailable(getContext())) {
            Log.e(tag, "Failed to load post for id: " + this.postId + " or there is no network.");
            return null;
        }
            
        try {
            comments = RemoteDataFetcher.fetchComments(post.postId, localPage);
            
            // remember when the comments were last fetched from the server
            if (post.extra == null)
            {
            	post.extra = new SyncState();
            }
            // CommentsLoaderCallbacks compares this time against the current time to decide
            // whether another server load is due.
            post.extra.lastRemoteCommentsTimestamp = GregorianCalendar
            		.getInstance()
            		.getTime();
            post.save();
            
            // Set that loading succeeded.
            this.loaded = true;
        } catch (Exception e) {
            Log.e(tag, "Failed to load post comments." + e.getMessage());
        }
        
        return comments;
    }

    @Override
    public void reload() {
        // Only resets the page; it does not start a load itself.
        page = 0;
    }
}
