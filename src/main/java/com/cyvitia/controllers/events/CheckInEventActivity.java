/*
 * Lets the user pick an event to check in to, from either a default list or a search-results list
 * that share this screen. Selecting a row attaches the event to the current user and saves it, or,
 * with no user, stores it in the static AddPostActivity.checkIn field, then finishes with
 * RESULT_OK. A text field and one button drive the search: typing switches the button between
 * cancel and search labels. Clicking the button either restores the default list or passes the
 * query to the search fragment's loader and restarts it. The button's visible label is the only
 * state that tells the click handler which mode it is in.
 */
package com.cyvitia.controllers.events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.cyvitia.Constants;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.components.loaders.EventSearchLoader;
import com.cyvitia.controllers.events.fragments.BaseEventListFragment;
import com.cyvitia.controllers.events.fragments.SearchCheckInEventFragment;
import com.cyvitia.controllers.takephoto.fragments.AddPostActivity;
import com.cyvitia.models.Event;
import com.cyvitia.models.User;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceAnim;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;

public class CheckInEventActivity extends SherlockFragmentActivity {

	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutResources.event_check_in_list);

		Button closeButton = ((Button) findViewById(ResourceIds.filter_checked_in_events_button));
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent resultIntent = new Intent();
				setResult(Activity.RESULT_CANCELED, resultIntent);
				finish();
				overridePendingTransition(ResourceAnim.slide_down_out,
						android.R.anim.fade_in);
			}
		});

		// Both list fragments are looked up by id, not created here, and must already have their
		// list views when the listeners below are attached.
		final ListFragment fragment = (ListFragment) getSupportFragmentManager().findFragmentById(
				ResourceIds.checkin_event_list);

		final ListFragment fragment2 = (ListFragment) getSupportFragmentManager().findFragmentById(
				ResourceIds.checkin_event_list_search);

		fragment.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> itemView, View view, int position, long id) {

				// Adapter indices run one behind list positions, so tapping list position 3 reads
				// adapter item 2.
				Event selectedEvent = (Event) fragment.getListAdapter().getItem(position - 1);
				// With a signed-in user the choice is persisted on that user; otherwise it is only
				// kept in the static AddPostActivity.checkIn field and nothing is saved.
				if (User.getCurrent() != null)
				{
					User currentUser = User.getCurrent();
					currentUser.currentEvent = selectedEvent;
					currentUser.save();
				}
				else {

					AddPostActivity.checkIn = selectedEvent;
				}
				// The result intent carries no extras; the selection is only reachable through the
				// user record or the static field set above.
				setResult(Activity.RESULT_OK, new Intent());
				finish();
				overridePendingTransition(ResourceAnim.slide_down_out,
						android.R.anim.fade_in);
			}
		});
		
		fragment2.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> itemView, View view, int position, long id) {
				
				// Same selection handling as the default list, applied to the search-results
				// fragment, with the same one-row offset.
				Event selectedEvent = (Event) fragment2.getListAdapter().getItem(position - 1);
				if (User.getCurrent() != null)
				{
					User currentUser = User.getCurrent();
					currentUser.currentEvent = selectedEvent;
					currentUser.save();
				} else {
					AddPostActivity.checkIn = selectedEvent;
				}
				setResult(Activity.RESULT_OK, new Intent());
				finish();
				overridePendingTransition(ResourceAnim.slide_down_out,
						android.R.anim.fade_in);
			}
		});
		
		final EditText eventSearchText = (EditText) findViewById(ResourceIds.filter_checked_in_events);
		final Button eventSearchButton = (Button) findViewById(ResourceIds.filter_checked_in_events_button);
		eventSearchText.setOnClickListener(new View.OnClickListener() {
			
			/**
			 * Shows the search button and clears the search text.
			 */
			@Override
			public void onClick(View v) {
				// Clearing the field also fires the text watcher below, which sets the button
				// label for an empty query.
				eventSearchButton.setVisibility(View.VISIBLE);
				eventSearchText.setText(null);	
			}
		});
		
		eventSearchText.addTextChangedListener(new TextWatcher() {
			
			/**
			 * Switches the button between its two states: if the text is
			 * empty, pushing the button cancels the search. If non-empty,
			 * the button runs the search.
			 */
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Both branches enable the button and only the label differs; the click handler
				// below reads that label to choose its action.
				if (eventSearchText.getText().length() == 0) {
					eventSearchButton.setText(StringIds.com_cyvitia_search_cancel);
					eventSearchButton.setEnabled(true);
				} else {
					eventSearchButton.setText(StringIds.com_cyvitia_search_search);
					eventSearchButton.setEnabled(true);
				}	
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Do nothing		
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Do nothing	
			}
		});
		
		/**
		 * Add a click listener to the Filter button. Either cancels the search
		 * and returns to the default event list, or loads the upcoming events
		 * matching the entered text into the search fragment.
		 */
		eventSearchButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The mode comes from comparing the button's visible label with the cancel string,
				// so any label other than cancel runs a search.
				LinearLayout eventListContainer = (LinearLayout) findViewById(ResourceIds.container_checked_in_event_list);
				LinearLayout eventSearchListContainer = (LinearLayout) findViewById(ResourceIds.container_search_checked_in_events);
				
				// If the button shows "cancel" it clears the search. If not,
				// then it is the search button.
				if (eventSearchButton.getText().equals(
						getResources().getString(StringIds.com_cyvitia_search_cancel))) {
					
					// hide keyboard
					InputMethodManager imm = (InputMethodManager)getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(eventSearchText.getWindowToken(), 0);
					// Cancel shows the default list again and hides the results and the button. It
					// restores the search label before writing the upcoming-events text, and that
					// write fires the watcher again, which sets the label from the new text's
					// length.
					eventListContainer.setVisibility(View.VISIBLE);
					eventSearchListContainer.setVisibility(View.GONE);
					eventSearchButton.setVisibility(View.GONE);
					eventSearchButton.setText(StringIds.com_cyvitia_search_search);
					eventSearchText.setText(StringIds.com_cyvitia_search_upcoming);
				} else {				
					// Search path: the query and the Upcomming event type are stored on the
					// fragment and handed to its loader, so the results list reloads with them.
					String queryString = eventSearchText.getText().toString();
					eventListContainer.setVisibility(View.GONE);
					eventSearchListContainer.setVisibility(View.VISIBLE);
					BaseEventListFragment searchQueryFragment = (SearchCheckInEventFragment) getSupportFragmentManager().findFragmentById(ResourceIds.checkin_event_list_search);
					Constants.EVENT_TYPE searchQueryEventType = Constants.EVENT_TYPE.Upcomming;
					searchQueryFragment.query = queryString;
					searchQueryFragment.eventType = searchQueryEventType;
					((EventSearchLoader) searchQueryFragment.getLoaderManager().getLoader(0))
							.setSearchParameters(queryString, searchQueryEventType, null, null);
					// The fragment must already own loader 0 as an EventSearchLoader, since that
					// loader is fetched and cast before the restart; the fragment itself receives
					// the loader callbacks.
					searchQueryFragment.getLoaderManager().restartLoader(0, null, searchQueryFragment);
					
					// After a search starts, the button reads cancel, so the next click returns to
					// the default list.
					eventSearchButton.setText(StringIds.com_cyvitia_search_cancel);
				}
			}	
		});
		
		CyvitiaSingleton.getInstance().setActionBarTitle(CheckInEventActivity.this,
				getResources().getString(StringIds.com_cyvitia_check_in));
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics start and stop are paired with the activity's visible lifetime.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
