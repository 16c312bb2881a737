/*
 * Lets the user edit and post a Facebook message about one event or one post. onCreate reads an
 * eventId or postId extra, fills the text field with a prepared message and, when the item has an
 * image, builds a large image URL; the submit button hides the keyboard and starts a
 * FacebookPostTask with the text and that URL, which may be null.
 */
package com.cyvitia.controllers.global;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.cyvitia.social.SocialShareUtils;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.managers.SPONImageUtility.SPONImageSize;
import com.cyvitia.models.Event;
import com.cyvitia.models.Post;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;

public class FacebookShareActivity extends BaseProgressActivity {
	protected static final String TAG = FacebookShareActivity.class.getSimpleName();
	/**
	 * Stays null when the item has no image or no recognised id extra is present, and is then
	 * passed to the task as null.
	 */
	String imageUrl;
    FacebookPostTask postTask;
	
	public FacebookShareActivity() {
		imageUrl = null;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final EditText text;
        setContentView(LayoutResources.facebook_share_layout);
        
        text = (EditText) findViewById(ResourceIds.edit_text_wall_post);
        
        // eventId is checked first, so it wins over postId; with neither, the text stays empty and
        // no image is set.
        if (getIntent().getExtras().containsKey("eventId")) {
        	Event event = Event.findByEventId(getIntent().getExtras().getString("eventId"));

        	if (event.image != null) {
        		imageUrl = SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_LARGE, event.image);
            }
        	text.setText(SocialShareUtils.facebookEventMessage(getResources(), event, true));
        }
        else if (getIntent().getExtras().containsKey("postId")) {
        	Post post = Post.load(Post.class, getIntent().getExtras().getLong("postId"));
        	
        	if (post.photo != null) {
        		imageUrl = SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_LARGE, post.photo);
            }
        	
        	text.setText(SocialShareUtils.facebookPostMessage(getResources(), post));
        }
        
        Button buttonLoginLogout = (Button) findViewById(ResourceIds.button_submit);
        buttonLoginLogout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
            	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
                
                // Only the first tap starts a task, since postTask is cleared only in onDestroy;
                // later taps do nothing while this activity lives.
                if (postTask == null) {
                    postTask = new FacebookPostTask(FacebookShareActivity.this);
                    postTask.execute(text.getText().toString(),
                    		imageUrl);          
                }
            }
        });
    }
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        if (postTask != null) {
            // Cancelling drops the task's reference to the destroyed activity and skips its result.
            postTask.cancel(false);
            postTask = null;
        }
    }
}
