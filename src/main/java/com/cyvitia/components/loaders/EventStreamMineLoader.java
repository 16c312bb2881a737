/*
 * Loads the current user's own posts for one event. Stored posts that match the current user and
 * event are the offline result, and also an early result when online. The loader then requests the
 * server's /mine page and, while the loader is started, runs the same database query again to form
 * the result. hasMorePosts follows whether the downloaded page had posts.
 */
package com.cyvitia.components.loaders;

import android.content.Context;
import android.util.Log;

import com.activeandroid.query.Select;
import com.cyvitia.AppHelpers;
import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Event;
import com.cyvitia.models.Post;
import com.cyvitia.models.User;
import com.cyvitia.models.mapping.collections.PostCollection;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.web.client.RestTemplate;

public class EventStreamMineLoader extends EventStreamLoader {
    private static final String TAG = EventStreamMineLoader.class.getSimpleName();

    public EventStreamMineLoader(Context context, Long eventId) {
        super(context, eventId);
    }

    @Override
    public final List<Post> loadInBackground() {
        return loadMinePosts();
    }

    private List<Post> loadMinePosts() {
        int packId = page;
        hasMorePosts = false;
        User currentUser = User.getCurrent();
        List<Post> loadPosts = null;
        List<Post> posts = null;
        // Without a current user there is no local query, and posts stays null until a download
        // replaces it.
        if (currentUser != null) {
            posts = new Select().from(Post.class)
                    .where("user = ? AND event = ?", currentUser.getId(), eventId)
                    .execute();
        }
        // When offline, the stored posts, or null, are returned without a request.
        if (AppHelpers.isNetworkAvailable(getContext())) {
            if (posts != null && posts.size() > 0) {
                final List<Post> finalPosts = posts;
                // The stored posts reach deliverStoredPosts on the handler's thread while the
                // download continues here.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliverStoredPosts(finalPosts);
                    }
                });
            }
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
                            "/mine" +
                            "?token=" + CyvitiaSingleton.getInstance().accessToken +
                            "&from=" + dateString +
                            "&page=" + packId;

                    // Send rest request and download posts from server
                    RestTemplate restTemplate = ServiceFactory.getRestTemplate();
                    // Nothing stored is deleted before this download, even for page 0.
                    loadPosts = restTemplate.getForObject(url, PostCollection.class).getPosts();
                    hasMorePosts = loadPosts != null && loadPosts.size() > 0;
                }
            } catch (Exception e) {
                // Failed to download posts from server
                Log.e(TAG, "Failed to download own posts: " + e.getMessage());
            } finally {
                // Reading the posts again needs a user id; with no current user the downloaded
                // list is kept instead.
                if (isStarted() && currentUser != null) {
                    // Read posts from database
                    loadPosts = new Select().from(Post.class)
                            .where("user = ? AND event = ?", currentUser.getId(), eventId)
                            .execute();
                }
            }
            // If the loader stopped in the meantime, this is the raw downloaded page, or null when
            // the request failed, and it replaces the stored posts read at the start.
            posts = loadPosts;
        }
        return posts;
    }
}
