/*
 * Lists invitations received, one per row. Each row shows the event name, an invited-by line with
 * the sender's first name, how long ago the invite was created, and the sender's photo at small
 * size.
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
import com.cyvitia.models.UserInvite;

import org.ocpsoft.prettytime.PrettyTime;

public final class UpdateOverviewAdapter extends ArrayAdapter<UserInvite> {

  private final LayoutInflater inflater;

  public UpdateOverviewAdapter(Context context) {
    super(context, R.layout.update_overview_cell);

    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public final View getView(int position, View cell, ViewGroup parent) {
    if (cell == null) {
      // Inflated against the parent without attaching, so the XML layout parameters of the cell
      // root are honoured.
      cell = inflater.inflate(R.layout.update_overview_cell, parent, false);
    }

    // PrettyTime formats a date relative to the time it runs, giving text such as "5 minutes ago".
    PrettyTime time = new PrettyTime();
    // update.event and update.sender must be non-null, because their fields are read below.
    final UserInvite update = this.getItem(position);

    ((TextView) cell.findViewById(R.id.update_overview_name)).setText(update.event.name);
    ((TextView) cell.findViewById(R.id.update_overview_text)).setText(getContext().getString(R.string.invited_by_fmt, update.sender.firstName));
    ((TextView) cell.findViewById(R.id.update_overview_time)).setText(time.format(update.createdAt));

    final ImageView view = (ImageView) cell.findViewById(R.id.update_overview_image);
    // The URL is rebuilt on every bind, so a recycled cell requests the photo of its new sender.
    final String imgUrl = SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_SMALL, update.sender.photo);
    ImageLoader.load(view, imgUrl, 100);


    return cell;
  }
}
