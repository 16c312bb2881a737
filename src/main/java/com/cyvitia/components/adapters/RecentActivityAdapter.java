/*
 * Lists a user's recent activities. Each row shows the activity text and the photo of the user it
 * concerns, loaded at the small image size.
 */
package com.cyvitia.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitia.R;
import com.cyvitia.components.loaders.ImageLoader;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.managers.SPONImageUtility.SPONImageSize;
import com.cyvitia.models.UserRecentActivity;

public final class RecentActivityAdapter extends ArrayAdapter<UserRecentActivity> {

  private final LayoutInflater inflater;

  public RecentActivityAdapter(Context context) {
    super(context, R.layout.profile_recent_activity_cell);

    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public final View getView(int position, View cell, ViewGroup parent) {
    if (cell == null) {
      // Inflated against the parent without attaching, so the XML layout parameters of the cell
      // root are honoured.
      cell = inflater.inflate(R.layout.profile_recent_activity_cell, parent, false);
    }

    // activity.user must be non-null, because its photo is read below to build the image URL.
    final UserRecentActivity activity = this.getItem(position);

    ((TextView) cell.findViewById(R.id.profile_recent_title)).setText(activity.what);

    final ImageView view = (ImageView) cell.findViewById(R.id.profile_recent_image);
    // The URL is rebuilt on every bind, so a recycled cell requests the photo of its new
    // activity's user.
    final String imgUrl = SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_SMALL, activity.user.photo);
    ImageLoader.load(view, imgUrl, 100);


    return cell;
  }
}
