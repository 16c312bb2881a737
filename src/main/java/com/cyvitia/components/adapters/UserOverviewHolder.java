/*
 * Caches the name and photo views of one user overview cell.
 */
package com.cyvitia.components.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class UserOverviewHolder {
    TextView name;
    ImageView image;
}
