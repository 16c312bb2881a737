/*
 * Offers two action buttons about the relation between profileUser and currentUser: follow or
 * unfollow, and block or unblock. Both users are public fields, to be set before the list binds.
 * Each getView call builds a fresh Button. The button's tag, 0 or 1, tells a click handler which
 * action the row stands for.
 */
package com.cyvitia.components.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.cyvitia.R;
import com.cyvitia.models.BlockedUser;
import com.cyvitia.models.Follower;
import com.cyvitia.models.User;

public final class UserRelationAdapter extends BaseAdapter {

  public User profileUser;

  public User currentUser;

  private Context context;

  public UserRelationAdapter(Context context) {
    super();
    this.context = context;
  }

  @Override
  public final int getCount() {
    // Always two rows, matching the two switch cases in getView.
    return 2;
  }

  @Override
  public final Object getItem(int position) {
    return null;
  }

  @Override
  public final long getItemId(int position) {
    return 0;
  }

  @Override
  public final View getView(int position, View view, ViewGroup viewGroup) {
    // The recycled view argument is ignored and a new Button is made on every bind, so the labels
    // always reflect the follow and block state at that moment.
    Button button = new Button(context, null, 0, R.style.CyvitiaButton);

    button.setBackgroundResource(R.drawable.access_button_style);
    button.setPadding(10, 10, 10, 10);
    // The text color is parsed from a hex string on each bind.
    button.setTextColor(Color.parseColor("#333333"));

    // Row 0 toggles following, row 1 toggles blocking.
    switch (position) {
      case 0:
        button.setTag(0);

        boolean following = Follower.isFollowing(profileUser, currentUser);

        // The label names the action that flips the current state; for example, when profileUser
        // is already followed the row reads unfollow.
        if (following) {
          button.setText(R.string.com_cyvitia_button_unfollow);
          button.setCompoundDrawablesWithIntrinsicBounds(button.getResources()
              .getDrawable(R.drawable.block), null, null, null);
        } else {
          button.setText(R.string.com_cyvitia_button_follow);
          button.setCompoundDrawablesWithIntrinsicBounds(button.getResources()
              .getDrawable(R.drawable.bookmark_grey_right), null, null, null);
        }
        break;

      case 1:
        button.setTag(1);

        boolean blocked = BlockedUser.isBlocked(profileUser, currentUser);

        // Same pattern as row 0: a blocked user gets the unblock label and icon, any other user
        // gets block.
        if (blocked) {
          button.setText(R.string.com_cyvitia_button_unblock);
          button.setCompoundDrawablesWithIntrinsicBounds(button.getResources()
              .getDrawable(R.drawable.unblock), null, null, null);
        } else {
          button.setText(R.string.com_cyvitia_button_block);
          button.setCompoundDrawablesWithIntrinsicBounds(button.getResources()
              .getDrawable(R.drawable.block), null, null, null);
        }
        break;
    }

    return button;
  }

}
