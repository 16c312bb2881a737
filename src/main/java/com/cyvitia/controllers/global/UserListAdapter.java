/*
 * Binds User models held by a ModelAdapter into rows showing each user's short name and small
 * photo. Rows are recycled: a new row is inflated only when convertView is null. A UserViewHolder
 * in the row's tag caches the name and image views for later binds. UserListFragment fills this
 * adapter from its loader.
 */
package com.cyvitia.controllers.global;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.widget.ModelAdapter;
import com.cyvitia.components.loaders.ImageLoader;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.managers.SPONImageUtility.SPONImageSize;
import com.cyvitia.models.User;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;

public final class UserListAdapter extends ModelAdapter<User> {

  private final LayoutInflater inflater;
  final UserListFragment fragment;

  public UserListAdapter(final UserListFragment fragment, final Context context) {
    super(context, LayoutResources.user_overview_cell);
    this.fragment = fragment;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final UserViewHolder holder;
    if (null == convertView) {
      // Inflating against the parent with attachToRoot false gives the row the parent's layout
      // params without adding it to the parent twice.
      convertView = inflater.inflate(LayoutResources.user_overview_cell, parent, false);
      holder = new UserViewHolder(this);
      holder.nameView = (TextView) convertView.findViewById(ResourceIds.user_overview_name);
      holder.imageView = (ImageView) convertView.findViewById(ResourceIds.user_overview_image);

      convertView.setTag(holder);
    } else {
      holder = (UserViewHolder) convertView.getTag();
    }
    final User item = getItem(position);
    holder.nameView.setText(item.getShortName());
    // The image is reloaded on every bind so that a recycled row shows this user's photo.
    ImageLoader.loadImage(holder.imageView,
        SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_SMALL, item.photo));

    return convertView;
  }
}
