/*
 * Lists users with their short name and small photo. Each cell's views are cached in a
 * UserOverviewHolder tag, so recycled cells skip the findViewById lookups.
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
import com.cyvitia.models.User;

public final class UserOverviewAdapter extends ArrayAdapter<User> {

  private final LayoutInflater inflater;

  public UserOverviewAdapter(Context context) {
    super(context, R.layout.user_overview_cell);

    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public final View getView(final int position, View cell, ViewGroup parent) {
    UserOverviewHolder holder;

    if (cell == null) {
      // Inflated against the parent without attaching, so the XML layout parameters of the cell
      // root are honoured.
      cell = inflater.inflate(R.layout.user_overview_cell, parent, false);

      holder = new UserOverviewHolder();

      holder.name = (TextView) cell.findViewById(R.id.user_overview_name);
      holder.image = (ImageView) cell.findViewById(R.id.user_overview_image);
      cell.setTag(holder);
    } else {
      // Every cell this adapter hands out was created in the branch above, so the tag is present
      // and has this type.
      holder = (UserOverviewHolder) cell.getTag();
    }

    final User p = (User) this.getItem(position);
    holder.name.setText(p.getShortName());
    // The photo is requested on every bind, so a recycled cell asks for its new user's image.
    String imgUrl = SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_SMALL, p.photo);
    ImageLoader.load(holder.image, imgUrl);

    return cell;
  }
}
