/*
 * Lists a post in the first row and its comments in the rows after it, using two row layouts that
 * each carry a view holder as their tag. getView binds each row and makes the adapter the click
 * listener for the post image, the comment thumbnail, and the manage and flag buttons. onClick
 * finds the holder through the clicked view's parent tag and posts the matching
 * CommentActionListener call to a handler. Items must be added with a Post first and PostComment
 * objects after it, because rows are cast by position.
 */
package com.cyvitia.components.adapters;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitia.AppHelpers;
import com.cyvitia.R;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.components.loaders.ImageLoader;
import com.cyvitia.jsonmodel.ServerSideSettings.EditTimeLimits;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.managers.SPONImageUtility.SPONImageSize;
import com.cyvitia.models.Post;
import com.cyvitia.models.PostComment;
import com.cyvitia.models.User;

public final class EventCommentsAdapter extends ArrayAdapter<Object> implements OnClickListener {

  /**
   * View type ids must stay in the range 0 to getViewTypeCount() minus 1, because ListView uses
   * them as indexes into its recycle bins.
   */
  private static final int TYPE_POST = 0;

  private static final int TYPE_COMMENT = 1;

  protected final Context context;

  protected final LayoutInflater inflater;

  /**
   * Read once at construction. When it is null, the id used for the ownership checks in getView is
   * the empty string.
   */
  private final User currentUser;

  /**
   * Created on the constructing thread. Listener calls are posted to it rather than called
   * directly, so they run on a later pass of its message queue, after onClick returns.
   */
  private final Handler handler;

  final CommentActionListener listener;

  public EventCommentsAdapter(Context context, CommentActionListener listener) {
    // The resource id is never used, because getView is overridden and inflates its own two
    // layouts.
    super(context, -1);
    this.context = context;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.currentUser = User.getCurrent();
    this.handler = new Handler();
    this.listener = listener;
  }

  // The first row shows the post itself, all following rows its comments.
  @Override
  public final int getItemViewType(final int position) {
    return position == 0 ? TYPE_POST : TYPE_COMMENT;
  }

  @Override
  public final int getViewTypeCount() {
    // Must equal the number of distinct values getItemViewType returns, so that a recycled cell
    // handed back to getView always has the layout for its type.
    return 2;
  }

  @Override
  public final View getView(final int position, View cell, final ViewGroup parent) {
    final int type = this.getItemViewType(position);

    // A recycled cell is only passed back for the same view type. So holders and listeners are
    // created once per fresh cell, and the getTag casts further down hold.
    if (cell == null) {
      if (type == TYPE_POST) {
        cell = inflater.inflate(R.layout.event_comments_header, parent, false);

        HeaderViewHolder holder = new HeaderViewHolder();
        cell.setTag(holder);

        holder.title = (TextView) cell.findViewById(R.id.text1);
        holder.cornerMark = cell.findViewById(R.id.corner_mark);
        holder.image = (ImageView) cell.findViewById(R.id.imagePost);
        // One listener serves all clickable views; onClick tells them apart by view id, so the
        // four ids must stay distinct across both layouts.
        holder.image.setOnClickListener(this);

      } else {
        cell = inflater.inflate(R.layout.event_comment, parent, false);

        CommentViewHolder holder = new CommentViewHolder();
        cell.setTag(holder);

        holder.thumbnail = (ImageView) cell.findViewById(R.id.com_cyvitia_image_event_comment_thumbnail);
        holder.posterName = (TextView) cell.findViewById(R.id.com_cyvitia_txt_event_comment_poster_name);
        holder.commentText = (TextView) cell.findViewById(R.id.com_cyvitia_txt_event_comment);
        holder.time = (TextView) cell.findViewById(R.id.com_cyvitia_txt_event_comment_time);

        holder.manageButton = (ImageButton) cell.findViewById(R.id.com_cyvitia_button_event_comment_manage);
        holder.manageButton.setOnClickListener(this);

        holder.flagButton = (ImageButton) cell.findViewById(R.id.com_cyvitia_button_event_comment_flag);
        holder.flagButton.setOnClickListener(this);
        
        holder.thumbnail.setOnClickListener(this);
      }
    }

    if (type == TYPE_POST) {
      // Position 0 must hold a Post, or this cast fails.
      Post post = (Post) this.getItem(position);
      HeaderViewHolder holder = (HeaderViewHolder) cell.getTag();

      holder.title.setText(post.text);

      // With no photo, the image is cleared as well as hidden, so a recycled header does not keep
      // an old picture. The corner mark is shown only together with an image.
      if (TextUtils.isEmpty(post.photo)) {
        holder.image.setImageDrawable(null);
        holder.image.setVisibility(View.GONE);
        holder.cornerMark.setVisibility(View.GONE);
      } else {
        holder.image.setVisibility(View.VISIBLE);
        String imgUrl = SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_MEDIUM, post.photo);
        ImageLoader.load(holder.image, imgUrl);
        holder.cornerMark.setVisibility(View.VISIBLE);
      }

      holder.position = position;

    } else {
      PostComment comment = (PostComment) this.getItem(position);
      CommentViewHolder holder = (CommentViewHolder) cell.getTag();
      
      holder.posterName.setText(comment.userName);
      holder.commentText.setText(comment.text);
      holder.time.setText(DateFormatUtils.formatRelativeDate(comment.created));

      // Looked up on every bind. When no server settings are loaded the limit is 0, which is
      // passed to AppHelpers.isRecent unchanged.
      EditTimeLimits editTimeLimits = CyvitiaSingleton.getInstance().getEditTimeLimits();
      int editTimeLimit = editTimeLimits != null ? editTimeLimits.getComments() : 0;

      // comment.userId must be non-null, because equals is called on it in both checks below.
      final String userId = ((currentUser != null) ? currentUser.userId : "");

      // Only the author may manage a comment, and only within the edit time limit.
      if (AppHelpers.isRecent(comment.created, editTimeLimit) && comment.userId.equals(userId)) {
        holder.manageButton.setVisibility(View.VISIBLE);
      } else {
        holder.manageButton.setVisibility(View.GONE);
      }

      // Flag is offered only on other people's comments, and manage only on the user's own, so at
      // most one of the two buttons is visible in a row. For example, one's own comment past the
      // limit shows neither.
      if (!comment.userId.equals(userId)) {
        holder.flagButton.setVisibility(View.VISIBLE);
      } else {
        holder.flagButton.setVisibility(View.GONE);
      }

      // The placeholder also replaces a photo left in a recycled cell by its previous comment.
      if (!TextUtils.isEmpty(comment.userPhoto)) {
        String imgUrl = SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_SMALL, comment.userPhoto);
        ImageLoader.load(holder.thumbnail, imgUrl);
      } else {
        holder.thumbnail.setImageResource(R.drawable.placeholder_img);
      }

      // Rewritten on every bind because recycled cells move between positions; the manage and flag
      // handlers read it later.
      holder.position = position;
    }

    return cell;
  }

  // The view holder is tagged on the row that contains the clicked view.
  public final void onClick(final View view) {
    final int id = view.getId();
    if (id == R.id.imagePost) {
      if (listener != null) {
        final ViewGroup p = (ViewGroup) view.getParent();
        final HeaderViewHolder h = (HeaderViewHolder) p.getTag();
        handler.post(new Runnable(){
          @Override
          public void run() {
            // Image taps pass no position, so the listener cannot tell from this call which post
            // was tapped.
            listener.onPostImageClick();
          }});
      }
    } else if (id == R.id.com_cyvitia_image_event_comment_thumbnail) {
      if (listener != null) {
      final ViewGroup p = (ViewGroup) view.getParent();
        final CommentViewHolder h = (CommentViewHolder) p.getTag();
        handler.post(new Runnable() {
          public void run() {
            listener.onUserImageClick();
          }
        });
      }
    } else if (id == R.id.com_cyvitia_button_event_comment_manage) {
      if (listener != null) {
        final ViewGroup p = (ViewGroup) view.getParent();
        final CommentViewHolder h = (CommentViewHolder) p.getTag();
        handler.post(new Runnable() {
          public void run() {
            // h.position is read when the runnable runs, not at the time of the click, so it
            // reflects the row's binding at that moment.
            listener.manageComment(h.position);
          }
        });
      }
    } else if (id == R.id.com_cyvitia_button_event_comment_flag) {
      if (listener != null) {
        final ViewGroup p = (ViewGroup) view.getParent();
        final CommentViewHolder h = (CommentViewHolder) p.getTag();
        handler.post(new Runnable() {
          public void run() {
            listener.flagComment(h.position);
          }
        });
      }
    }
  }


}
