/*
 * ArrayAdapter that renders a post stream with two layouts. fromTypeName maps each post's type
 * string to a PostViewType; promo posts get a titled image cell, every other type a detail cell
 * with author, relative time, text, votes, comment count and, for Photo and Outbox, a post image.
 * getItemViewType and getViewTypeCount must agree with that split so a recycled view always
 * carries the holder class getView casts to. Tapping a Photo image gathers every post with a
 * photo, hands them to the singleton and opens the gallery at the tapped post.
 */
package com.cyvitia.components.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.components.loaders.ImageLoader;
import com.cyvitia.controllers.global.GalleryActivity;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.models.Post;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.managers.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

public final class EventStreamAdapter extends ArrayAdapter<Post> {

    /**
     * Fetched once from the context so getView can inflate against the parent without attaching to
     * it.
     */
    private final LayoutInflater inflater;

    public EventStreamAdapter(Context context) {
        // Resource id -1 is passed because getView inflates its own layouts and the ArrayAdapter
        // default layout is never used.
        super(context, -1);
        this.inflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getViewTypeCount() {
        // Two types, 0 for every non-promo post and 1 for promo; the list recycles a view only
        // into a position of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Post post = getItem(position);
        PostViewType postViewType = PostViewType.fromTypeName(post.type);
        // For example type "photo" maps to Photo and gives 0, "promo" gives 1, and null or an
        // unknown string becomes Unknown and gives 0.
        return postViewType != PostViewType.Promo ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Post item = getItem(position);

        PostViewType postViewType = PostViewType.fromTypeName(item.type);

        // Promo posts use their own layout with a TitledImageHolder; all other types, including
        // Unknown, share the detail layout and EventDetailHolder.
        if (postViewType == PostViewType.Promo) {
            final TitledImageHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(LayoutResources.event_stream_promo, parent, false);

                holder = new TitledImageHolder();
                holder.label = (TextView) convertView.findViewById(ResourceIds.event_stream_text);
                holder.image = (ImageView) convertView.findViewById(ResourceIds.event_stream_user_image);

                convertView.setTag(holder);
            } else {
                holder = (TitledImageHolder) convertView.getTag();
            }

            // title
            if (TextUtils.isEmpty(item.text)) {
                holder.label.setText(null);
                holder.label.setVisibility(View.GONE);
            } else {
                holder.label.setText(Html.fromHtml(item.text));
                holder.label.setVisibility(View.VISIBLE);
            }

            // image
            String url = SPONImageUtility.buildImageUrl(SPONImageUtility.SPONImageSize.SPON_IMAGE_SIZE_SMALL, item.photo);
            ImageLoader.loadImage(holder.image, url, 200);
        } else {
            final EventDetailHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(LayoutResources.event_stream_layout, parent, false);

                holder = new EventDetailHolder();
                holder.primaryText = (TextView) convertView.findViewById(ResourceIds.event_stream_user_name);
                holder.secondaryText = (TextView) convertView.findViewById(ResourceIds.event_stream_time_ago);
                holder.timeText = (TextView) convertView.findViewById(ResourceIds.event_stream_text);
                holder.image = (ImageView) convertView.findViewById(ResourceIds.imagePost);
                holder.logo = (ImageView) convertView.findViewById(ResourceIds.imageMagnifyingGlass);
                holder.badge = (ImageView) convertView.findViewById(ResourceIds.event_stream_user_image);
                holder.statusText = (TextView) convertView.findViewById(ResourceIds.event_stream_heart_icon_text);
                holder.detailText = (TextView) convertView.findViewById(ResourceIds.event_stream_comment_icon_text);

                convertView.setTag(holder);
            } else {
                holder = (EventDetailHolder) convertView.getTag();
            }

            // text field
            if (TextUtils.isEmpty(item.text)) {
                holder.timeText.setText(null);
                holder.timeText.setVisibility(View.GONE);
            } else {
                holder.timeText.setText(Html.fromHtml(item.text));
                holder.timeText.setVisibility(View.VISIBLE);
            }

            // relative date field
            holder.secondaryText.setText(DateFormatUtils.formatRelativeDate(item.created));

            // Both start null on every bind, so a post without a user shows no name and passes a
            // null URL to ImageLoader rather than keeping the recycled cell's values.
            Spanned name = null;
            String imageUrl = null;
            
            if (item.user != null) {
                String userName = item.user.getShortName(); 
                if (!TextUtils.isEmpty(userName)) {
                    name = Html.fromHtml(userName);
                }

                imageUrl = SPONImageUtility.buildImageUrl(SPONImageUtility.SPONImageSize.SPON_IMAGE_SIZE_SMALL, item.user.photo);
            }

            // primary field
            holder.primaryText.setText(name);

            // users badge in cell corner
            ImageLoader.loadImage(holder.badge, imageUrl);

            // votes field
            holder.statusText.setText(String.valueOf(item.votes));

            // comments field
            holder.detailText.setText(String.valueOf(item.numComments));

            // Text, Unknown and any other type hide both image views; only Photo and Outbox show
            // them, depending on the post.
            switch (postViewType) {
                case Text:
                default:
                    holder.logo.setVisibility(View.GONE);
                    holder.image.setVisibility(View.GONE);
                    break;
                case Photo:
                    holder.logo.setVisibility(View.VISIBLE);
                    holder.image.setVisibility(View.VISIBLE);

	                // Photo values starting with "file" go to ImageLoader unchanged; any other
	                // value, null included, is expanded by buildImageUrl with the medium size.
	                if (item.photo != null && item.photo.startsWith("file")){
		                String url = item.photo;
	                	ImageLoader.loadImage(holder.image, url, 200);
	                } else {
		                // photo
		                String url = SPONImageUtility.buildImageUrl(SPONImageUtility.SPONImageSize.SPON_IMAGE_SIZE_MEDIUM, item.photo);
	                	ImageLoader.loadImage(holder.image, url, 200);
	                }

                    // A new listener is set on each bind and captures this item, so the gallery
                    // opens at the post whose image was tapped.
                    holder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Built at tap time from every adapter item with a non-empty photo, in
                            // adapter order and regardless of post type.
                            List<Post> photos = new ArrayList<Post>();
                            for (int i=0; i< getCount(); i++)
                                if (getItem(i).photo != null && !getItem(i).photo.isEmpty())
                                    photos.add(getItem(i));

                            // With no photo posts the tap does nothing.
                            if (photos.size() > 0){
	                            Context context = getContext();
	                            // The list travels through the singleton's posts field and only
	                            // the post id goes in the intent, so the gallery must read both.
	                            CyvitiaSingleton.getInstance().posts = photos;
                                Intent myIntent = new Intent(context, GalleryActivity.class);
		                        // The adapter must be built with an Activity context, because the
		                        // context is cast to start the gallery for result with request
		                        // code 2.
		                        myIntent.putExtra("postId", item.getId());
                                ((Activity)context).startActivityForResult(myIntent, 2);
                            }
                        }
                    });



                    break;
                case Outbox:
                    // Removes a gallery listener that a recycled Photo cell may have left, since
                    // both types share the detail layout.
                    holder.image.setOnClickListener(null);
                    if(TextUtils.isEmpty(item.photo)) {
                        holder.image.setVisibility(View.GONE);
                        holder.logo.setVisibility(View.GONE);
                    } else {
                        holder.image.setVisibility(View.VISIBLE);
                        holder.logo.setVisibility(View.VISIBLE);
                        // Outbox photos are loaded from the stored value as is, without
                        // buildImageUrl.
                        ImageLoader.loadImage(holder.image, item.photo, 200);
                    }
                    break;
            }
        }
        return convertView;
    }

    /**
     * Layout branch for a post; Unknown covers every type string that is not one of the four
     * recognised names.
     */
    enum PostViewType {
        Unknown,

        Text,

        Photo,

        Promo,

        Outbox,
        ;

        /**
         * Calling equals on the constant makes a null type return Unknown instead of throwing;
         * matching is case-sensitive, so "Photo" also gives Unknown.
         */
        static PostViewType fromTypeName(String type) {
            if ("promo".equals(type)) {
                return PostViewType.Promo;
            } else if ("text".equals(type)) {
                return PostViewType.Text;
            } else if ("photo".equals(type)) {
                return PostViewType.Photo;
            } else if ("outbox".equals(type)) {
                return PostViewType.Outbox;
            } else {
                return PostViewType.Unknown;
            }
        }
    }
}
