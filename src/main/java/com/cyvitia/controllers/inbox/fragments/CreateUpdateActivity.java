/*
 * Lets the user write a new update or edit an existing one, and posts it in the background.
 * onCreate enters edit mode only when both the "isEditing" and "updateId" extras are present. In
 * edit mode it loads the update and fills in its text. Choosing the menu item builds a SessionInfo
 * from the text and hands it to a PostSubmitTask, with a progress dialog shown. The task reports
 * back through PostSubmitListener, which closes the screen in onStart or keeps it open with an
 * error in onStop. isEditing is shared by onCreate, the menu, the click handler and the listener.
 */
package com.cyvitia.controllers.inbox.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.callbacks.LifecycleListener;
import com.cyvitia.controllers.global.BaseProgressActivity;
import com.cyvitia.models.UserUpdate;
import com.cyvitia.resources.IdResources;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.ResourceAnim;
import com.cyvitia.resources.StringIds;
import com.cyvitia.services.PostSubmitTask;
import com.cyvitia.services.SessionInfo;

public class CreateUpdateActivity extends BaseProgressActivity {

	/**
	 * Callbacks for PostSubmitTask. Both switch to the UI thread through runOnUiThread because
	 * they touch the dialog, toasts and the activity.
	 */
	private final class PostSubmitListener implements LifecycleListener {

		private final EditText text;

		private PostSubmitListener(EditText text) {
			this.text = text;
		}

		@Override
		public final void onStart() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					final String description = isEditing ? "Update edited!" : "Update sent!";
					hideProgressDialog();
					Toast.makeText(getApplicationContext(), description, Toast.LENGTH_SHORT).show();

					InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					// HIDE_IMPLICIT_ONLY hides the keyboard only if it was not opened explicitly.
					// The menu handler has already hidden it with flag 0.
					imm.hideSoftInputFromWindow(text.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
					// Only this path closes the screen. On failure the typed text stays so the
					// user can retry.
					finish();
				}
			});
		}

		@Override
		public final void onStop() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					hideProgressDialog();
					Toast.makeText(getApplicationContext(), "Failed to send update, please try again later", Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	private UserUpdate updateToEdit;
	private MenuItem postMenuItem;
	/**
	 * Package-private so the inner listener and click handler can read it. It stays false unless
	 * both edit extras arrive.
	 */
	boolean isEditing = false;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		return buildMenu(menu);
	}

	/**
	 * Only a new update gets the send title. In edit mode the item keeps the title from the menu
	 * resource. Returning true makes the menu display.
	 */
	private boolean buildMenu(Menu menu) {
		getSupportMenuInflater().inflate(IdResources.create_update, menu);
		postMenuItem = menu.findItem(ResourceIds.com_cyvitia_menu_create_update);
		if (!isEditing) {
			postMenuItem.setTitle(StringIds.com_cyvitia_send);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ResourceIds.com_cyvitia_menu_create_update) {
					
			EditText text = (EditText) findViewById(ResourceIds.create_update_text);
			final String postText = text.getText().toString();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before validation, so it is also gone when the empty-text
			// toast appears.
			imm.hideSoftInputFromWindow(text.getWindowToken(), 0);

			final SessionInfo session = new SessionInfo();
			// details carries the update being edited.
			session.text = postText;
			if (this.isEditing) {
				session.details = this.updateToEdit;
				session.editing = true;
			} else {
				// updateToEdit is not passed, so details keep their default value.
				session.editing = false;					
			}
			
			// Empty text, or text still equal to the placeholder, counts as nothing entered, so nothing is posted.
			if (postText.length() > 0 && !postText.equals(getString(StringIds.com_cyvitia_create_update_placeholder)))
			{			
				// The dialog is hidden by PostSubmitListener on both outcomes. It is never hidden
				// on the empty-text path because it is never shown there.
				showProgressDialog("Posting update....");
				new PostSubmitTask(new PostSubmitListener(text)).execute(session);
			} else {
				Toast.makeText(getApplicationContext(), "Please enter an update to send", Toast.LENGTH_SHORT).show();
			}
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.create_update);
		// An intent with only one of the two extras is treated as a new update.
		if (getIntent().hasExtra("isEditing") && getIntent().hasExtra("updateId")) {
			Bundle extras = getIntent().getExtras();
			Boolean isEditing = extras.getBoolean("isEditing");
			String updateId = extras.getString("updateId");
			this.updateToEdit = UserUpdate.findByUpdateId(updateId);
			this.isEditing = isEditing.booleanValue();
			CyvitiaSingleton.getInstance().setActionBarTitle(this, getResources().getString(StringIds.com_cyvitia_edit_update_menu_title));

		} else {
			CyvitiaSingleton.getInstance().setActionBarTitle(this, getResources().getString(StringIds.com_cyvitia_create_update_menu_title));
		}
		final EditText text = (EditText) findViewById(ResourceIds.create_update_text);
		// If no update was found, the field keeps its layout text, while isEditing still follows
		// the extra.
		if (updateToEdit != null) {
			text.setText(updateToEdit.text);
		}

		text.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View v) {
				// The placeholder is cleared only when creating. In edit mode the field holds the
				// update's real text.
				if (!isEditing && text.getText().toString().equals(getString(StringIds.com_cyvitia_create_update_placeholder))) {
					// When creating a new update, clear the placeholder text on click
					text.setText(null);
				}

			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes the activity first. This then sets the exit animation: fade
		// in for the screen below and slide down for this one.
		this.overridePendingTransition(android.R.anim.fade_in, ResourceAnim.slide_down_out);
	}

}
