/*
 * Binds NewsItem entries to the same image-and-two-text row layout used for info items, caching
 * the row's views in a NewsViewHolder kept as its tag. The title is set as plain text, the summary
 * is parsed as HTML, and the image is handed to ImageLoader.
 */
package com.cyvitia.whitelabelcore.fragments;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitia.components.loaders.ImageLoader;
import com.cyvitia.whitelabelcore.LayoutIds;
import com.cyvitia.whitelabelcore.ViewIds;
import com.cyvitia.whitelabelcore.model.NewsItem;

final class NewsAdapter extends ArrayAdapter<NewsItem> {
  final NewsFragment fragment;

  public NewsAdapter(NewsFragment newsFragment, Context context) {
    super(context, -1);
    fragment = newsFragment;
  }

  public View getView(int position, View reusableView, ViewGroup parent) {
    NewsViewHolder holder;
    if (reusableView == null) {
      reusableView = View.inflate(getContext(), LayoutIds.image_and_two_textviews_cell, null);
      holder = new NewsViewHolder(this);
      holder.title = (TextView) reusableView.findViewById(ViewIds.captionText);
      holder.summary = (TextView) reusableView.findViewById(ViewIds.descriptionText);
      holder.image = (ImageView) reusableView.findViewById(ViewIds.imageView);
      reusableView.setTag(holder);
    } else {
      holder = (NewsViewHolder) reusableView.getTag();
    }
    NewsItem item = getItem(position);
    holder.title.setText(item.title);
    // An empty or null summary clears the text instead of being parsed, so a recycled row does not
    // keep an older item's summary.
    holder.summary.setText(!TextUtils.isEmpty(item.summary) ? Html.fromHtml(item.summary) : null);
    ImageLoader.loadImage(holder.image, item.image, 100);
    return reusableView;
  }
}
