/*
 * Callback that receives the news item a user tapped.
 */
package com.cyvitia.whitelabelcore.fragments;

import com.cyvitia.whitelabelcore.model.NewsItem;

public interface NewsItemListener {
  void onNewsItemSelected(NewsItem newsItem);
}
