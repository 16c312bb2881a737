/*
 * Supplies the three signup tutorial pages, each a TutorialFragment built from a graphic resource
 * and a text resource.
 */
package com.cyvitia.components.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvitia.R;
import com.cyvitia.controllers.access.signup.TutorialFragment;

public final class TutorialPagerAdapter extends FragmentPagerAdapter {

  public TutorialPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public final Fragment getItem(int position) {
    TutorialFragment fragment = null;

    // Positions 0, 1 and 2 map to graphic 1, 2 and 3 with the matching strings. Any other position
    // returns null.
    switch (position) {
      case 0:
        fragment = TutorialFragment.newInstance(R.drawable.tutorial_graphic_1, R.string.com_cyvitia_tutorial_1);
          break;
      case 1:
        fragment = TutorialFragment.newInstance(R.drawable.tutorial_graphic_2, R.string.com_cyvitia_tutorial_2);
        break;
      case 2:
        fragment = TutorialFragment.newInstance(R.drawable.tutorial_graphic_3, R.string.com_cyvitia_tutorial_3);
        break;
    }

    return fragment;
  }

  @Override
  public final int getCount() {
    // Fixed page count; a new page needs both this number and a new case in getItem.
    return 3;
  }

}
