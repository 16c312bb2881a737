/*
 * Holds the icon view of a list cell, found by the platform icon id, so that adapters look it up
 * only once per cell.
 */
package com.cyvitia.fragment;

import android.view.View;
import android.widget.ImageView;

final class ViewHolder {
	ImageView icon;
	
	ViewHolder(View view) {
		icon = (ImageView) view.findViewById(android.R.id.icon);
	}
}
