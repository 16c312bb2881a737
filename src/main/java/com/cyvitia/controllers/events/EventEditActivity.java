/*
 * Final confirmation screen for a new event: it shows the collected EventData and the cached
 * photo, looks for possible duplicates, and creates the event on request. The creatorTask field
 * holds whichever background task is running, either the duplicate fetch started in onStart or the
 * create task started from the menu. Each task's callbacks set the field back to null, and while
 * it is set the confirm action does nothing. A successful create starts a photo upload from
 * CyvitiaSingleton.cachedBitmap, then immediately opens the new event's detail screen and finishes
 * this one. Tapping a listed duplicate opens that event instead.
 */
package com.cyvitia.controllers.events;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cyvitia.AppHelpers;
import com.cyvitia.ActivityClassLocator;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.callbacks.EventListListener;
import com.cyvitia.callbacks.EventSelectionListener;
import com.cyvitia.callbacks.StringRequestListener;
import com.cyvitia.components.adapters.EventOverviewAdapter2;
import com.cyvitia.controllers.global.BaseProgressActivity;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Event;
import com.cyvitia.models.GoogleVenueDetail;
import com.cyvitia.models.mapping.postobjects.EventPhotoPost;
import com.cyvitia.resources.IdResources;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceAnim;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;
import com.cyvitia.services.CreateEventTask;
import com.cyvitia.services.FetchEventsTask;
import com.cyvitia.services.PhotoUploadTask;
import com.cyvitia.whitelabelcore.ViewIds;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

import java.util.List;

public class EventEditActivity extends BaseProgressActivity {

	private EventData eventData;

	private ImageView imageView;
	private TextView eventNameView;
	private TextView opensDateView;
	private TextView venueAddressView;
	private TextView descriptionView;
	ListView duplicateList;
	/**
	 * Shared slot for the running fetch or create task; null means idle, and onDestroy cancels
	 * whatever it holds.
	 */
	AsyncTask<?, ?, ?> creatorTask;
    /**
     * Request code that onActivityResult checks before forwarding a returned eventId.
     */
    private int eventDetailRequestCode = 15;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

        getSupportMenuInflater().inflate(IdResources.create_event_confirm , menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
        case ViewIds.menu_create_event_confirm:
                // Taps while any task is running, including the duplicate lookup started in
                // onStart, are ignored rather than queued.
                if (creatorTask == null) {
					showProgressDialog(getString(StringIds.creating_event));
					CreateEventTask task = new CreateEventTask(
							new EventSelectionListener() {
								@Override
								public void onEventSelected(final Event event) {
									creatorTask = null;
									hideProgressDialog();
									Toast.makeText(getApplicationContext(),
											StringIds.event_created,
											Toast.LENGTH_SHORT).show();

									//Upload the event image after successful creation
									final EventPhotoPost photo = new EventPhotoPost();
									// The upload is started and not awaited; openCreatedEvent
									// finishes this activity right after, so the upload callbacks
									// may run once the screen is gone.
									photo.eventid = event.eventId;
									photo.image = CyvitiaSingleton.getInstance().cachedBitmap;
									PhotoUploadTask photoTask = new PhotoUploadTask(
											new StringRequestListener() {
                                                @Override
                                                public void onSuccess(
                                                        String imageURL) {
                                                    // On success the returned URL is stored on the event
                                                    // and saved, and the shared bitmap is recycled and
                                                    // cleared so it is not reused for another event.
                                                    event.image = imageURL;
                                                    event.save();
                                                    CyvitiaSingleton.getInstance().cachedBitmap.recycle();
                                                    CyvitiaSingleton.getInstance().cachedBitmap = null;
                                                }

												@Override
												public void onClientError(
														HttpClientErrorException exception) {
													// Upload failures only show an error: the event
													// already exists and the cached bitmap is kept.
													AppHelpers.showExceptionError(
															getApplicationContext(),
															exception,
															StringIds.error_uploading_event_photo);
												}

												@Override
												public void onServerError(
														HttpServerErrorException exception) {
													AppHelpers.showExceptionError(
															getApplicationContext(),
															exception,
															StringIds.error_uploading_event_photo);
												}
											});
									photoTask
											.execute(new EventPhotoPost[] { photo });
									openCreatedEvent(event);
								}

								@Override
								public void onCancel() {
									// Creation failure or cancellation frees the slot, so the
									// confirm action can be tried again.
									creatorTask = null;
									hideProgressDialog();
									Toast.makeText(getApplicationContext(),
											StringIds.error_create_event,
											Toast.LENGTH_LONG).show();
								}
							});
					task.execute(new EventData[] { eventData });
					creatorTask = task;
				}
				break;
		default:
			ret = super.onOptionsItemSelected(item);
		}

		return ret;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutResources.activity_create_event_confirm);

        imageView = (ImageView) findViewById(ResourceIds.create_event_image);
        eventNameView = (TextView) findViewById(ResourceIds.create_event_confirm_event_name);
        opensDateView = (TextView) findViewById(ResourceIds.create_event_confirm_event_opens_date);
        venueAddressView = (TextView) findViewById(ResourceIds.create_event_confirm_event_venue_addr1);
        descriptionView = (TextView) findViewById(ResourceIds.create_event_description);

        // The intent must supply eventData, since the field reads below would fail on null.
        eventData = getIntent().getParcelableExtra("eventData");

		duplicateList = (ListView) findViewById(ResourceIds.com_cyvitia_duplicate_list);
		EventOverviewAdapter2 adapter = new EventOverviewAdapter2(this);
		duplicateList.setAdapter(adapter);
		duplicateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
											 @Override
											 public void onItemClick(final AdapterView<?> parent, final View view,
																	 final int position, final long id) {
												 EventOverviewAdapter2 adapter = (EventOverviewAdapter2) parent.getAdapter();
												 // The row id is used as the adapter index, so the
												 // adapter's ids must equal its positions.
												 Event event = adapter.getItem((int)id);
												 openCreatedEvent(event);
											 }
										 }
		);

		// The preview comes from the singleton bitmap set on the photo step, not from eventData.
		imageView.setImageBitmap(CyvitiaSingleton.getInstance().cachedBitmap);
        eventNameView.setText(eventData.name);

		// Venue precedence is eventVenue, then googleVenue, then customVenue; only the first
		// non-null one is shown.
		if (eventData.eventVenue != null) {
			// Consider Cyvitia Base Venue Objects
			venueAddressView.setText(eventData.eventVenue.addr1);
		} else if (eventData.googleVenue != null) {
			// Consider Google Venue Objects
			String address = null;
			GoogleVenueDetail venueDetail = eventData.googleVenue.detail;
			if (venueDetail != null) {
				// The Google address is built from route and locality: route Main St with locality
				// Springfield gives Main St, Springfield; an empty route gives just the locality;
				// a locality equal to the route is not repeated.
				address = venueDetail.route;
				if (!TextUtils.isEmpty(venueDetail.locality) && !venueDetail.locality.equals(address)) {
					address = TextUtils.isEmpty(address) ? venueDetail.locality : address + ", " + venueDetail.locality;
				}
			}

			// If the detail yields nothing, the plain address is the fallback; when that is empty
			// too, the view keeps its layout text.
			if (TextUtils.isEmpty(address)) {
				address = eventData.googleVenue.address;
			}
			if (!TextUtils.isEmpty(address)) {
				venueAddressView.setText(address);
			}
		} else if (eventData.customVenue != null) {
			// Consider Custom Venue Objects
			venueAddressView.setText(eventData.customVenue.address);
		}

        // Open time and day are formatted separately and joined with a comma, so openDate must be
        // set.
        String openDateTimeString = DateFormatUtils.formatTime(eventData.openDate) + ", " + DateFormatUtils.formatDayOfMonthDate(eventData.openDate) ;
        opensDateView.setText(openDateTimeString);
        descriptionView.setText(eventData.description);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (creatorTask != null) {
			// cancel(false) requests cancellation without interrupting a task that is already
			// running.
			creatorTask.cancel(false);
			creatorTask = null;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// If no task is currently running, look for possible duplicates of the event
		if (creatorTask == null) {

			// onStart runs each time the screen becomes visible, so the lookup repeats on return
			// here unless a task is still running.
			FetchEventsTask task = new FetchEventsTask(new EventListListener() {

                @Override
                public void onEventsLoaded(final List<Event> events) {
                    creatorTask = null;
                    LinearLayout try2 = (LinearLayout) findViewById(ResourceIds.potential_duplicates_fragment);
                     // An empty result leaves the duplicates section hidden and the adapter
                     // untouched.
                     if(events.size()>0) {
                        try2.setVisibility(View.VISIBLE);

                        EventOverviewAdapter2 adapter = (EventOverviewAdapter2) duplicateList.getAdapter();
                        // Change notifications are suspended while the adapter is cleared and
                        // refilled, so the list refreshes once at the end.
                        adapter.setNotifyOnChange(false);
                        adapter.clear();
                        for (Event event : events) {
                            adapter.add(event);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

				@Override
				public void onEmpty() {
                    // onEmpty only frees the task slot.
                    creatorTask = null;
				}
			});

			task.execute(new EventData[] { eventData });
			creatorTask = task;
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Responds to a click on an existing duplicate event
        if (resultCode == RESULT_OK) {
            if (requestCode == eventDetailRequestCode) {
                    // Only a result carrying an eventId is forwarded; it becomes this activity's
                    // own RESULT_OK and the screen closes.
                    if(data.hasExtra("eventId")) {
                        Intent eventIntent = new Intent();
                        eventIntent.putExtra("eventId", data.getStringExtra("eventId"));
                        setResult(RESULT_OK, eventIntent );
                        finish();
                    }
            }
    }
}

	public final void openCreatedEvent(Event event) {
		// Opens the event in the class given by ActivityClassLocator; CLEAR_TOP closes screens
		// above an existing instance of it, and this confirmation screen finishes itself.
		Intent detailsIntent = new Intent(this, ActivityClassLocator.getSecondaryClass());
		detailsIntent.putExtra("eventId", event.eventId);
		detailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(detailsIntent);
		finish();
		overridePendingTransition(
				ResourceAnim.slide_down_out, android.R.anim.fade_in);
	}
}
