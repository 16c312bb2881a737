/*
 * Shows one user's photo full screen. It reads the "userId" extra, finds the locally stored User
 * with that id, and loads the large-size image for that user's photo value into the image view.
 * onStart and onStop report the screen to EasyTracker analytics.
 */
package com.cyvitia.controllers.profile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.cyvitia.components.loaders.ImageLoader;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.models.User;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;

public class ProfileImageActivity extends SherlockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.activity_profile_image);

        Intent i = getIntent();
        // The launching Intent must carry extras with a "userId" entry.
        String targetUserID = i.getExtras().getString("userId");

        // The result is used without a null check, so the user must already exist locally.
        User opponent = User.findByUserId(targetUserID);

        String image = opponent.photo;

        String url = SPONImageUtility.buildImageUrl(SPONImageUtility.SPONImageSize.SPON_IMAGE_SIZE_LARGE, image);
        ImageView imageView =(ImageView)this.findViewById(ResourceIds.com_cyvitia_image_profile_fullscreen);
        ImageLoader.display(imageView, SPONImageUtility.buildImageUrl(SPONImageUtility.SPONImageSize.SPON_IMAGE_SIZE_LARGE, opponent.photo));


    }

    @Override
    public void onStart() {
        super.onStart();
        // activityStart here and activityStop in onStop bracket the time the screen is visible for
        // analytics.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
}
