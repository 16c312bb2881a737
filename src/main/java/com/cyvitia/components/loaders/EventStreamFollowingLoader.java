/*
 * Downloads one page of posts for an event from people the user follows, directly from the server
 * with no local cache. The page number comes from the inherited page field, and the request sends
 * the current UTC time as its from parameter. hasMorePosts records whether the page held any
 * posts.
 */
package com.cyvitia.components.loaders;

import android.content.Context;
import android.util.Log;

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

public class EventStreamFollowingLoader extends EventStreamLoader {
    private static final String TAG = EventStreamFollowingLoader.class.getSimpleName();

    public EventStreamFollowingLoader(Context context, Long eventId) {
        super(context, eventId);
    }

    @Override
    public final List<Post> loadInBackground() {
        return loadFollowingPosts();
    }

    private List<Post> loadFollowingPosts() {
        int packId = page;
        hasMorePosts = false;
        // Stays null when the event is not stored locally or the request fails, so callers must
        // handle a null result.
        List<Post> loadPosts = null;
        try {
            Event event = Event.getEventById(eventId);
            if (event != null) {
                SimpleDateFormat utcFormat = DateFormatUtils.createUtcFormat();
                Date date = new Date();
                String dateString = utcFormat.format(date);
                // For example, event id 42 and page 1 give postsUrl +
                // "42/following?token=…&from=<now>&page=1".
                String url = CyvitiaSingleton.getInstance().postsUrl + event.eventId +
                            "/following" +
                            "?token=" + CyvitiaSingleton.getInstance().accessToken +
                            "&from=" + dateString +
                            "&page=" + packId;

                RestTemplate restTemplate = ServiceFactory.getRestTemplate();
                loadPosts = restTemplate.getForObject(url, PostCollection.class).getPosts();
                hasMorePosts = loadPosts != null && loadPosts.size() > 0;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to load followees posts: " + e.getMessage());
        }
        return loadPosts;
    }
}
