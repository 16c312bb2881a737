/*
 * Loads the list of info pages in the background, showing stored items first and then replacing
 * them with fresh ones from the server. Stored Info rows are sorted by weight and posted for
 * delivery right away. Then, if a network is available, the list is fetched over REST, image paths
 * get the media base URL in front, and the table is rewritten in one database transaction. A
 * failure is logged, and while the loader is started the stored list becomes the result.
 */
package com.cyvitia.whitelabelcore.fragments;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.cyvitia.AppHelpers;
import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.jsonmodel.ServerSideSettings;
import com.cyvitia.models.Info;
import com.cyvitia.models.mapping.collections.InfoCollection;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

final class InfoLoader extends AsyncTaskLoader<List<Info>> {
  /**
   * Bound to the looper of the thread that constructs the loader, so the early cached delivery
   * runs there rather than on the background thread.
   */
  private Handler handler = new Handler();

  public InfoLoader(Context context) {
    super(context);
  }

  @Override
  public List<Info> loadInBackground() {
    return fetchInfoItems();
  }

  private List<Info> fetchInfoItems() {
    List<Info> result = null;
    final List<Info> cachedResult = Info.getAll();
    if (cachedResult != null && cachedResult.size() > 0) {
      Collections.sort(cachedResult, new Comparator<Info>() {
        public int compare(Info lhs, Info rhs) {
          // Sorts ascending by weight: weights 3 and 1 give 2, so the item with weight 1 comes
          // first.
          return Integer.valueOf(lhs.weight) - Integer.valueOf(rhs.weight);
        }
      });
      handler.post(new Runnable() {
        @Override
        public void run() {
          deliverResult(cachedResult);
        }
      });
    }
    try {
      if (AppHelpers.isNetworkAvailable(getContext())) {
        String connectionUri = CyvitiaSingleton.getInstance().infoPagesUrl + "?token=" + CyvitiaSingleton.getInstance().accessToken;
        RestTemplate restTemplate = ServiceFactory.getRestTemplate();
        InfoCollection infoCollection = restTemplate.getForObject(connectionUri, InfoCollection.class);
        result = infoCollection.getInfoList();
        if (!result.isEmpty()) {
          String basePathForUrls = null;
          ServerSideSettings.URLs urls = CyvitiaSingleton.getInstance().getUrls();
          if (urls != null) {
            basePathForUrls = urls.getMedia();
          }
          // Only when a media base path is known are items prefixed, stored and sorted; otherwise
          // the fetched list is returned as received.
          if (!TextUtils.isEmpty(basePathForUrls)) {
            try {
              // Deleting and saving inside one transaction means that a failure part way ends it
              // without marking it successful, so the old rows are not replaced by a partial set.
              ActiveAndroid.beginTransaction();
              Info.deleteAll();
              int i = 0;
              for (Info info : result) {
                if (!TextUtils.isEmpty(info.image)) {
                  info.image = basePathForUrls + info.image;
                }
                info.save();
                i = AppHelpers.advanceBatchCounter(i);
              }
              ActiveAndroid.setTransactionSuccessful();
            } finally {
              ActiveAndroid.endTransaction();
            }
            Collections.sort(result, new Comparator<Info>() {
              public int compare(Info lhs, Info rhs) {
                return Integer.valueOf(lhs.weight) - Integer.valueOf(rhs.weight);
              }
            });
          }
        }
      } else {
        // Treats a missing network like a connection failure, so it is logged and the cached list
        // is used.
        throw new ResourceAccessException("No network connection is available");
      }
    } catch (ResourceAccessException rae) {
      Log.e(InfoFragment.TAG, "Failed to send REST request since there is no connection: " + rae.getMessage());
    } catch (Exception ex) {
      Log.e(InfoFragment.TAG, "Failed to send REST request.", ex);
    } finally {
      // Falls back to the cached list only while started; an empty server list is not null and is
      // returned as it is.
      if (isStarted() && result == null) {
        result = cachedResult;
      }
    }
    return result;
  }

  @Override
  protected void onStartLoading() {
    // Every start forces a new load, so stored items are delivered and a server fetch is tried
    // each time the loader starts.
    forceLoad();
  }
}
