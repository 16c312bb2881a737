/*
 * Runs the event search screen and opens SearchDetailActivity for a chosen event. The real action
 * bar is hidden, and a SearchView is placed in a layout bar. From/to date pickers are shown only
 * for upcoming events. onQueryTextChange keeps the typed text in queryText, and DatePickerFragment
 * returns dates to onDateSet, which checks them and stores fromDate and toDate. Submitting from
 * the keyboard or the search button writes these filters into the arguments of the
 * EventListFragment tagged "list_fragment" and restarts its loader.
 */
package com.cyvitia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.widget.SearchView;
import com.actionbarsherlock.widget.SearchView.OnQueryTextListener;
import com.google.analytics.tracking.android.EasyTracker;
import com.cyvitia.Constants.EVENT_TYPE;
import com.cyvitia.dialog.DatePickerFragment;
import com.cyvitia.dialog.DateSetListener;
import com.cyvitia.fragment.EventListFragment;
import com.cyvitia.fragment.EventSelectListener;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Event;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceAnim;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SearchEventsActivity extends SherlockFragmentActivity
		implements View.OnClickListener, OnQueryTextListener, DateSetListener, EventSelectListener {

	/**
	 * Assigned in onCreate; onClick, onQueryTextSubmit and onResume all depend on it being set.
	 */
	SearchView searchView;
	private Calendar fromDate = null;
	private Calendar toDate = null;
	/**
	 * Latest text from onQueryTextChange. The search button submits this value, which stays null
	 * until the user types.
	 */
	String queryText = null;
	/**
	 * Kept when the intent has no "event_type" extra; only Upcomming shows the date fields.
	 */
	private EVENT_TYPE eventType = EVENT_TYPE.Upcomming;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(LayoutResources.activity_search);
		
		if (this.getIntent().hasExtra("event_type")) {
			eventType = (EVENT_TYPE) this.getIntent().getExtras().getSerializable("event_type");
		}
		
		this.getSupportActionBar().hide();
		ActionBar actionBar = this.getSupportActionBar();

		ViewGroup fakeActionBar = (ViewGroup) findViewById(ResourceIds.fake_action_bar);

		// The context still comes from the hidden bar, so the SearchView is styled like an
		// action-bar widget.
		Context context = actionBar.getThemedContext();
		final SearchView searchView = new SearchView(context);
		searchView.setQueryHint(getString(StringIds.com_cyvitia_event_search_upcoming));
		searchView.setOnQueryTextListener(this);
		
		// Inserted at index 1, after the bar's first child, with weight 1 so it fills the
		// remaining width.
		fakeActionBar.addView(searchView, 1 ,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		// Expanded from the start, so the text field is open without tapping a search icon.
		searchView.onActionViewExpanded();
		this.searchView = searchView;

		if (eventType == EVENT_TYPE.Upcomming) {
			TextView startDate = (TextView) this.findViewById(ResourceIds.textFromDate);
			TextView endDate = (TextView) this.findViewById(ResourceIds.textToDate);
			startDate.setOnClickListener(this);
			endDate.setOnClickListener(this);
		} else {
			 this.findViewById(ResourceIds.dates_container).setVisibility(View.GONE);
		}
		
		this.findViewById(ResourceIds.search_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchView.clearFocus();
				// A null queryText is fine here, because onQueryTextSubmit tests the query with
				// TextUtils.isEmpty.
				onQueryTextSubmit(queryText);
			}
		});
		
		
		this.findViewById(ResourceIds.fake_action_home_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchView.clearFocus();
				SearchEventsActivity.this.finish();
				
			}
		});

		// Only on first creation; after a restore the fragment manager brings back the tagged list
		// fragment that onQueryTextSubmit looks up.
		if (icicle == null) {
			EventListFragment eventListfragment = EventListFragment.newInstance(eventType);
			FragmentManager fragmentManager = this.getSupportFragmentManager();
			fragmentManager.beginTransaction().add(ResourceIds.fragment_container, eventListfragment, "list_fragment").commit();
		}
	}

	@Override
	public void onClick(View v) {
		// Invoke the date picker in a DialogFragment
		
		searchView.clearFocus();
		
		Date dateToUse = null;
		// The clicked view's id also becomes the dialog's tag, and onDateSet uses it to tell which
		// field was picked.
		Integer idToUse = v.getId();
		final Calendar fromCal = Calendar.getInstance();
		if (idToUse == ResourceIds.textFromDate) {
			if (fromDate != null) {
				dateToUse = fromDate.getTime();
			} else {
				dateToUse = fromCal.getTime();
			}
			
		} else if (idToUse == ResourceIds.textToDate) {
			if (toDate != null) {
				dateToUse = toDate.getTime();
			} else {
				// Default end date is four months after the start date
				if (fromDate != null) {
					fromCal.setTime(fromDate.getTime());
				} 
				// With no end date chosen, the default end is four months after the chosen start,
				// or after today when no start is set. For example, a start of 10 March gives 10
				// July.
				fromCal.add(Calendar.MONTH, 4);
				dateToUse = fromCal.getTime();
			}
		}
		// Stays null for any view other than the two date fields, so no dialog opens.
		if (dateToUse != null) {
			DatePickerFragment dialogFragment = DatePickerFragment.newInstance(dateToUse, idToUse);
			dialogFragment.show(this.getSupportFragmentManager(), "date_tag");
		}
	}

	private void showDate(int viewId, Calendar date) {
		TextView txtTime = (TextView) findViewById(viewId);
		String suffix = DateFormatUtils.ordinalSuffix(date.get(Calendar.DAY_OF_MONTH));
		// The suffix is quoted, so its letters are printed as text rather than read as format
		// symbols; the pattern starts with a space.
		SimpleDateFormat dateFormat = new SimpleDateFormat(" d'" + suffix + "' MMM yyyy");
		txtTime.setText(dateFormat.format(date.getTime()));
	}

	@Override
	public final void onDateSet(Serializable tag, int year, final int month, final int day) {
		final Integer idToUse = (Integer) tag;
		final Calendar today = Calendar.getInstance();
		if (idToUse == ResourceIds.textFromDate) {
			
			final Calendar setTime = Calendar.getInstance();
			setTime.set(year, month, day);
			// setTime is created after today, so it keeps the current time of day and picking
			// today's date is accepted; only earlier dates show the error.
			if (today.after(setTime)) {
				Toast.makeText(SearchEventsActivity.this, StringIds.error_date_less_present, Toast.LENGTH_LONG)
						.show();
			} else {
				this.showDate(idToUse, setTime);
				fromDate = setTime;
				
				// If the new start is on or after the end, the existing toDate object is moved in
				// place to four months after the start. For example, a start of 1 June with an end
				// of 15 May makes the end 1 October.
				if (toDate != null && setTime.compareTo(toDate) >= 0) {
					toDate.setTime(setTime.getTime());
					toDate.add(Calendar.MONTH, 4);
					this.showDate(ResourceIds.textToDate, toDate);
				}
			}
		} else if (idToUse == ResourceIds.textToDate) {
			
			final Calendar setTime = Calendar.getInstance();
			setTime.set(year, month, day);
			if (today.after(setTime)) {
				Toast.makeText(SearchEventsActivity.this, StringIds.error_date_less_present, Toast.LENGTH_LONG)
						.show();
			} else {
				// An end before the start is rejected, while an end on the same moment is
				// accepted.
				if (fromDate != null && setTime.before(fromDate)) {
					Toast.makeText(SearchEventsActivity.this, StringIds.error_to_date_before_from_date, Toast.LENGTH_LONG)
					.show();
				} else {
					this.showDate(idToUse, setTime);
					toDate = setTime;
				}
				
			}
			
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		
		searchView.clearFocus();
		
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		final int backStackEntryCount = fragmentManager.getBackStackEntryCount();
		if (backStackEntryCount > 1) {
			// With flag 0, this pops the entries above the one named "list_fragment" and keeps
			// that entry.
			fragmentManager.popBackStack("list_fragment", 0);
		}
		final Fragment eventFragment = fragmentManager.findFragmentByTag("list_fragment");
		if (eventFragment != null) {
			EventListFragment eventListFragment = (EventListFragment) eventFragment;
			Date from = fromDate != null ? fromDate.getTime() : null;
			Date to = toDate != null ? toDate.getTime() : null;
			EVENT_TYPE type = eventType;
			
			// The filters are written into the fragment's own arguments, so they stay with the
			// fragment and are the bundle the loader receives.
			Bundle bundle = eventListFragment.getArguments();
			EventListFragment.putFilterArguments(bundle, type, query, from, to);
			
			// Loader 1 when no filter is set, loader 2 otherwise
			int id = 2;
			// Clearing the text with no dates chosen therefore goes back to loader 1.
			if (TextUtils.isEmpty(query) && from == null && to == null) {
				id = 1;
			}
			eventListFragment.getLoaderManager().restartLoader(id, bundle, eventListFragment.loaderCallbacks);
			// Hides the list so its progress state shows until the restarted loader delivers.
			eventListFragment.setListShown(false);
			
		}
		
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		queryText = newText;
		// Returning false leaves the SearchView's own handling of the change in place.
		return false; 
	}

	@Override
	public void onResume() {
		super.onResume();
		// Removing focus on every resume keeps the soft keyboard from opening over the results.
		searchView.clearFocus();
	}

	@Override
	public final void onEventSelected(Event event) {
		Intent eventDetaiFragment = new Intent(this, SearchDetailActivity.class);
		// SearchDetailActivity.onCreate reads this "eventId" extra.
		eventDetaiFragment.putExtra("eventId", event.eventId);
		this.startActivity(eventDetaiFragment);
		// SearchDetailActivity plays the mirror of this slide when the user goes back.
		overridePendingTransition(ResourceAnim.slide_in_right, ResourceAnim.slide_out_left);
	}
	@Override
	public void onStart() {
	  super.onStart();
	  EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance().activityStop(this);
	}
	
}
