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

/**
 * Shows a single image at the large size in a bare ImageView.
 */
public final class ImageFragment extends SherlockFragment {

  private final String imageUrl;

  /**
   * The value goes through buildImageUrl in onCreateView before it is loaded.
   */
  public ImageFragment(String imageUrl) {
    this.imageUrl = imageUrl;

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = new ImageView(this.getSherlockActivity());
    ImageLoader.loadImage((ImageView) v, SPONImageUtility.buildImageUrl(
        SPONImageSize.SPON_IMAGE_SIZE_LARGE, imageUrl));
    return v;
  }
}
