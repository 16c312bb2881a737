/*
 * Downloads the news list in the background from the URL passed to execute and picks the item
 * whose id matches the pushed id. On the main thread it then either shows an error or switches to
 * the inbox tab, clears that tab's stack and opens the item as an article. Failures are not
 * thrown; they are saved in lastException, which is checked first in onResult.
 */
package com.cyvitia.whitelabelcore.activity;

import android.util.Log;

import com.cyvitia.AppHelpers;
import com.cyvitia.services.ContextBoundAsyncTask;
import com.cyvitia.whitelabelcore.StringResourceIds;
import com.cyvitia.whitelabelcore.fragments.ArticleFragment;
import com.cyvitia.whitelabelcore.model.NewsItem;
import com.cyvitia.whitelabelcore.repositories.NewsRepository;

import java.util.Collection;

import org.springframework.web.client.ResourceAccessException;

final class NewsItemLoadTask extends ContextBoundAsyncTask<MainActivity, String, Void, NewsItem> {
    /**
     * Compared with equals against each downloaded item's newsItemId.
     */
    final String newsItemId;

    protected NewsItemLoadTask(final MainActivity activity, final String newsItemId) {
        super(activity);
        this.newsItemId = newsItemId;
    }

    @Override
    protected final void onResult(final NewsItem newsItem) {
        // The reference comes back null once the activity is gone, and then the result is dropped
        // without a message.
        final MainActivity activity = (MainActivity) contextRef.get();
        if (activity != null) {
            if (this.lastException != null) {
                AppHelpers.showExceptionError(activity, lastException, StringResourceIds.error_cannot_load_news);
            } else {
                activity.selectTab("tab_inbox");
                // clear stack since we want to show article fragment only added later
                activity.popStackToRoot("tab_inbox");

                // Null when no id matched; the inbox is
                // then left at its root.
                if (newsItem != null) {
                    ArticleFragment articleFragment = ArticleFragment.newInstance(newsItem.image, newsItem.title, newsItem.html);
                    activity.showFragment(activity.currentTabTag, articleFragment, true, true);
                }
            }
        }
    }

    @Override
    protected final NewsItem runInBackground(final String... urls) {
        // Only the first URL is used. Calling execute with no argument makes params[0] throw, and
        // the general catch below records that.
        return findNewsItem(urls);
    }

    private NewsItem findNewsItem(final String... params) {
        NewsItem result = null;
        try {
            final MainActivity activity = (MainActivity) contextRef.get();
            // The activity may already be null here; it is passed to the repository as it is.
            final Collection<NewsItem> newsItems = NewsRepository.fetchNewsItems(activity, params[0], true);
            if (newsItems.size() > 0) {
                // The first item with a matching id wins; any later duplicates are ignored.
                for (final NewsItem item : newsItems) {
                    if (item.newsItemId.equals(newsItemId)) {
                        result = item;
                        break;
                    }
                }
            }
        } catch (final ResourceAccessException e) {
            // Spring raises ResourceAccessException for I/O failures such as no connection. Only
            // the message is logged here, while other exceptions below are logged with their stack
            // trace.
            String errorMessage = "Failed to send REST request since there is no connection: " + e.getMessage();
            Log.e(MainActivity.TAG5, errorMessage);
            lastException = e;
        } catch (final Exception e) {
            String errorMessage = "Failed to download news items from the server: ";
            Log.e(MainActivity.TAG5, errorMessage, e);
            lastException = e;
        }
        // Null both when nothing matched and when fetching failed; onResult tells the two apart by
        // lastException.
        return result;
    }
}
