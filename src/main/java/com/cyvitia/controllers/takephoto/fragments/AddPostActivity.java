/*
 * Composes a new post (text plus an optional camera image) or edits the text of an existing post,
 * then hands it to CyvitiaService through an intent and waits for the outcome on a ResultReceiver.
 * onCreate picks the mode from the intent extras (postId means edit, filteredImage means a new
 * post with an image, otherwise a new text-only post) and calls setupViews, which wires the image
 * button, the check-in, Facebook and Twitter toggles and the text field. Child screens started
 * with request codes 1 (camera), 2 (check-in) and 4 (Twitter link) report back through
 * onActivityResult. The static filteredBitmap carries the image across these steps and gates the
 * post button, and draft text survives a camera trip in the activity's private preferences under
 * "addPostText".
 */
package com.cyvitia.controllers.takephoto.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cyvitia.AppHelpers;
import com.cyvitia.Preferences;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.components.loaders.ImageLoader;
import com.cyvitia.controllers.access.TwitterWebOAuthActivity;
import com.cyvitia.controllers.events.CheckInEventActivity;
import com.cyvitia.controllers.global.BaseProgressActivity;
import com.cyvitia.managers.CameraManagerWrapper;
import com.cyvitia.managers.SPONCameraManager;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.managers.SPONImageUtility.SPONImageSize;
import com.cyvitia.models.Event;
import com.cyvitia.models.Post;
import com.cyvitia.models.User;
import com.cyvitia.resources.IdResources;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceAnim;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;
import com.cyvitia.services.OutboxPostParcel;
import com.cyvitia.services.CyvitiaService;

import org.springframework.social.connect.Connection;
import org.springframework.social.twitter.api.Twitter;

/**
 * Activity for composing a new post or editing an existing one.
 */
public class AddPostActivity extends BaseProgressActivity {

    /**
     * Post being edited, loaded in onCreate from the postId extra; set only on the edit path.
     */
    private Post editedPost;
    /**
     * True only when the intent carries postId; it hides the toggles, makes the image button inert
     * and switches submitPost to the edit action.
     */
    boolean isEditing = false;
    private EditText postText;
    ToggleButton twitterToggle = null;
    ToggleButton facebookToggle = null;
    ToggleButton checkInToggle = null;

    /**
     * Static so it outlives a single instance; onDestroy clears it. While it is non-null a post
     * may be sent without text.
     */
    public static Bitmap filteredBitmap;

    /**
     * Image attached to a new post, taken from SPONCameraManager.latestImageUri in onCreate and
     * after the camera returns, and reset when the photo is removed. submitPost needs either this
     * or non-empty text.
     */
    Uri imageUri = null;

    /**
     * Stays null until onCreateOptionsMenu runs, which is why the text watcher and
     * updateCheckInState check it before use.
     */
    MenuItem postMenuItem;

    /**
     * Created in onCreate and passed to the service with each submission; its callback hides the
     * progress dialog and finishes the activity.
     */
    private LocalResultReceiver resultReceiver;
    public static Event checkIn;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(IdResources.add_post, menu);
        // Kept so the text watcher, check-in and photo handlers can enable or disable posting.
        this.postMenuItem = menu.findItem(ResourceIds.com_cyvitia_menu_add_post);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only ever enables the item: with an image it is always enabled, without one only when
        // text exists. For example, no image and empty text leave whatever state the text watcher
        // or updateCheckInState set.
        if (filteredBitmap == null) {
            if (postText.getText().length() > 0) {
                postMenuItem.setEnabled(true);
            }
        }
        else {
            postMenuItem.setEnabled(true);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Hides the keyboard, then sends the post to CyvitiaService or, when not checked in and not
     * editing, sends the user to check-in. Success and failure come back through resultReceiver.
     */
    final void submitPost() {
        // Runs before either branch, so the keyboard is down both when the post is sent and when
        // check-in opens.
        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(postText.getWindowToken(), 0);

        // New posts are attached to the current event's id, so they need an active check-in; edits
        // carry the post's own id and skip that requirement.
        if (User.hasCurrentEvent() || (isEditing) ) {

            // Check if there is anything persisted for Add Post Text if so remove
            if (getPreferences(Activity.MODE_PRIVATE).contains("addPostText")) {
                SharedPreferences.Editor editor = getPreferences(Activity.MODE_PRIVATE).edit();
                editor.remove("addPostText");
                //Commit the removal
                editor.commit();
            }
            String text = postText.getText().toString();
            // Text or image is required; for example, empty text with an image from the camera
            // passes because imageUri is set.
            if (TextUtils.isEmpty(text) && (imageUri == null)) {
                Toast.makeText(this, StringIds.error_missing_post_parameters, Toast.LENGTH_LONG).show();
                return;
            }
            else {
                final Intent serviceIntent = new Intent(getApplicationContext(), CyvitiaService.class);
                OutboxPostParcel outboxPostParcel = null;
                // Builds a new post for the current event unless a loaded post is being edited.
                if (!isEditing || (editedPost == null)) {
                    final Event currentEvent = User.getCurrentEvent();
                    outboxPostParcel = new OutboxPostParcel(currentEvent.getId(), text, imageUri);
                    serviceIntent.setAction("com.cyvitia.spontlyservice.intent.action.sendpost");
                }
                else {
                    // An edit sends only the id and new text; the image cannot be changed here.
                    outboxPostParcel = new OutboxPostParcel(editedPost.getId(), text);
                    serviceIntent.setAction("com.cyvitia.spontlyservice.intent.action.editpost");
                }

                serviceIntent.putExtra("extra_post", outboxPostParcel);

                // Share flags are added only for toggles that are visible (they are hidden in edit
                // mode) and checked; when an extra is absent, that network is not requested.
                if ((facebookToggle.getVisibility() == View.VISIBLE) && facebookToggle.isChecked()) {
                    serviceIntent.putExtra("extra_post_facebook", true);
                }
                if ((twitterToggle.getVisibility() == View.VISIBLE) && twitterToggle.isChecked()) {
                    serviceIntent.putExtra("extra_post_twitter", true);
                }

                // The receiver lets the service report back; the progress dialog shown next is
                // hidden in LocalResultReceiver.onReceiveResult.
                serviceIntent.putExtra("extra_post_listener", resultReceiver);
                startService(serviceIntent);

                showProgressDialog(getString(StringIds.adding_post));
            }

        }
        else {
            Toast.makeText(getApplicationContext(), getString(StringIds.com_cyvitia_post_not_checked_in), Toast.LENGTH_SHORT).show();

            // The menu item was disabled on tap; when check-in returns RESULT_OK,
            // updateCheckInState enables it again if an event is now current.
            startCheckIn();
        }

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == ResourceIds.com_cyvitia_menu_add_post) {
            // Disabled before submitting so a second tap cannot queue the same post twice.
            item.setEnabled(false);
            submitPost();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleared so the next instance does not start with the previous image.
        AddPostActivity.filteredBitmap = null;
    }

    /**
     * Initialization.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Handler is made on the thread running onCreate, so results are delivered there and
        // can touch views.
        resultReceiver = new LocalResultReceiver(this, new Handler());

        setContentView(LayoutResources.add_post);

        CyvitiaSingleton.getInstance().setActionBarTitle(this, getResources().getString(StringIds.com_cyvitia_add_post_title));

        // Check if we should be in edit mode
        if (getIntent().hasExtra("postId")) {
            long postId = getIntent().getExtras().getLong("postId");
            editedPost = Post.load(Post.class, postId);
            isEditing = true;
        }
        else if (getIntent().hasExtra("filteredImage")) {
            isEditing = false;
            Bundle extras = getIntent().getExtras();
            byte[] byteArray = extras.getByteArray("filteredImage");
            // If decoding yields null, no image is attached and imageUri stays null.
            Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            if (bitmap != null) {
                filteredBitmap = bitmap;
                imageUri = SPONCameraManager.latestImageUri;
            }

            // Remove the image from the extras
            extras.remove("filteredImage");

            setupViews();

            // Both new-post branches return here, so only the edit path reaches the code below.
            return;

        }
        else {
            isEditing = false;
            setupViews();
            return;
        }


        // Setup if we are setting up edit fields or normal
        if (isEditing) {
            // setupViews must run first because it assigns postText and the toggles used
            // afterwards.
            setupViews();

            // Set the titles properly
            CyvitiaSingleton.getInstance().setActionBarTitle(this, getResources().getString(StringIds.com_cyvitia_add_post_edit_title));

            Post post = editedPost;

            // Prefills the existing text so the user edits it rather than starting blank.
            if (!TextUtils.isEmpty(post.text)) {
                ((EditText)findViewById(ResourceIds.add_post_text)).setText(post.text);
            }

            if (!TextUtils.isEmpty(post.photo)) {
                // Loads the small-size image of the existing photo into the image button.
                String imageUrl = SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_SMALL, post.photo);
                ImageButton imageView = (ImageButton)findViewById(ResourceIds.add_post_image);
                ImageLoader.load(imageView, imageUrl);
            }

        }
        else {
            // Set the titles properly
            CyvitiaSingleton.getInstance().setActionBarTitle(this, getResources().getString(StringIds.com_cyvitia_add_post_title));
            setupViews();

        }

    }

    /**
     * Binds the views and listeners and sets their starting state from isEditing, filteredBitmap,
     * saved preferences and the current check-in.
     */
    private void setupViews() {
        // Check for persistence in Add Post Text
        String addPostText = null;
        // The draft is read and deleted in one go, so it is restored at most once and never into
        // an edit.
        if (!isEditing) {
            addPostText = getPreferences(Activity.MODE_PRIVATE).getString("addPostText", null);
            getPreferences(Activity.MODE_PRIVATE).edit().remove("addPostText").commit();
        }

        ImageButton mImageThumbButton = (ImageButton)findViewById(ResourceIds.add_post_image);
        // In edit mode an existing photo is shown at medium size; with no photo the whole image
        // area is hidden.
        if (isEditing) {
            if (editedPost.photo != null){
                ImageLoader.load(mImageThumbButton, SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_MEDIUM, editedPost.photo));
            }
            else {
                View imageContainer = (View)findViewById(ResourceIds.container_add_post_image);
                imageContainer.setVisibility(View.GONE);
            }
        }
        else {
            // Show the filtered image if there is one
            if (filteredBitmap != null) {
                mImageThumbButton.setImageBitmap(filteredBitmap);
            }
        }

        // Only new posts react: with no image the camera opens, with one the take/remove dialog
        // appears.
        mImageThumbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEditing) {
                    if (filteredBitmap == null) {
                        launchCameraForPost();
                    }
                    else {
                        showPhotoOptions();
                    }

                }
            }
        });

        // Hidden in edit mode because an edit keeps the post's existing event.
        this.checkInToggle = (ToggleButton) findViewById(ResourceIds.add_post_checkin);

        if (isEditing) {
            this.checkInToggle.setVisibility(View.GONE);
        }

        this.checkInToggle.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (!isEditing) {

                    // Reset to the current check-in state so the tap does not change the toggle.
                    // The new state is set by updateCheckInState when check-in returns RESULT_OK.
                    startCheckIn();
                    checkInToggle.setChecked(User.hasCurrentEvent());
                }
            }
        });

        // Hidden in edit mode, so submitPost never adds the Facebook flag for edits.
        this.facebookToggle = (ToggleButton) findViewById(ResourceIds.add_post_facebook);

        if (isEditing) {
            facebookToggle.setVisibility(View.GONE);
        }

        this.facebookToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEditing) {
                    if (!facebookToggle.isChecked()) {
                    }
                }
            }
        });

        this.twitterToggle = (ToggleButton) findViewById(ResourceIds.add_post_twitter);

        if (isEditing) {
            twitterToggle.setVisibility(View.GONE);
        }

        this.twitterToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEditing) {
                    if (twitterToggle.isChecked()) {
                        // Turning Twitter on needs a stored connection; without one and online,
                        // the OAuth screen opens with request code 4 and the toggle is unset until
                        // case 4 sees a connection. Offline, only a message is shown.
                        Connection<Twitter> twitter = CyvitiaSingleton.getInstance().connectionRepository.findPrimaryConnection(Twitter.class);
                        if (twitter == null) {
                            boolean isOnline = AppHelpers.isNetworkAvailable(getApplicationContext());
                            if (isOnline){
                                Intent linkTwitter = new Intent(AddPostActivity.this, TwitterWebOAuthActivity.class);
                                startActivityForResult(linkTwitter, 4);
                                twitterToggle.setChecked(false);
                            }
                            else {
                                Toast.makeText(getApplicationContext(), getString(StringIds.com_cyvitia_twitter_offline), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                }
            }
        });

        // Set the toggles
        Preferences prefs = new Preferences();

        prefs.getBooleanOrFalse("com.cyvitia.setting_facebook_share");

        // The Twitter toggle starts checked only when the share setting is on and an account is
        // already linked.
        boolean twitterEnabled = prefs.getBooleanOrFalse("com.cyvitia.setting_twitter_share");
        if (twitterEnabled && (CyvitiaSingleton.getInstance().connectionRepository.findPrimaryConnection(Twitter.class) != null)) {
            twitterToggle.setChecked(true);
        }

        // Sets the check-in label, toggle and post button from the user's current event.
        updateCheckInState();

        postText = (EditText)findViewById(ResourceIds.add_post_text);
        // The hint changes when an image is attached, either a new filtered image or an edited
        // post's photo.
        if ((filteredBitmap != null) || (isEditing && !TextUtils.isEmpty(editedPost.photo))) {
            postText.setHint(getText(StringIds.com_cyvitia_add_post_text_placeholder_with_image));
        }

        // Restores text saved before a camera trip.
        if (addPostText != null) {
            postText.setText(addPostText);
        }

        postText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // only enable the menuItem when there is actual text in the editText
                if (s.length() == 0) {
                    // There is no text check if an image exists (if it does force enable)
                    if (filteredBitmap == null) {
                        if (postMenuItem != null) {
                            postMenuItem.setEnabled(false);
                        }
                    }
                    else {
                        if (postMenuItem != null) {
                            postMenuItem.setEnabled(true);
                        }
                    }
                }
                else {
                    // There is text, enable
                    if (postMenuItem != null) {
                        postMenuItem.setEnabled(true);
                    }
                }
                // Invalidation reruns onPrepareOptionsMenu, which re-enables posting when an image
                // exists or text is present.
                supportInvalidateOptionsMenu();
            }
        });


        // The Done key submits just like the menu item, but leaves the item enabled.
        postText.setImeActionLabel(getString(StringIds.com_cyvitia_post), EditorInfo.IME_ACTION_DONE);
        postText.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitPost();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Mirrors User.hasCurrentEvent into the label, toggle and post button; a later
     * onPrepareOptionsMenu may enable the button again if text or an image exists.
     */
    private void updateCheckInState() {

        // Check if user is checked into an event
        final TextView checkedInTextView = (TextView) findViewById(ResourceIds.add_post_checked_in_event);

        if (User.hasCurrentEvent()) {
            checkedInTextView.setText(User.getCurrentEvent().name);
            this.checkInToggle.setChecked(true);
            if (this.postMenuItem != null) {
                this.postMenuItem.setEnabled(true);
            }
        }
        else {
            checkedInTextView.setText(getText(StringIds.com_cyvitia_not_checked_in));
            this.checkInToggle.setChecked(false);
            if (this.postMenuItem != null) {
                this.postMenuItem.setEnabled(false);
            }
        }
    }

    /**
     * Request code 2 is handled in onActivityResult by refreshing the check-in state.
     */
    final void startCheckIn() {
        Intent chooseEvent = new Intent(this, CheckInEventActivity.class);
        startActivityForResult(chooseEvent, 2);
        overridePendingTransition(ResourceAnim.slide_up_in, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the camera, successful or not, drops the saved draft, since the text is
        // still in the field of this instance.
        if (requestCode == 1) {
            getPreferences(Activity.MODE_PRIVATE).edit().remove("addPostText").commit();
        }
        if (resultCode == RESULT_OK) {
            // Check result codes and update UI as applicable
            switch (requestCode) {
                // Returned from taking a photo
                case 1: {
                    // Relies on filteredBitmap having been set before the camera returns
                    // RESULT_OK; otherwise an error message is shown and nothing changes.
                    if (filteredBitmap != null) {
                        // update filtered image view
                        ImageButton mImageThumbButton = (ImageButton)findViewById(ResourceIds.add_post_image);
                        mImageThumbButton.setImageBitmap(filteredBitmap);

                        imageUri = SPONCameraManager.latestImageUri;
                        // The shared URI is consumed and cleared so a later screen does not pick
                        // up the same image.
                        SPONCameraManager.latestImageUri = null;
                        postMenuItem.setEnabled(true);
                        supportInvalidateOptionsMenu();

                    }
                    else {
                        Toast.makeText(getApplicationContext(), StringIds.error_no_filtered_image, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 2: {
                    // Checked into an event
                    updateCheckInState();
                    break;
                }
                case 3: {
                    break;
                }
                // After linking, the toggle is checked only if a Twitter connection now exists.
                case 4: {
                    // Returned from linking Twitter Account
                    Connection<Twitter> twitter = CyvitiaSingleton.getInstance().connectionRepository.findPrimaryConnection(Twitter.class);
                    if (twitter != null) {
                        twitterToggle.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Launch the capture post feature and return to this activity
     */
    private void launchCameraForPost() {
        // The camera flow is started only when external storage is mounted.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(getApplicationContext(), StringIds.no_external_storage, Toast.LENGTH_LONG).show();
        }
        else{

            // Save off our data for this state so android doesn't destroy it
            if (!isEditing) {
                EditText addPostText = (EditText)findViewById(ResourceIds.add_post_text);
                if (!TextUtils.isEmpty(addPostText.getText().toString())) {
                    //Store values between instances here
                    SharedPreferences preferences = getPreferences(Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    //Edit the value here
                    editor.putString("addPostText",addPostText.getText().toString());


                    //Commit to storage
                    editor.commit();
                }
            }

            Intent takePhoto = new Intent(AddPostActivity.this, CameraManagerWrapper.class);
            // Passes this activity's class to the camera screen under callingClass.
            takePhoto.putExtra("callingClass", AddPostActivity.this.getClass());
            startActivityForResult(takePhoto, 1);
        }
    }

    /**
     * Display dialog with photo actions based on if there is a photo
     */
    private void showPhotoOptions() {

        // Index 0 takes a new photo and index 1 removes the current one, matching the branch in
        // the click handler.
        String[] photoOptions = new String[] {
            getString(StringIds.take_photo),
            getString(StringIds.remove_photo) };

        ArrayAdapter adapter = new ArrayAdapter<String>(
                AddPostActivity.this,
                android.R.layout.select_dialog_item, photoOptions);

        AlertDialog.Builder builder = new AlertDialog.Builder(AddPostActivity.this);

        builder.setTitle(getString(StringIds.select_option));
        builder.setAdapter( adapter, new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, int item ) {
                if (item == 0) {
                    launchCameraForPost();
                    dialog.cancel();
                }
                else {
                    // Remove Photo
                    dialog.cancel();
                    ImageButton mImageThumbButton = (ImageButton)findViewById(ResourceIds.add_post_image);
                    mImageThumbButton.setImageBitmap(null);
                    // Both the bitmap and the URI are cleared, so the post now needs text before
                    // submitPost accepts it.
                    filteredBitmap = null;
                    imageUri = null;

                    // Make sure if they have text, that the service will fire off
                    EditText postTextField = (EditText)findViewById(ResourceIds.add_post_text);
                    // The button state follows the remaining text: enabled if any, disabled if
                    // empty.
                    if (!TextUtils.isEmpty(postTextField.getText().toString())) {
                        postMenuItem.setEnabled(true);
                    }
                    else {
                        postMenuItem.setEnabled(false);
                    }

                    supportInvalidateOptionsMenu();
                }
            }
        } );

        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Receives the service's answer for a submitted post and ends the screen either way, holding a
     * reference to the activity to do so.
     */
    class LocalResultReceiver extends ResultReceiver {
        private final AddPostActivity activity;

        public LocalResultReceiver(AddPostActivity activity, Handler handler) {
            super(handler);
            this.activity = activity;
        }
        @Override
        protected void onReceiveResult(final int resultCode, final Bundle resultData) {
            this.activity.hideProgressDialog();
            // Result code 0 means the post was queued: the activity returns RESULT_OK with the
            // post id; any other code returns RESULT_CANCELED with no data.
            if (resultCode == 0) {
                // Toast and finish activity
                Toast.makeText(activity.getApplicationContext(), StringIds.post_queued, Toast.LENGTH_SHORT).show();

                final Intent intent = new Intent();
                // The id the service reports under extra_result_post_id is passed back to the
                // caller as postId.
                intent.putExtra("postId", resultData.getLong("extra_result_post_id"));
                this.activity.setResult(Activity.RESULT_OK, intent);

            }
            else {
                // Toast and finish activity
                Toast.makeText(activity.getApplicationContext(), StringIds.error_post_queue_failed, Toast.LENGTH_SHORT).show();
                this.activity.setResult(Activity.RESULT_CANCELED, null);
            }
            // Finishing happens on both branches, so a failed submission also closes the screen.
            activity.finish();
        }
    }

}
