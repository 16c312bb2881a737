/*
 * Binds a list of event bookmarks to horizontal list cells, each of which shows only the small
 * photo of the user who bookmarked. A cell is inflated once and then reused, with its ViewHolder
 * stored under a view tag so the icon is not looked up again on every bind.
 */
package com.cyvitia.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cyvitia.components.loaders.ImageLoader;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.managers.SPONImageUtility.SPONImageSize;
import com.cyvitia.models.EventBookmark;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;

import java.util.List;

final class BookmarkAdapter extends ArrayAdapter<EventBookmark> {
	final EventDetailFragment fragment;

	public BookmarkAdapter(EventDetailFragment fragment, Context context, List<EventBookmark> objects) {
		// The resource id given here is never used, because getView inflates its own layout and
		// never calls the superclass version.
		super(context, -1, objects);
		this.fragment = fragment;
	}

	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {

		View result = convertView;
		ViewHolder viewHolder;

		if(result == null) {
			result = View.inflate(parent.getContext(), LayoutResources.contact_basic_cell, null);
			viewHolder = new ViewHolder(result);
			result.setTag(ResourceIds.viewTag, viewHolder);
		} else {
			// A recycled cell carries the holder that was made when it was inflated, under the
			// same tag key. The null check below covers a view that has no holder.
			viewHolder = (ViewHolder) result.getTag(ResourceIds.viewTag);
		}

		EventBookmark bmark = getItem(position);
		if(viewHolder != null) {
			// The photo reference is turned into a small-size image URL, which ImageLoader then
			// loads into the cached icon.
			String src = SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_SMALL, bmark.user.photo);
		    ImageLoader.loadImage(viewHolder.icon, src, 100);
		}
		return result;
	}
}
