package com.cyvitia.whitelabelcore.repositories;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.cyvitia.AppHelpers;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.ServiceFactory;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.mapping.MappingUtils;
import com.cyvitia.whitelabelcore.model.NewsItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Reads the partner news feed: GET url?token=&page=N gives {"news":[...]}, newest first, PAGE_SIZE
 * items a page and [] past the end.
 */
public final class NewsRepository {
    /** Items per page of the feed, as the server pages it. */
    static final int PAGE_SIZE = 10;

    private NewsRepository() {
    }

    /**
     * Fetches without storing. latest gives the first page; otherwise the page after the items
     * stored so far.
     */
    public static Collection<NewsItem> fetchNewsItems(Context context, String url, boolean latest)
            throws InvalidObjectException {
        int page = 0;
        if (!latest) {
            int stored = new Select().from(NewsItem.class).execute().size();
            page = (stored + PAGE_SIZE - 1) / PAGE_SIZE;
        }
        String connectionUri = url + "?token=" + CyvitiaSingleton.getInstance().accessToken + "&page=" + page;
        JsonObject response = ServiceFactory.getRestTemplate().getForObject(connectionUri, JsonObject.class);
        JsonArray news = response == null ? null : MappingUtils.getAs(JsonArray.class, response, "news", null);
        if (news == null) {
            throw new InvalidObjectException("The news response has no \"news\" list");
        }
        List<NewsItem> items = new ArrayList<NewsItem>();
        for (JsonElement element : news) {
            JsonObject o = element.getAsJsonObject();
            NewsItem item = new NewsItem();
            item.newsItemId = MappingUtils.getAs(String.class, o, "newsItemId", "");
            item.title = MappingUtils.getAs(String.class, o, "title", "");
            item.summary = MappingUtils.getAs(String.class, o, "summary", "");
            item.html = MappingUtils.getAs(String.class, o, "html", "");
            item.image = MappingUtils.getAs(String.class, o, "image", "");
            item.published = MappingUtils.getFormattedAs(DateFormatUtils.createUtcFormat(), Date.class, o, "published", new Date(0));
            items.add(item);
        }
        return items;
    }

    /**
     * Fetches like fetchNewsItems and stores the result: the first page replaces the stored items,
     * a later page is added to them.
     */
    public static Collection<NewsItem> loadNews(Context context, String url, boolean latest)
            throws InvalidObjectException {
        Collection<NewsItem> items = fetchNewsItems(context, url, latest);
        ActiveAndroid.beginTransaction();
        try {
            if (latest) {
                new Delete().from(NewsItem.class).execute();
            }
            int i = 0;
            for (NewsItem item : items) {
                item.save();
                i = AppHelpers.advanceBatchCounter(i);
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        return items;
    }
}
