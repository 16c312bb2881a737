package com.cyvitia.controllers.events;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cyvitia.ServiceFactory;
import com.cyvitia.controllers.events.fragments.VenueSearchFragment;
import com.cyvitia.controllers.events.fragments.VenueSelectionListener;
import com.cyvitia.controllers.global.BaseProgressActivity;
import com.cyvitia.managers.LocationHelper;
import com.cyvitia.models.CustomVenue;
import com.cyvitia.models.GoogleVenue;
import com.cyvitia.models.GoogleVenueDetail;
import com.cyvitia.resources.IdResources;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;
import com.cyvitia.whitelabelcore.ViewIds;

import java.net.URI;
import java.net.URLEncoder;
import java.util.List;

/**
 * Chooses the place of an event: a Google Places search, or a venue entered by hand. When creating
 * ("eventData" extra) it continues to EventEditActivity; when editing ("isEditing") it returns the
 * venue as "googleVenue" or "customVenue".
 */
public class CreateEventLocationActivity extends BaseProgressActivity implements VenueSelectionListener {

	private EventData eventData;
	private boolean isEditing;
	// True while the hand-entered venue form is shown
	private boolean creatingVenue = false;
	private AsyncTask<GoogleVenue, Void, GoogleVenueDetail> detailTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutResources.activity_create_event_location);
		setTitle(StringIds.com_cyvitia_select_new_event_venue_location);

		isEditing = getIntent().getBooleanExtra("isEditing", false);
		eventData = getIntent().getParcelableExtra("eventData");

		Button searchButton = (Button) findViewById(ResourceIds.button_search);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
	}

	private void search() {
		EditText searchText = (EditText) findViewById(ResourceIds.edit_search_terms);
		String term = searchText.getText().toString().trim();
		if (TextUtils.isEmpty(term)) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);

		getSupportFragmentManager().beginTransaction()
				.replace(ResourceIds.container_search_results, VenueSearchFragment.newInstance(term))
				.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getSupportMenuInflater().inflate(IdResources.menu_create_location, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ViewIds.com_cyvitia_menu_create_location) {
			if (!creatingVenue) {
				// Show the form for a venue entered by hand
				creatingVenue = true;
				setContentView(LayoutResources.activity_create_venue);
			} else {
				saveCustomVenue();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private String fieldText(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	private void saveCustomVenue() {
		CustomVenue venue = new CustomVenue();
		venue.venueName = fieldText(ResourceIds.venue_name);
		if (TextUtils.isEmpty(venue.venueName)) {
			Toast.makeText(this, StringIds.com_cyvitia_create_venue_name_hint, Toast.LENGTH_SHORT).show();
			return;
		}
		venue.addr1 = fieldText(ResourceIds.venue_address_1);
		venue.addr2 = fieldText(ResourceIds.venue_address_2);
		venue.city = fieldText(ResourceIds.venue_city);
		venue.county = fieldText(ResourceIds.venue_county_state);
		venue.country = fieldText(ResourceIds.venue_country);
		venue.postcode = fieldText(ResourceIds.venue_post_code_zip_code);

		StringBuilder address = new StringBuilder();
		for (String part : new String[] { venue.addr1, venue.addr2, venue.city, venue.postcode, venue.country }) {
			if (!TextUtils.isEmpty(part)) {
				address.append(address.length() > 0 ? ", " : "").append(part);
			}
		}
		venue.address = address.toString();

		// The venue is placed where the device is
		Location location = LocationHelper.instance != null ? LocationHelper.instance.getLastKnownBestLocation() : null;
		if (location != null) {
			venue.latitude = location.getLatitude();
			venue.longitude = location.getLongitude();
		}
		venueChosen("customVenue", venue);
	}

	@Override
	public void onVenuesFound(List<GoogleVenue> items) {
		// The search fragment shows the results and its own empty text.
	}

	@Override
	public void onVenueSelected(final GoogleVenue venue) {
		if (detailTask != null) {
			return;
		}
		TextView chosen = (TextView) findViewById(ResourceIds.create_event_confirm_venue);
		chosen.setText(venue.name);
		chosen.setVisibility(View.VISIBLE);
		showProgressDialog(getString(StringIds.loading_google_venue_details));

		final String fmt = getString(StringIds.google_places_reference_url_fmt);
		detailTask = new AsyncTask<GoogleVenue, Void, GoogleVenueDetail>() {
			@Override
			protected GoogleVenueDetail doInBackground(GoogleVenue... venues) {
				try {
					String url = String.format(fmt, URLEncoder.encode(venues[0].placeId, "UTF-8"));
					return ServiceFactory.getRestTemplate().getForObject(URI.create(url), GoogleVenueDetail.class);
				} catch (Exception e) {
					Log.e("CreateEventLocation", "Venue details failed", e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(GoogleVenueDetail detail) {
				detailTask = null;
				hideProgressDialog();
				if (detail == null) {
					Toast.makeText(getApplicationContext(), StringIds.error_google_venue_info, Toast.LENGTH_SHORT).show();
					return;
				}
				venue.detail = detail;
				venueChosen("googleVenue", venue);
			}
		};
		detailTask.execute(venue);
	}

	/**
	 * Returns the venue to the editor, or goes on to the confirmation of a new event.
	 */
	private void venueChosen(String key, Parcelable venue) {
		if (isEditing) {
			Intent data = new Intent();
			data.putExtra(key, venue);
			setResult(RESULT_OK, data);
			finish();
			return;
		}
		eventData.googleVenue = venue instanceof GoogleVenue ? (GoogleVenue) venue : null;
		eventData.customVenue = venue instanceof CustomVenue ? (CustomVenue) venue : null;
		Intent intent = new Intent(this, EventEditActivity.class);
		intent.putExtra("eventData", eventData);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (detailTask != null) {
			detailTask.cancel(false);
			detailTask = null;
		}
	}
}
