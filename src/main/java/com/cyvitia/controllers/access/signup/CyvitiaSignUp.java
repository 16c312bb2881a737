/*
 * Collects sign-up details, checks them, and hands a filled SignupPost to SignupTask, which later
 * calls back into this activity through showError, openHome and the progress dialog methods. Two
 * paths share the form: a plain sign-up needing a photo and password, and a Facebook one, entered
 * with a serialized Parameters extra, that prefills fields, hides the password fields and requires
 * a gender instead. The static profilePhoto bitmap links this screen, the camera result and
 * SignupTask's upload step. Date and gender dialogs report back through onDateSet and
 * onChoiceClicked, both matched on the tag "dob_picker".
 */
package com.cyvitia.controllers.access.signup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitia.ActivityClassLocator;
import com.cyvitia.AppHelpers;
import com.cyvitia.DeviceTokenProvider;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.components.loaders.ImageLoader;
import com.cyvitia.controllers.global.BaseProgressActivity;
import com.cyvitia.controllers.global.GenericWebViewActivity;
import com.cyvitia.dialog.AlertDialogFragment;
import com.cyvitia.dialog.ChoiceListener;
import com.cyvitia.dialog.DatePickerFragment;
import com.cyvitia.dialog.DateSetListener;
import com.cyvitia.jsonmodel.ServerSideSettings.URLs;
import com.cyvitia.managers.CameraManagerWrapper;
import com.cyvitia.models.mapping.postobjects.SignupPost;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceArray;
import com.cyvitia.resources.ResourceDimen;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;
import com.cyvitia.social.SocialShareUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

import org.springframework.web.client.HttpStatusCodeException;

public class CyvitiaSignUp extends BaseProgressActivity implements ChoiceListener, DateSetListener {
	static final String TAG = CyvitiaSignUp.class.getName();
	/**
	 * Static so SignupTask can read it after the request and so it survives the camera round trip;
	 * null means no photo was picked. onCreate and onDestroy both reset it.
	 */
	public static Bitmap profilePhoto;
	/**
	 * Request code for the camera screen; onActivityResult reacts only to a result carrying this
	 * code.
	 */
	private final int imageRequestCode = 1;

	/**
	 * The running network task, either the sign-up or the photo upload that SignupTask stores
	 * here; onStop cancels whichever it is.
	 */
	AsyncTask<?, ?, ?> signupTask = null;

	private EditText firstNameField;
	private EditText lastNameField;
	private TextView genderView;
	TextView dobView;
	/**
	 * Chosen date of birth, null when none; the date field shows it and signup formats it for the
	 * server.
	 */
	Date dob = null;

	private EditText emailField;
	private EditText passwordField;
	private EditText passwordConfirmField;
	private CheckBox termsCheckBox;
	/**
	 * Either -1 for no choice or the string id of the chosen gender label; it is enforced as
	 * required only on the Facebook path.
	 */
	int genderId = -1;

	private ImageView profilePicView;
	private ImageView profilePicButton;
	private SignupPost signupPost;

	/**
	 * Prefill data passed under the "parameters" extra; its presence switches onCreate into the
	 * Facebook path, and the three fb fields are copied into signupPost.
	 */
	public static class Parameters implements Serializable {
		public String email;
		public String firstName;
		public String lastName;
		public String gender;
		public Date dob;
		public String fbId;
		public String fbAccessToken;
		public String fbThirdpartyId;
	}

	/**
	 * An HttpStatusCodeException carries a server reply, so its body is shown through AppHelpers;
	 * anything else, null included, gets the generic connection toast.
	 */
	void showError(RuntimeException error) {
		if(error!=null && error instanceof HttpStatusCodeException) {
			AppHelpers.showError(this, ((HttpStatusCodeException) error).getResponseBodyAsString(), -1);
			return;
		}
		Toast.makeText(this, StringIds.please_connect, Toast.LENGTH_LONG).show();
		return;
	}

	final  void submit() {
		if (reportErrors())
			signup();
	}

	/**
	 * Gathers every failed rule in order and shows them at once in one long toast, one message per
	 * line, returning true only when the queue stays empty. A Facebook sign-up (facebookid set)
	 * skips the photo and password rules but needs a gender.
	 */
	boolean reportErrors() {
		boolean canContinue = true;
		Queue<Integer> errors = new LinkedList<Integer>();

		if(signupPost.facebookid==null && profilePhoto == null) {
			errors.add(StringIds.com_cyvitia_errors_profile_picture_required);
		}
		if (firstNameField.getText().length() == 0) {
			errors.add(StringIds.com_cyvitia_errors_first_name_required);
		}
		if (lastNameField.getText().length() == 0) {
			errors.add(StringIds.com_cyvitia_errors_last_name_required);
		}
		if (emailField.getText().length() == 0) {
			errors.add(StringIds.com_cyvitia_errors_email_required);
		}

		// Password checks stop at the first failure: a 5-character password reports only the
		// minimum-length message, and the confirm field is compared only once the password has 6
		// or more characters.
		if(signupPost.facebookid==null) {
			if(passwordField.getText().length() == 0) {
				errors.add(StringIds.com_cyvitia_errors_password_required);
			} else if(passwordField.getText().length() < 6) {
				errors.add(StringIds.com_cyvitia_errors_password_minimum);
			} else if(passwordConfirmField.getText().length() == 0) {
				errors.add(StringIds.com_cyvitia_errors_password_confirm_required);
			} else if(!passwordField.getText().toString().equals(passwordConfirmField.getText().toString())) {
				errors.add(StringIds.com_cyvitia_errors_password_match);
			}
		} else {
			// check for gender only
			if(genderId == -1) {
				errors.add(StringIds.com_cyvitia_errors_gender);
			}
		}

		if (!termsCheckBox.isChecked()) {
			errors.add(StringIds.com_cyvitia_errors_accept_tc);
		}

		if (!errors.isEmpty()) {
			canContinue = false;
			StringBuffer errorsBuffer = new StringBuffer(128);
			Integer nextError;
			Iterator<Integer> iter = errors.iterator();
			while (iter.hasNext()) {
				nextError = iter.next();
				if (errorsBuffer.length() > 0) {
					errorsBuffer.append("\n");
				}
				errorsBuffer.append(this.getString(nextError));
			}
			errors.clear();
			Toast.makeText(this, errorsBuffer.toString(), Toast.LENGTH_LONG).show();
		}
		return (canContinue);
	}
	
	/**
	 * Copies the form into signupPost, starts SignupTask and shows the progress dialog; SignupTask
	 * hides the dialog in each of its outcomes.
	 */
	void signup() {
		signupPost.firstname = firstNameField.getText().toString();
		signupPost.lastname = lastNameField.getText().toString();
		signupPost.email = emailField.getText().toString();
		signupPost.password = passwordField.getText().toString();
		// The gender sent is the shown label lowercased, so it depends on the gender strings; an
		// empty label sends an empty string.
		signupPost.gender = genderView.getText().toString().toLowerCase();
		if(dob!=null) {
			// Sent as four-digit year, month and day joined by dashes; the US locale keeps the
			// digits ASCII whatever the device language. No date sends an empty string.
			signupPost.dob = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dob);
		} else {
			signupPost.dob = "";
		}
		// set client id from resources
		signupPost.clientid = this.getString(StringIds.client_app_id);
		// set device id
		signupPost.devicetoken = new DeviceTokenProvider(getApplicationContext()).getDeviceToken().toString();
		signupPost.version = 3;
		// The task is kept in signupTask so onStop can cancel it.
		signupTask = new SignupTask(this).execute(signupPost);
		showProgressDialog(this.getString(StringIds.signing_up_progress));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears a photo left in the static field by an earlier instance, so the photo rule starts
		// unmet.
		profilePhoto = null;
		setContentView(LayoutResources.activity_cyvitia_signup);
		setTitle(StringIds.com_cyvitia_title_signup);
		
		signupPost = new SignupPost();

		firstNameField = (EditText) findViewById(ResourceIds.com_cyvitia_signup_first_name);
		lastNameField = (EditText) findViewById(ResourceIds.com_cyvitia_signup_last_name);
		genderView = (TextView) findViewById(ResourceIds.com_cyvitia_signup_gender);
		genderView.setOnClickListener(clickListener);
		dobView = (TextView) findViewById(ResourceIds.com_cyvitia_signup_dob);
		// A touch listener rather than a click listener, so the tap position can be tested against
		// the delete icon placed on the right after a date is picked.
		dobView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = true;
				final int action = MotionEventCompat.getActionMasked(event);
				switch(action) {
				  case MotionEvent.ACTION_DOWN:
					  break;
				  // DOWN is consumed so that UP is delivered and acted on here; any other action
				  // returns false.
				  case MotionEvent.ACTION_UP:
					  // special case for removing dob
					    final TextView tv = (TextView) v;
				        final int x = (int) event.getX();
				        final int y = (int) event.getY();
				        boolean openPicker = true;

				        final Drawable[] drawables = tv.getCompoundDrawables();
				        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
				        // right icon, null until onDateSet adds the delete icon. The hit box spans
				        // the icon's width from the right edge, widened by 5 px on each side.
				        if(drawables != null && drawables.length > 3 && drawables[2]!=null) {
					        final Rect bounds = drawables[2].getBounds(); // this is the drawable to the right

					        // check whether the touch hit the drawable on the right
					        if (x >= (tv.getRight() - bounds.width() - 5) && x <= (tv.getRight() - tv.getPaddingRight() + 5) &&
					            y >= (tv.getPaddingTop() - 5) && y <= ((tv.getHeight() - tv.getPaddingBottom()) + 5)) {
					            // the delete icon was tapped: clear the shown date instead of opening the picker
					        	dobView.setText(null);
					        	dob = null;
					        	// With the icon removed, later taps anywhere on the field open the
					        	// picker until a new date is set.
					        	dobView.setCompoundDrawables(null, null, null, null);
					        	openPicker = false;
					        	result = true;
					        }
				      
				        }
					    if (openPicker) {
					    	// The picker opens on today when no date is set, otherwise on the
					    	// chosen date; its tag routes the result to onDateSet.
					    	DatePickerFragment picker = DatePickerFragment.newInstance(dob==null?Calendar.getInstance().getTime():dob, "dob_picker");
					    	picker.show(getSupportFragmentManager(), "fragment_dialogue_tag");
					    	result = true;
					    }
					  break;
				  default: result = false;
				}
				return result;
			}
		});
		
		emailField = (EditText) findViewById(ResourceIds.com_cyvitia_signup_email);
		passwordField = (EditText) findViewById(ResourceIds.com_cyvitia_signup_password);
		passwordConfirmField = (EditText) findViewById(ResourceIds.com_cyvitia_signup_password_confirm);
		termsCheckBox = (CheckBox) findViewById(ResourceIds.com_cyvitia_signup_accept_tc);

		
		profilePicView = (ImageView) findViewById(ResourceIds.com_cyvitia_signup_profile_pic);
		
		// Same view id as profilePicView, so the photo itself acts as the button that opens the
		// camera screen.
		profilePicButton = (ImageView) findViewById(ResourceIds.com_cyvitia_signup_profile_pic);
		profilePicButton.setOnClickListener(clickListener);
		
		// set values when passed in parameters
		final Bundle args = this.getIntent().getExtras();
		if(args!=null && args.containsKey("parameters")) {
			// The cast requires the extra to be a Parameters instance; its email and names prefill
			// the form and stay editable.
			Parameters parameters = (Parameters)args.getSerializable("parameters");
			
			// load parameters
			emailField.setText(parameters.email);
			firstNameField.setText(parameters.firstName);
			lastNameField.setText(parameters.lastName);
			// show facebook panel since this is a facebook signup
			LinearLayout fbPanel = (LinearLayout) findViewById(ResourceIds.com_cyvitia_signup_facebook_panel);
			fbPanel.setVisibility(View.VISIBLE);
			
			// convert the gender to a key
			final String fbGener = parameters.gender;
			int genderId = -1;
			if(!TextUtils.isEmpty(fbGener)) {
				// Matching is case-insensitive after trimming, so " Female " maps to
				// gender_female; any other value leaves -1 and the gender label unset.
				String lowerGender = fbGener.toLowerCase().trim();
				if("male".equals(lowerGender)) {
					genderId = StringIds.gender_male;
				} else if("female".equals(lowerGender)) {
					genderId = StringIds.gender_female;
				}
			}
			this.genderId = genderId;
			if(genderId!=-1)
				genderView.setText(this.getString(this.genderId));
			
			dob = parameters.dob;
			if(dob!=null) {
				   // Shown in the device's default date style, unlike the fixed yyyy-MM-dd form
				   // sent to the server.
				   String gsonDate = DateFormat.getDateInstance().format(dob);
				   dobView.setText(gsonDate);
			}
			signupPost.facebookid = parameters.fbId;
			signupPost.facebookaccesstoken = parameters.fbAccessToken;
			signupPost.facebookthirdpartyid = parameters.fbThirdpartyId;
			// set photo
	        int size = (int) CyvitiaSignUp.this.getResources().getDimension(ResourceDimen.signup_image_size);
			String photoUrl = SocialShareUtils.buildProfilePictureUrl(parameters.fbId, size, size);
	        signupPost.photourl = photoUrl;
			// load photo
	        ImageLoader.loadImage(profilePicView, signupPost.photourl);
		    
	        // The password fields are cleared and hidden, so this path sends an empty password and
	        // reportErrors skips the password rules.
	        passwordField.setText("");
	        passwordField.setVisibility(View.GONE);
	        
	        passwordConfirmField.setText("");
	        passwordConfirmField.setVisibility(View.GONE);
		}
		
		final TextView termsAndConditions = (TextView)findViewById(ResourceIds.termsAndConditions);
		termsAndConditions.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// The terms link works only once server settings are loaded with a non-empty terms
				// URL; otherwise the tap does nothing.
				URLs serverSettingsUrls = CyvitiaSingleton.getInstance().getUrls();
				String tcUrl = serverSettingsUrls != null ? serverSettingsUrls.getTac() : null;

				if (!TextUtils.isEmpty(tcUrl)) {
					Intent intent = new Intent(view.getContext(), GenericWebViewActivity.class);
					intent.putExtra("url", tcUrl);
					startActivity(intent);
				}
			}
		});

		Button b = (Button) findViewById(ResourceIds.signup);
		b.setOnClickListener(clickListener);

		b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				submit();
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for the camera request code updates the preview, and only when
		// profilePhoto has been filled.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == this.imageRequestCode) {
				if (profilePhoto != null) {
					profilePicView.setImageBitmap(profilePhoto);
				}
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a stopped screen is
		// neither navigated home nor shown an error.
		if (signupTask != null) {
			signupTask.cancel(true);
			signupTask = null;
		}
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // Drops the static bitmap reference when this screen ends.
	    profilePhoto = null;
	}

	/**
	 * Shared handler routing by view id: sign-up button, gender label or profile picture.
	 */
	final private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View view) {
			final int id = view.getId();
			if (id == ResourceIds.signup) {
				submit();
			} else if (id == ResourceIds.com_cyvitia_signup_gender) {
				String[] items = getResources().getStringArray(ResourceArray.gender_items);
				// Preselects index 1 for female and 0 otherwise, matching onChoiceClicked, which
				// maps index 0 to male; the order of gender_items must agree.
				int selection = genderId==StringIds.gender_female?1:0;
				// The dialog is tagged "dob_picker", the tag onChoiceClicked checks for.
				AlertDialogFragment.createChoiceDialog(getResources(), "dob_picker", -1, items, selection, null)
						.show(getSupportFragmentManager(), "fragment_dialogue_tag");
			} else if (id == ResourceIds.com_cyvitia_signup_profile_pic) {
				final Intent intent = new Intent(CyvitiaSignUp.this, CameraManagerWrapper.class);
				// Passes this class and asks for the source chooser; the result returns to
				// onActivityResult with imageRequestCode.
				intent.putExtra("callingClass", CyvitiaSignUp.this.getClass());
				intent.putExtra("show_source_chooser", true);
				CyvitiaSignUp.this.startActivityForResult(intent, CyvitiaSignUp.this.imageRequestCode);
			}
		}
	};

	protected final void openHome() {
		final Intent homeIntent = new Intent(this, ActivityClassLocator.getPrimaryClass());
		// CLEAR_TOP closes activities above the home activity if it is already in the task, so
		// back does not return to sign-up in that case.
		homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(homeIntent);
	}

	@Override
	public final void onDateSet(Serializable fragmentTag, int year, int month, int day) {
		if("dob_picker".equals(fragmentTag)) {
	        // set date
	        Calendar chosen = Calendar.getInstance();
	        // Calendar months are zero-based, as the picker reports them. The chosen day keeps the
	        // current time of day and is built before now, so picking today passes the future
	        // check.
	        chosen.set(year, month, day);
	        Calendar now = Calendar.getInstance();
	        if(now.before(chosen)) { // dob is in the future
				Toast.makeText(this, StringIds.com_cyvitia_errors_date, Toast.LENGTH_SHORT).show();
	        } else {
		        dob  = chosen.getTime();
		        dobView.setText(DateFormat.getDateInstance().format(dob));
		        // The delete icon added here is what the touch listener tests for to clear the
		        // date.
		        dobView.setCompoundDrawablesWithIntrinsicBounds(null, null, CyvitiaSignUp.this.getResources().getDrawable(android.R.drawable.ic_input_delete), null);
	        }
		}
	}

	@Override
	public final void onChoiceClicked(Serializable fragmentTag, int which, Bundle args) {
		if("dob_picker".equals(fragmentTag)) {
			// Index 0 is male and any other index is female.
			genderId = which==0?StringIds.gender_male:StringIds.gender_female;
			// The int overload of setText loads the string resource with that id.
			genderView.setText(genderId);
		}
	}

}
