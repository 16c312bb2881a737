/*
 * Lets the user edit and send a tweet about either an event or a post, chosen by whichever of the
 * eventId or postId extras is present. onCreate prefills the text and an optional large image URL
 * from that model. The tweet button hands both to TwitterShareTask, which shows progress and
 * finishes the activity.
 */
package com.cyvitia.controllers.global;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.managers.SPONImageUtility.SPONImageSize;
import com.cyvitia.models.Event;
import com.cyvitia.models.Post;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.social.SocialShareUtils;

public class TwitterShareActivity extends BaseProgressActivity {

  protected static final String TAG = TwitterShareActivity.class.getSimpleName();

  /**
   * Stays null when the chosen model has no image or when neither extra is present; it is sent as
   * the second task parameter.
   */
  String imageUrl = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(LayoutResources.twitter_share_layout);
    final EditText text = (EditText) findViewById(ResourceIds.edit_text_tweet);

    // eventId is checked first, so if both extras are present the event wins.
    if (this.getIntent().getExtras().containsKey("eventId")) {

      final String eventId = this.getIntent().getExtras().getString("eventId");
      final Event event = Event.findByEventId(eventId);
      if (event.image != null) {
        imageUrl = SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_LARGE, event.image);
      }
      text.setText(SocialShareUtils.twitterEventMessage(getResources(), event));

    } else if (this.getIntent().getExtras().containsKey("postId")) {

      final Post post = Post.load(Post.class, this.getIntent().getExtras().getLong("postId"));
      if (post.photo != null) {
        imageUrl = SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_LARGE, post.photo);
      }

      text.setText(SocialShareUtils.twitterPostMessage(getResources(), post));
    }

    final Button tweetButton = (Button) this.findViewById(ResourceIds.button_tweet);
    tweetButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard before the task puts up its progress dialog.
        imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
        // The activity is passed twice: once to the superclass and once for this task's own field,
        // which its callbacks use.
        new TwitterShareTask(TwitterShareActivity.this, TwitterShareActivity.this).execute(new String[] {
            text.getText().toString(), imageUrl});
      }
    });
  }
}
