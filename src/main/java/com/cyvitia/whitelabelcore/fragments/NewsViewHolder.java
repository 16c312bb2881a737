/*
 * Holds a news row's image and two text views, so NewsAdapter looks them up once per inflated row.
 */
package com.cyvitia.whitelabelcore.fragments;

import android.widget.ImageView;
import android.widget.TextView;

final class NewsViewHolder {
  ImageView image;
  TextView title;
  TextView summary;
  final NewsAdapter owner;

  NewsViewHolder(NewsAdapter newsAdapter) {
    owner = newsAdapter;
  }
}
