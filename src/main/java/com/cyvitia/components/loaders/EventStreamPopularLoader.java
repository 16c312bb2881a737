/*
 * Downloads one page of an event's popular posts directly from the server; nothing is read from or
 * written to local storage here.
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

public class EventStreamPopularLoader extends EventStreamLoader {
    private static final String TAG = EventStreamPopularLoader.class.getSimpleName();

    public EventStreamPopularLoader(Context context, Long eventId) {
        super(context, eventId);
    }

    @Override
    public final List<Post> loadInBackground() {
        return loadPopularPosts();
    }

    private List<Post> loadPopularPosts() {
        // hasMorePosts is reset before the request, so a failure or a missing event leaves it
        // false and stops further paging.
        hasMorePosts = false;
        int packId = page;
        List<Post> loadPosts = null;
        try {
            Event event = Event.getEventById(eventId);
            if (event != null) {
                SimpleDateFormat utcFormat = DateFormatUtils.createUtcFormat();
                Date date = new Date();
                String dateString = utcFormat.format(date);
                // The URL combines the event's server id, the /popular path, the access token, the
                // current UTC time as the from parameter and the inherited page number.
                String url = CyvitiaSingleton.getInstance().postsUrl + event.eventId +
                            "/popular" +
                            "?token=" + CyvitiaSingleton.getInstance().accessToken +
                            "&from=" + dateString +
                            "&page=" + packId;

                RestTemplate restTemplate = ServiceFactory.getRestTemplate();
                loadPosts = restTemplate.getForObject(url, PostCollection.class).getPosts();
                // A page with at least one post, such as 20 posts, sets it true; an empty or null
                // list sets it false.
                hasMorePosts = loadPosts != null && loadPosts.size() > 0;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to download popular posts: " + e.getMessage());
        }
        // Null when the event is not stored locally or the request fails.
        return loadPosts;
    }
}
