/*
 * Prefills the name fields, the read-only email and the picture from User.getCurrent(). Text
 * watchers enable the save menu item when a name differs from the stored one. Tapping the picture
 * starts CameraManagerWrapper. When that returns RESULT_OK, onActivityResult reads the static
 * photo field, so the picked image reaches this activity through that field and not through the
 * result Intent. The field is cleared in onCreate and onDestroy.
 */
package com.cyvitia.controllers.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cyvitia.AppHelpers;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.callbacks.BooleanResultListener;
import com.cyvitia.callbacks.StringErrorListener;
import com.cyvitia.components.loaders.ImageLoader;
import com.cyvitia.controllers.global.BaseProgressActivity;
import com.cyvitia.managers.CameraManagerWrapper;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.models.User;
import com.cyvitia.models.mapping.postobjects.EditProfilePost;
import com.cyvitia.models.mapping.postobjects.UserPhotoPost;
import com.cyvitia.resources.IdResources;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;
import com.cyvitia.services.EditProfileTask;
import com.cyvitia.services.UserPhotoUploadTask;

import org.springframework.web.client.HttpStatusCodeException;

/**
 * Edits the current user's first and last name and photo; email is shown but not editable. Save
 * sends EditProfileTask and then, only if a photo was picked, UserPhotoUploadTask. The activity
 * finishes only when every request succeeds.
 */
public class EditProfileActivity extends BaseProgressActivity {

    /*
     static member fields
     */
    public static Bitmap photo;// Photo to upload; reset when this activity is created and destroyed

    /**
     * Matches the picker launch in onClick with its result in onActivityResult.
     */
    private final int requestCode = 1;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(IdResources.edit_profile, menu);

        // saveItem is null until the menu exists, so the text watchers check it before use. The
        // setText calls in onCreate fire those watchers before the menu is created.
        saveItem = menu.findItem(ResourceIds.menu_edit_profile_save);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        boolean handled = true;
        if (menuItem.getItemId() == ResourceIds.menu_edit_profile_save) {
            // The dialog stays up until one branch of the listeners below hides it.
            showProgressDialog(getString(StringIds.saving_profile));


            final EditProfilePost post = new EditProfilePost();
            post.firstname = firstNameInput.getText().toString();
            post.lastname = lastNameInput.getText().toString();

            // The email is sent back as displayed, since the view is not editable.
            post.email = emailInput.getText().toString();


            new EditProfileTask(new BooleanResultListener() {
                @Override
                public void onResult(Boolean success, RuntimeException exception) {
                    if (success) {

                        // Update data saved on the database
                        if (currentUser != null) {
                            // The local user record is changed only after the server accepted the
                            // edit, so a failed save leaves it untouched.
                            currentUser.email = post.email;
                            currentUser.firstName = post.firstname;
                            currentUser.lastName = post.lastname;
                            currentUser.save();
                        }

                        // The upload only starts once the profile edit has succeeded, and the
                        // static photo is read at this point.
                        if (EditProfileActivity.photo != null) {

                            UserPhotoPost post1 = new UserPhotoPost();
                            post1.userid = CyvitiaSingleton.getInstance().userId;
                            post1.token = CyvitiaSingleton.getInstance().accessToken;
                            post1.photo = EditProfileActivity.photo;

                            new UserPhotoUploadTask(new StringErrorListener() {
                                @Override
                                public void onError(String errorString, RuntimeException exception) {
                                    hideProgressDialog();
                                    if (errorString != null) {

                                        // This local variable shadows the field and re-reads the
                                        // current user.
                                        User currentUser = User.getCurrent();

                                        if (currentUser != null) {
                                            // The record is saved only when the returned value
                                            // differs, ignoring case, from the stored one.
                                            if (!currentUser.photo.equalsIgnoreCase(errorString)) {
                                                currentUser.photo = errorString;
                                                currentUser.save();
                                            }
                                        }

                                        Toast.makeText(getApplicationContext(), StringIds.profile_has_been_updated, Toast.LENGTH_LONG).show();

                                        EditProfileActivity.this.finish();
                                    } else {
                                        // For HTTP status errors the server's response body is
                                        // shown; any other failure gets a generic toast.
                                        if (exception instanceof HttpStatusCodeException) {
                                            AppHelpers.showError(EditProfileActivity.this, ((HttpStatusCodeException) exception).getResponseBodyAsString(), StringIds.error_profile_update);
                                        } else {
                                            Toast.makeText(EditProfileActivity.this, StringIds.error_profile_update, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }).execute(post1);
                        } else {
                            // When no photo was picked, the activity finishes right after the
                            // profile edit succeeds.
                            hideProgressDialog();

                            Toast.makeText(getApplicationContext(), StringIds.profile_has_been_updated, Toast.LENGTH_LONG).show();

                            EditProfileActivity.this.finish();
                        }
                    } else {
                        // A failed profile edit stops here, and no photo is uploaded.
                        hideProgressDialog();
                        if (exception instanceof HttpStatusCodeException) {
                            AppHelpers.showError(EditProfileActivity.this, ((HttpStatusCodeException) exception).getResponseBodyAsString(), StringIds.error_profile_update);
                        } else {
                            Toast.makeText(EditProfileActivity.this, StringIds.error_profile_update, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }).execute(post);
        } else {
            handled = super.onOptionsItemSelected(menuItem);
        }

        return handled;
    }

    /**
     * currentUser is null when there is no current user; each use in this class checks for that.
     */
    User currentUser;
    MenuItem saveItem;

    private EditText firstNameInput;

    private EditText lastNameInput;

    private TextView emailInput;

    private ImageView profileImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears any bitmap left in the static field, so a photo from an earlier instance is not
        // uploaded.
        photo = null;

        setContentView(LayoutResources.activity_edit_profile);
        // We set the title
        setTitle(StringIds.com_cyvitia_edit_profile);
        currentUser = User.getCurrent();

        // Add text change listener
        firstNameInput = (EditText) findViewById(ResourceIds.com_cyvitia_edit_first_name);
        if(currentUser != null) {
            firstNameInput.setText(currentUser.firstName);
        }
        firstNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // This watcher looks only at the first name. Save is disabled when the first name
                // equals the stored value and enabled otherwise.
                if (saveItem != null) {

                    String fn = charSequence.toString();

                    if(currentUser != null && fn.equals(currentUser.firstName)) {
                        saveItem.setEnabled(false);
                    } else {
                        saveItem.setEnabled(true);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        lastNameInput = (EditText) findViewById(ResourceIds.com_cyvitia_edit_last_name);
        if(currentUser != null) {
            lastNameInput.setText(currentUser.lastName);
        }
        lastNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (saveItem != null) {

                    String ln = charSequence.toString();

                    // This watcher mirrors the first-name one, for the last name.
                    if(currentUser != null && ln.equals(currentUser.lastName)) {
                        saveItem.setEnabled(false);
                    } else {
                        saveItem.setEnabled(true);
                    }


                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        emailInput = (TextView)findViewById(ResourceIds.com_cyvitia_edit_email);
        if(currentUser != null) {
            emailInput.setText(currentUser.email);
        }



        // Set listeners
        profileImage = (ImageView)findViewById(ResourceIds.com_cyvitia_edit_profile_pic);
        if(currentUser != null) {
            // The small-size URL is built from the stored photo value.
            ImageLoader.display(profileImage, SPONImageUtility.buildImageUrl(SPONImageUtility.SPONImageSize.SPON_IMAGE_SIZE_SMALL, currentUser.photo));
        }
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    Intent intent = new Intent(EditProfileActivity.this, CameraManagerWrapper.class);
                    // These extras name this class and ask the picker to show a source chooser;
                    // CameraManagerWrapper interprets them.
                    intent.putExtra("callingClass", EditProfileActivity.this.getClass());
                    intent.putExtra("show_source_chooser", true);


                    startActivityForResult(intent, requestCode);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The returned Intent is not read; the image comes from the static photo field.
        if (resultCode == RESULT_OK) {
            if (requestCode == this.requestCode) {

                if (photo != null) {

                    profileImage.setImageBitmap(photo);
                    // Picking a photo enables save even when neither name has changed.
                    saveItem.setEnabled(true);


                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the static bitmap so it is not held once this activity is gone.
        EditProfileActivity.photo = null;
    }
}
