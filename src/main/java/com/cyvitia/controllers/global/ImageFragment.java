/*
 * Displays one large image through ImageLoader. The image URL lives in the fragment arguments
 * under image_url. onCreateView builds a bare ImageView in code and runs the URL through
 * SPONImageUtility at the large size before loading it.
 */
package com.cyvitia.controllers.global;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragment;
import com.cyvitia.components.loaders.ImageLoader;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.managers.SPONImageUtility.SPONImageSize;

public final class ImageFragment extends SherlockFragment {

  private static final String ARG_IMAGE_URL = "image_url";

  /**
   * Used by the framework when it rebuilds the fragment; the URL comes back from the arguments.
   */
  public ImageFragment() {
  }

  /**
   * Storing the URL in the arguments rather than a field lets onCreateView read it the same way
   * after the framework rebuilds the fragment with the empty constructor.
   */
  public ImageFragment(String imageUrl) {
    Bundle args = new Bundle();
    args.putString(ARG_IMAGE_URL, imageUrl);
    setArguments(args);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = new ImageView(this.getSherlockActivity());
    ImageLoader.loadImage((ImageView) v, SPONImageUtility.buildImageUrl(
        SPONImageSize.SPON_IMAGE_SIZE_LARGE, getArguments().getString(ARG_IMAGE_URL)));
    return v;
  }
}
