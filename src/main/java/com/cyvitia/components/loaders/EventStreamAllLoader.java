/*
 * Loads all posts of one event, using the locally stored posts as an early result and the server
 * as the source of pages. Paging state comes from EventStreamLoader: page selects the server page
 * to request, and hasMorePosts tells the caller whether another page may exist.
 */
package com.cyvitia.components.loaders;

import android.content.Context;
import android.util.Log;

import com.activeandroid.query.Delete;
import com.cyvitia.AppHelpers;
import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Event;
import com.cyvitia.models.Post;
import com.cyvitia.models.mapping.collections.PostCollection;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.web.client.RestTemplate;

/**
 * Downloads all posts of an event from the back-end.
 */
public class EventStreamAllLoader extends EventStreamLoader {
    private static final String TAG = EventStreamAllLoader.class.getSimpleName();

    public EventStreamAllLoader(Context context, Long eventId) {
        super(context, eventId);
    }

    @Override
    public final List<Post> loadInBackground() {
        return loadPosts();
    }

    private List<Post> loadPosts() {
        int packId = page;
        hasMorePosts = false;
        List<Post> posts = Post.findPostsByEvent(eventId);
        // When offline, the stored posts are returned as they are and no request is made.
        if (AppHelpers.isNetworkAvailable(getContext())) {
            if (posts != null && posts.size() > 0) {
                final List<Post> finalPosts = posts;
                // The stored posts are handed to deliverStoredPosts through the handler, so the
                // list can show them while the download runs on this background thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliverStoredPosts(finalPosts);
                    }
                });
            }
            posts = null;
            // Download posts from server
            try {
                // Get event
                Event event = Event.getEventById(eventId);
                if (event != null) {
                    // Prepare query parameters for get request to download posts from server
                    SimpleDateFormat utcFormat = DateFormatUtils.createUtcFormat();
                    Date date = new Date();
                    String dateString = utcFormat.format(date);
                    String url = CyvitiaSingleton.getInstance().postsUrl + event.eventId +
                            "?token=" + CyvitiaSingleton.getInstance().accessToken +
                            "&from=" + dateString +
                            "&page=" + packId;

                    // Requesting the first page deletes this event's stored posts, so a refresh
                    // from page 0 does not keep stale rows.
                    if (packId == 0) {
                        new Delete().from(Post.class).where("event = ?", event.getId()).execute();
                    }

                    // Send rest request and download posts from server
                    RestTemplate restTemplate = ServiceFactory.getRestTemplate();
                    PostCollection postCollection = restTemplate.getForObject(url, PostCollection.class);
                    posts = postCollection.getPosts();
                    hasMorePosts = posts != null && posts.size() > 0;
                }
            } catch (Exception e) {
                // Failed to download posts from server
                Log.e(TAG, "Failed to load event posts: " + e.getMessage());
            } finally {
                // While the loader is started, the result is read again from the database, so it
                // shows the stored posts rather than the downloaded list. Otherwise the result is
                // the downloaded page, or null if the request failed.
                if (isStarted()) {
                    posts = Post.findPostsByEvent(eventId);
                }
            }
        }
        return posts;
    }
}
