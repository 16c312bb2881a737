/*
 * Fetches app data over REST using the base URLs and access token held by the singleton, which
 * must be set before either method runs. fetchRemoteAppSettings reads a cached serialized settings
 * object from preferences and, when the use_remote_app_settings flag is on, the network is
 * available and the cache is missing or older than three minutes, downloads fresh settings and
 * writes them back. fetchComments requests one page of a post's comments directly, with no
 * caching.
 */
package com.cyvitia.settings;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.cyvitia.AppHelpers;
import com.cyvitia.Preferences;
import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.jsonmodel.RemoteAppSettings;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.PostComment;
import com.cyvitia.models.mapping.collections.CommentCollection;

import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class RemoteDataFetcher {
    private static final String TAG = RemoteDataFetcher.class.getName();

    public RemoteDataFetcher() {
    }

    public static RemoteAppSettings fetchRemoteAppSettings(Context context) {
        RemoteAppSettings result = null;
        if (context != null) {
            long start = SystemClock.elapsedRealtime();

            // load from cache first
            Preferences prefs = new Preferences();
            try {
                // Reading and writing use the same key, hide_event_details, so both must change
                // together.
                result =  (RemoteAppSettings) prefs.getSerializable("hide_event_details");
                if (result != null) {
                    Log.d(TAG, "Loaded date: " + new Date(result.getTimeInMillis()).toString());
                }
            } catch (ClassCastException cce) {
                Log.e(TAG, "Failed to load remote app setting from prefs");
                prefs.remove("hide_event_details");
            }
            long elapsed = SystemClock.elapsedRealtime() - start;
            Log.d(TAG, "Loaded remote app settings from prefs in (milis):" + elapsed);

            // Defaults to false, so without this flag only the cached value, possibly null, is
            // returned.
            boolean shouldDownloadRemoteSettings = new Preferences().getBoolean("use_remote_app_settings", false);
            if (shouldDownloadRemoteSettings) {
                try {
                    // allow cache to expire after 3 minutes
                    long now = GregorianCalendar.getInstance().getTimeInMillis();
                    // Example: settings saved at 1000000 ms are reused while 1180000 is not below
                    // now, and downloaded again once now passes 1180000.
                    if (AppHelpers.isNetworkAvailable(context) && (result == null || result.getTimeInMillis() + (60l * 3l * 1000l) < now)) {
                        start = SystemClock.elapsedRealtime();
                        String urlString = CyvitiaSingleton.getInstance().baseUrl + "/app-settings?token=" + CyvitiaSingleton.getInstance().accessToken;
                        result = ServiceFactory.getRestTemplate().getForObject(urlString, RemoteAppSettings.class);
                        elapsed = SystemClock.elapsedRealtime() - start;

                        Log.d(TAG, "Downloading remote app settings took (milis):" + elapsed);

                        start = SystemClock.elapsedRealtime();
                        // The fresh copy replaces the cache, so calls within the next three
                        // minutes skip the network.
                        prefs.putSerializable("hide_event_details", result);
                        prefs.commit();
                        elapsed = SystemClock.elapsedRealtime() - start;

                        Log.d(TAG, "Saving remote app settings to prefs took (milis):" + elapsed);
                    }
                } catch (Exception e) {
                    // Failures are logged, not rethrown; result keeps whatever it held when the
                    // exception occurred, often the cached copy.
                    Log.e(TAG, "Couldn\'t fetch remote app settings: " + e.getMessage());
                }
            }
        }
        return result;
    }

    public static List<PostComment> fetchComments(final String postId, int page) {
        // A null or empty postId throws IllegalArgumentException before any request is made.
        if (TextUtils.isEmpty(postId)) {
            throw new IllegalArgumentException("Invalid (empty) post id value");
        } else {
            DateFormat dateFormat = DateFormatUtils.createUtcFormat();
            // The from parameter is the current time formatted by createUtcFormat; page selects
            // which page of comments to fetch.
            String since = dateFormat.format(new Date());
            String commentsUri = CyvitiaSingleton.getInstance().commentsUrl + postId + "?token=" + CyvitiaSingleton.getInstance().accessToken + "&from=" + since + "&page=" + page;
            // HTTP errors thrown by RestTemplate are not caught here and reach the caller, as does
            // a NullPointerException if the response body is null.
            return ServiceFactory.getRestTemplate().getForObject(commentsUri, CommentCollection.class).getComments();
        }
    }
}
