/*
 * Caches the image and label views of one titled image cell.
 */
package com.cyvitia.components.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class TitledImageHolder {
  ImageView image;

  TextView label;
}
