/*
 * Binds each Info item to a reusable row holding an image and two text views, for the info list
 * shown by its fragment. A new row is inflated and its three views are looked up once. They are
 * then kept in an InfoViewHolder stored as the row's tag, so recycled rows skip the lookups.
 */
package com.cyvitia.whitelabelcore.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitia.components.loaders.ImageLoader;
import com.cyvitia.models.Info;
import com.cyvitia.whitelabelcore.LayoutIds;
import com.cyvitia.whitelabelcore.ViewIds;

final class InfoAdapter extends ArrayAdapter<Info> {
  final InfoFragment owner;

  public InfoAdapter(InfoFragment infoFragment, Context context) {
    // The -1 resource id is never inflated, because getView below builds every row itself.
    super(context, -1);
    owner = infoFragment;
  }

  public View getView(int position, View reusableView, ViewGroup parent) {
    InfoViewHolder holder;
    if (reusableView == null) {
      reusableView = View.inflate(getContext(), LayoutIds.image_and_two_textviews_cell, null);
      holder = new InfoViewHolder(this);
      holder.caption = (TextView) reusableView.findViewById(ViewIds.captionText);
      holder.description = (TextView) reusableView.findViewById(ViewIds.descriptionText);
      holder.icon = (ImageView) reusableView.findViewById(ViewIds.imageView);
      reusableView.setTag(holder);
    } else {
      holder = (InfoViewHolder) reusableView.getTag();
    }
    Info item = getItem(position);
    holder.caption.setText(item.title);
    holder.description.setText(item.text);
    ImageLoader.loadImage(holder.icon, item.image, 100);
    return reusableView;
  }
}
