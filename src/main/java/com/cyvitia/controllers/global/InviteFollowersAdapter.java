/*
 * Adapts SelectableUser items into checkable rows, each showing the user's full name, checked
 * state and small photo. Rows are recycled: a new row is inflated only when convertView is null.
 * Its InviteViewHolder is stored as the view tag and caches the icon and text views, so later
 * binds skip findViewById.
 */
package com.cyvitia.controllers.global;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.cyvitia.components.loaders.ImageLoader;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.managers.SPONImageUtility.SPONImageSize;
import com.cyvitia.models.User;
import com.cyvitia.resources.LayoutResources;

final class InviteFollowersAdapter extends ArrayAdapter<SelectableUser> {

  private final LayoutInflater inflater;
  final InviteFollowersActivity activity;

  public InviteFollowersAdapter(final InviteFollowersActivity activity, final Context context) {
    super(context, LayoutResources.invite_checked_cell);
    this.activity = activity;
    // The inflater is fetched once from the context's system service and reused for every new row.
    inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final InviteViewHolder holder;

    // A recycled row already carries its holder in the tag; its views are rebound below with this
    // position's data.
    if (convertView != null) {
      holder = (InviteViewHolder) convertView.getTag();
    } else {
      // Make up a new view
      convertView = inflater.inflate(LayoutResources.invite_checked_cell, null);

      holder = new InviteViewHolder(this);
      holder.iconView = (ImageView) convertView.findViewById(android.R.id.icon);
      holder.checkedText = (CheckedTextView) convertView.findViewById(android.R.id.text1);

      convertView.setTag(holder);
    }

    // update text field
    final SelectableUser item = getItem(position);

    final User user = item.user;

    holder.checkedText.setText(user.getFullName());
    // and image
    holder.checkedText.setChecked(item.checked);
    ImageLoader.loadImage(holder.iconView,
        SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_SMALL, user.photo));
    return convertView;
  }
}
