/*
 * Edits a stored event and sends the changed values to the server. The view is filled from the
 * Event that the "eventId" argument points to. Each edit control sets the dirty flag and
 * invalidates the options menu, so onPrepareOptionsMenu can enable the save item. Image and venue
 * choices come back through onActivityResult from activities this fragment starts. The date and
 * time pickers keep their own values and report changes through notifyChanged and
 * refreshEventEditor. Saving collects every field into a parameter map for CreateEventTask2; on
 * success the screen closes and any pending bitmap is uploaded, and the returned value is stored
 * as the event's image.
 */
package com.cyvitia.controllers.events.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.cyvitia.AppHelpers;
import com.cyvitia.R;
import com.cyvitia.components.loaders.ImageLoader;
import com.cyvitia.controllers.events.CreateEventLocationActivity;
import com.cyvitia.callbacks.EventRequestListener;
import com.cyvitia.callbacks.StringRequestListener;
import com.cyvitia.managers.CameraManagerWrapper;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.managers.SPONImageUtility;
import com.cyvitia.managers.SPONImageUtility.SPONImageSize;
import com.cyvitia.models.CustomVenue;
import com.cyvitia.models.Event;
import com.cyvitia.models.EventVenue;
import com.cyvitia.models.GoogleVenue;
import com.cyvitia.models.mapping.postobjects.EventPhotoPost;
import com.cyvitia.services.CreateEventTask2;
import com.cyvitia.services.PhotoUploadTask;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;

/**
 * Lets the user edit an existing event: image, name, description, opening/start/end times,
 * check-in radius, privacy and venue.
 */
public class EditEventFragment extends SherlockFragment {
	/**
	 * Loaded in onCreateView; on save it supplies the dates of any picker that was never opened,
	 * and the stored venue.
	 */
	private Event event; 
	private ImageView imageView;
	/**
	 * Created anew on each date button click; while it is still null, save uses the event's stored
	 * dates.
	 */
	private DatePickerFragment datePicker;
	/**
	 * Created anew on each time button click; while it is still null, save uses the event's stored
	 * times of day.
	 */
	private TimePickerFragment timePicker;
	/**
	 * Static, so it is shared by every instance and reachable from other classes. This class never
	 * assigns a bitmap to it: it only reads it when the image request returns, and clears it after
	 * a successful upload.
	 */
	public static Bitmap selectedImage;
	
	// Request Codes
	private final int imageRequestCode = 1;
	
	// Indicates whether something was changed, which enables the save menu item
	boolean dirty = false;
	/**
	 * Check-in radius sent with the save. It starts as the event's stored radius, and the dialog
	 * only sets 0 (Unlimited), 1, 5 or 20.
	 */
	int radius = 0;
	
	// boolean flags
	private boolean imageChanged = false;
	
	// venues
	private EventVenue eventVenue = null;
	/**
	 * After any venue result at most one of the three venue fields is non-null, because each
	 * branch in onActivityResult clears the other two.
	 */
	private GoogleVenue googleVenue = null;
	private CustomVenue customVenue = null;
	
	// Request Codes
	private final int venueRequestCode = 2;
	
    /**
     * Empty public constructor for the framework to recreate the fragment; callers pass the event
     * id through newInstance instead.
     */
    public EditEventFragment() {
    }
    
    public static final EditEventFragment newInstance(String eventId) {
    	// Null or empty ids are rejected, so a fragment built through this factory always carries
    	// an "eventId" argument for onCreateView.
    	if (TextUtils.isEmpty(eventId)) {
    		throw new IllegalArgumentException("You need to specify event id");
    	}
    	// The id is kept in the arguments bundle rather than a field, so it is still there when
    	// the framework recreates the fragment.
    	Bundle args = new Bundle();
    	args.putString("eventId", eventId);
    	
    	EditEventFragment fragment = new EditEventFragment();
    	fragment.setArguments(args);
    	
    	return fragment;
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {  
    	super.onCreateOptionsMenu(menu, inflater);	    
        // Adds the save item whose enabled state onPrepareOptionsMenu sets from dirty.
        inflater.inflate(R.menu.edit_event, menu);  
    }

    // Invoked whenever options menu needs to be constructed/regenerated (onCreateOptionsMenu is only called once)
    @Override
    public void onPrepareOptionsMenu(Menu menu) 
    {  
    	super.onPrepareOptionsMenu(menu);	
    	
    	// save is only enabled once something was changed
    	if (dirty) {
    		menu.findItem(R.id.com_cyvitia_edit_event_save).setEnabled(true);
    	} else {
    		menu.findItem(R.id.com_cyvitia_edit_event_save).setEnabled(false);
    	}	
    }
    
    @Override  
    public boolean onOptionsItemSelected(MenuItem item)  
    {  
    	// The superclass result is ignored; this method returns true for every item, including
    	// ones it does not handle.
    	super.onOptionsItemSelected(item);
	    /** Did the user touch the save button? */  
	    if (item.getItemId() == R.id.com_cyvitia_edit_event_save) {
	    	// Values are read straight from the views at save time, so every field is sent, not
	    	// only the changed ones.
	    	EditText nameText = ((EditText) this.getView().findViewById(R.id.com_cyvitia_edit_event_option_name));
	    	EditText descText = ((EditText) this.getView().findViewById(R.id.com_cyvitia_edit_event_option_desc));
	    	CheckBox privateText = (CheckBox) this.getView().findViewById(R.id.com_cyvitia_edit_event_option_private);
	    	// if opens, starts, ends button were clicked then use those values otherwise use what is saved in db
	    	Date opensTemp = datePicker == null ? event.opens : datePicker.opensDate;
	    	Date startsTemp = datePicker == null ? event.starts : datePicker.startsDate;
	    	Date endsTemp = datePicker == null ? event.ends : datePicker.endsDate;
	    	// Times of day come from the time picker on their own. If only a date was picked,
	    	// combineDate still takes the hours and minutes from the event's stored value.
	    	Date opensTimeTemp = timePicker == null ? event.opens : timePicker.opensTime;
	    	Date startsTimeTemp = timePicker == null ? event.starts : timePicker.startsTime;
	    	Date endsTimeTemp = timePicker == null ? event.ends : timePicker.endsTime;
	    	
	    	// A later put with an existing key replaces the value but keeps the key's first
	    	// position, as the venue entry below shows.
	    	LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
	    	// Post
	    	params.put("eventId", event.eventId);
	    	params.put("name", nameText.getText().toString());
	    	if (imageChanged) { // Change mode for AsyncTask so it does the image saving stuff
	    		// This key is present only after a new picture was accepted in onActivityResult.
	    		params.put("image", selectedImage);
	    	}  	
	    	
	    	params.put("desc", descText.getText().toString());
	    	// Each stored instant is rebuilt from the picker's day plus the picker's time of day,
	    	// with the seconds dropped.
	    	params.put("opens", combineDate(opensTemp, opensTimeTemp));
	    	params.put("starts", combineDate(startsTemp, startsTimeTemp));
	    	params.put("ends", combineDate(endsTemp, endsTimeTemp));
	       	
	    	params.put("radius", Integer.valueOf(radius));
	    	params.put("private", Boolean.valueOf(privateText.isChecked()));
	    	
	    	// The following parameters are optional so they will be null until the user chooses an event venue
	    	params.put("venue", event.venue); 			// use existing venue -> users wants to leave venue unchanged
	    	// A newly picked event venue replaces the stored one under the same "venue" key. A
	    	// Google or custom venue goes under its own key, and "venue" still holds the stored
	    	// venue. The chain takes the first non-null field.
	    	if (eventVenue != null) {
	    		params.put("venue", eventVenue);		// use newly selected venue
	    	} else if (googleVenue != null) {
	    		params.put("googleVenue", googleVenue); // use newly selected venue
	    	} else if (customVenue != null) {
	    		params.put("customVenue", customVenue);	// use custom venue
	    	} 
	    	
	    	// The task runs asynchronously. Each callback posts its work through runOnUiThread
	    	// before it shows toasts or changes navigation.
	    	new CreateEventTask2(new EventRequestListener() {

				@Override
				public void onEventLoaded(final Event event) {
					// Run Toast on UI thread
			    	getSherlockActivity().runOnUiThread(new Runnable() {
			    		@Override
			    		public void run() {		    			
			    			// Captured before onBackPressed leaves this screen, so the upload
			    			// callbacks below still have an activity for runOnUiThread and toasts
			    			// after the fragment is gone.
			    			final Activity activity = getSherlockActivity();
			    			Toast.makeText(getSherlockActivity(), R.string.com_cyvitia_event_edited, Toast.LENGTH_SHORT).show();
			    			getSherlockActivity().onBackPressed(); // return to the screen that opened this one
			    			
			    	    	// Checks the shared bitmap, not imageChanged. The event edit has
			    	    	// already succeeded at this point, so the picture goes out as a second
			    	    	// request tied to the returned event's id.
			    	    	if (selectedImage != null) {			// Image changed ->  upload new image and save event with new image
			    		    	EventPhotoPost post = new EventPhotoPost();
			    		    	post.eventid = event.eventId;
			    		    	post.image = selectedImage;
			    		    	new PhotoUploadTask(new StringRequestListener() {

									@Override
									public void onSuccess(final String response) { // image uploaded -> now save the url in the event obj
										// Save on UI thread
								    	activity.runOnUiThread(new Runnable() {
								    		@Override
								    		public void run() {		    			
								    			// The upload response becomes the event's image
								    			// value and is persisted through save on the UI
								    			// thread.
								    			event.image = response;
								    			event.save();
								    			// The bitmap is recycled and the static reference
								    			// cleared only after a successful upload; on either
								    			// error path it stays set.
								    			selectedImage.recycle();
								    			selectedImage = null;
								    		}
								    	});

									}

									@Override
									public void onClientError(final HttpClientErrorException error) {
										// Run Toast on UI thread
								    	activity.runOnUiThread(new Runnable() {
								    		@Override
								    		public void run() {		    			
										        // An upload failure only shows a toast. The event
										        // edits saved by the first request stay in place.
										        String errorText = AppHelpers.errorText(error);
										        Toast.makeText(activity, "Error: " + errorText, Toast.LENGTH_SHORT).show();
								    		}
								    	});
									}

									@Override
									public void onServerError(final HttpServerErrorException error) {
										// Run Toast on UI thread
								    	activity.runOnUiThread(new Runnable() {
								    		@Override
								    		public void run() {		    			
										        String errorText = AppHelpers.errorText(error);
										        Toast.makeText(activity, "Error: " + errorText, Toast.LENGTH_SHORT).show();
								    		}
								    	});
									}
			    		        	
			    		        }).execute(post);
			    	    	}
			    		}
			    	});
				}

				@Override
				public void onClientError(final HttpClientErrorException error) {
					// Run Toast on UI thread
			    	getSherlockActivity().runOnUiThread(new Runnable() {
			    		@Override
			    		public void run() {		    			
					        String errorText = AppHelpers.errorText(error);
					        // On failure the screen stays open with the user's edits, so save can
					        // be pressed again.
					        Toast.makeText(getSherlockActivity(), errorText, Toast.LENGTH_SHORT).show();
			    		}
			    	});
				}

				@Override
				public void onServerError(final HttpServerErrorException error) {
					// Run Toast on UI thread
			    	getSherlockActivity().runOnUiThread(new Runnable() {
			    		@Override
			    		public void run() {		    			
					        String errorText = AppHelpers.errorText(error);
					        Toast.makeText(getSherlockActivity(), errorText, Toast.LENGTH_SHORT).show();
			    		}
			    	});
				}
	    		
	        }).execute(params);	
	    }
        
	    return true;  
    }
	
	// Invoked during startup
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		// Without this call the framework never calls onCreateOptionsMenu for this fragment, and
		// the save item never appears.
		setHasOptionsMenu(true);		

		// The form starts clean, so save stays disabled until the user changes something.
		dirty = false;
	}

	// Inflate layout we just created
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		super.onCreateView(inflater, container, savedInstanceState);
		
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.edit_event, container, false);
		
		// Event Info Top
		if (getArguments().containsKey("eventId")) {
			// Load Event Top object from DB
			event = Event.findByEventId(getArguments().getString("eventId"));
			
			// Shows the stored image at small size. Tapping it opens the image source chooser, and
			// its result comes back under imageRequestCode.
			imageView = ((ImageView) view.findViewById(R.id.com_cyvitia_edit_event_option_image));
			String imageUrl = SPONImageUtility.buildImageUrl(SPONImageSize.SPON_IMAGE_SIZE_SMALL, event.image);
			ImageLoader.loadImage(imageView, imageUrl);
			imageView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(getSherlockActivity(), CameraManagerWrapper.class);
					// The calling class and the flag that asks for the source chooser are passed
					// as extras to the camera wrapper activity.
					intent.putExtra("callingClass", EditEventFragment.this.getClass());
					intent.putExtra("show_source_chooser", true); 
					startActivityForResult(intent, imageRequestCode); 			
				}			
			});		
			
			EditText nameText = ((EditText) view.findViewById(R.id.com_cyvitia_edit_event_option_name));
			// setText runs before the watcher is attached, so filling in the stored name does not
			// mark the form dirty.
			nameText.setText(event.name);
			nameText.addTextChangedListener(new TextWatcher()
	    	{
				@Override
				public void afterTextChanged(Editable s) {
					// onTextChanged has already set dirty by the time this runs, so each edit
					// refreshes the menu.
					if (dirty) {
						// refresh the save menu item
						getSherlockActivity().supportInvalidateOptionsMenu();	        
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) {}

				@Override
				public void onTextChanged(CharSequence s, int start,int before, int count) { dirty = true;	}			
	    	});
			
			EditText descText = ((EditText) view.findViewById(R.id.com_cyvitia_edit_event_option_desc));
			// Same pattern as the name field: the stored text goes in first, and only user edits
			// mark the form dirty.
			descText.setText(event.desc);
			descText.addTextChangedListener(new TextWatcher()
	    	{
				@Override
				public void afterTextChanged(Editable s) {
					if (dirty) {
						// refresh the save menu item
						getSherlockActivity().supportInvalidateOptionsMenu();	        
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) {}

				@Override
				public void onTextChanged(CharSequence s, int start,int before, int count) { dirty = true;	}			
	    	});
			
			// Each date button shows its stored date. All three call the same method, passing the
			// clicked button along so the picker receives it.
			Button button = (Button) view.findViewById(R.id.com_cyvitia_edit_event_option_opens_date);
			button.setText(DateFormatUtils.formatDayOfMonthDate(event.opens));
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{   
					showDatePickerDialog(v);	
				}			
			});		
			
			// Time buttons follow the same pattern, each showing the stored time of day and
			// sharing showTimePickerDialog.
			button = (Button) view.findViewById(R.id.com_cyvitia_edit_event_option_opens_time);
			button.setText(DateFormatUtils.formatTime(event.opens));
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{   
					showTimePickerDialog(v);	
				}			
			});	
			
			button = (Button) view.findViewById(R.id.com_cyvitia_edit_event_option_starts_date);
			button.setText(DateFormatUtils.formatDayOfMonthDate(event.starts));
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{   
					showDatePickerDialog(v);	
				}			
			});	
			
			button = (Button) view.findViewById(R.id.com_cyvitia_edit_event_option_starts_time);
			button.setText(DateFormatUtils.formatTime(event.starts));
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{   
					showTimePickerDialog(v);	
				}			
			});	
			
			button = (Button) view.findViewById(R.id.com_cyvitia_edit_event_option_ends_date);
			button.setText(DateFormatUtils.formatDayOfMonthDate(event.ends));
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{   
					showDatePickerDialog(v);	
				}			
			});	
			
			button = (Button) view.findViewById(R.id.com_cyvitia_edit_event_option_ends_time);
			button.setText(DateFormatUtils.formatTime(event.ends));
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{   
					showTimePickerDialog(v);	
				}			
			});	
			
			final Button radiusButton = (Button) view.findViewById(R.id.com_cyvitia_edit_event_option_radius);
			radiusButton.setText(AppHelpers.getCheckinDistanceDescription(getResources(), event.radius));
			// Seeded from the event so that saving without opening the dialog sends the stored
			// radius back unchanged.
			radius = event.radius;
			radiusButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{   
					// Maps the radius to a dialog index: 0→0, 1→1, 5→2, 20→3. Any other stored
					// value preselects index 0, "Unlimited".
					int checkedItem = 0;
					if (radius != 0) {
						if (radius == 1) {
							checkedItem = 1;
						} else if (radius == 5) {
							checkedItem = 2;
						} else if (radius == 20) {
							checkedItem = 3;
						}
					}
					// The label order must match the checkedItem indices above, because the choice
					// handler compares the chosen label by its text.
					final CharSequence[] items = {"Unlimited", "Near", "5 miles", "20 miles"};

					// Radius choice dialog
					AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
					// The dialog can't be dismissed by back or an outside touch; it closes only
					// when an item is chosen.
					builder.setCancelable(false);
					builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int item) {
					        
					        // For example, tapping index 2, "5 miles", sets radius to 5, relabels
					        // the button and marks the form dirty.
					        if (String.valueOf(items[item]).equals("Unlimited")) {
								radius = 0;
					    	} else if (String.valueOf(items[item]).equals("Near")) {
					    		radius = 1;
					    	} else if (String.valueOf(items[item]).equals("5 miles")) {
					        	radius = 5;
					    	} else if (String.valueOf(items[item]).equals("20 miles")) {
					    		radius = 20;
					    	}
					    	
					    	radiusButton.setText(AppHelpers.getCheckinDistanceDescription(getResources(), radius));
					    	dirty = true;
							getSherlockActivity().supportInvalidateOptionsMenu();	
			    	    
					    	// A single tap both applies the choice and closes the dialog; there is
					    	// no confirm button.
					    	dialog.cancel(); 
					    	
					    }
					});	

				    // Create and show the alert dialog
					AlertDialog dialog = builder.create();
				    dialog.show();
				}			
			});	
			
			CheckBox privateText = (CheckBox) view.findViewById(R.id.com_cyvitia_edit_event_option_private);
			// The dirty flag hangs on a click listener, and setChecked does not fire one, so
			// restoring the stored value does not mark the form dirty.
			privateText.setChecked(event.isPrivate);
			privateText.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{   
					dirty = true;
					getSherlockActivity().supportInvalidateOptionsMenu();	
				}			
			});
			
			button = (Button) view.findViewById(R.id.com_cyvitia_edit_location_button);
			button.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{   
					Intent intent = new Intent(getSherlockActivity(), CreateEventLocationActivity.class);
					// The isEditing extra tells the location activity it was opened from the edit
					// screen; its result comes back under venueRequestCode.
					intent.putExtra("isEditing", true);						
					startActivityForResult(intent, venueRequestCode); 
				}			
			});
	
		}		
		
		return view;
	}
	
	@Override
	public void onResume() {
		// The title is set on each resume rather than once in onCreate.
		super.onResume();
		
		// set title
		getActivity().setTitle(R.string.com_cyvitia_edit_event);
	}
	
	final void showDatePickerDialog(View v) {
        // Replaces any earlier picker. Save reads all three dates from the last picker created,
        // whichever button opened it.
        datePicker = new DatePickerFragment(this, (Button) v, event, EditEventFragment.this);
        datePicker.show(getSherlockActivity().getSupportFragmentManager(), "datePicker");
    }
	
	final void showTimePickerDialog(View v) {
        // Replaces any earlier time picker. Save reads all three times from the last one created.
        timePicker = new TimePickerFragment(this, (Button) v, event, EditEventFragment.this);
        timePicker.show(getSherlockActivity().getSupportFragmentManager(), "timePicker");
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Check which request we're responding to
	    if (resultCode == Activity.RESULT_OK) {
	            // Only results with RESULT_OK get here; a canceled image or venue pick keeps the
	            // earlier choices.
	            if (requestCode == imageRequestCode) {
	    			// The bitmap comes back through the static field, not the result intent, so it
	    			// is checked for null here.
	    			if (selectedImage != null) {
	    				imageView.setImageBitmap(selectedImage);	    				      			
		    			
		    			// Image changed flag
		    			imageChanged = true;
		    			
		    			dirty = true;
		    			getSherlockActivity().supportInvalidateOptionsMenu();				 				    		
			    	} else {
			    		Toast.makeText(getSherlockActivity().getApplicationContext(), "No image returned from the filter picker", Toast.LENGTH_SHORT).show();
			    	}
	    		} // requestCode == imageRequestCode 
	            else if (requestCode == venueRequestCode)
	            {
	            	// Check if data contains eventVenue
	            	if (data.hasExtra("venue")) {
	            		// Each extra is read independently, and a new pick clears the venues of
	            		// the other kinds, so the latest choice is the one saved.
	            		googleVenue = null; customVenue = null;
	            		eventVenue = data.getParcelableExtra("venue");	    
	            		dirty = true;
	            		getSherlockActivity().supportInvalidateOptionsMenu();	            		
	            	}
	            	// Check if data contains googleVenue
	            	if (data.hasExtra("googleVenue")) {
	            		// If several extras arrive together, each block clears the others, so the
	            		// last one checked, the custom venue, wins.
	            		eventVenue = null; customVenue = null;
	            		googleVenue = data.getParcelableExtra("googleVenue");
	            		dirty = true;
	            		getSherlockActivity().supportInvalidateOptionsMenu();
	            	}
	            	// Check if data contains customVenue
	            	if (data.hasExtra("customVenue")) {
	            		eventVenue = null; googleVenue = null;
	            		customVenue = data.getParcelableExtra("customVenue");
	            		dirty = true;
	            		getSherlockActivity().supportInvalidateOptionsMenu();
	            	}
	            } 
	            
	    } // result == success
	}
	
	// Called by the date and time pickers: marks the form changed
	static void notifyChanged(EditEventFragment fragment) {
		// Package-private and static so the picker classes can flag the form. It does not refresh
		// the menu; refreshEventEditor does that.
		fragment.dirty = true;
	}

	// Called by the date and time pickers: refreshes the save menu item
	static void refreshEventEditor(EditEventFragment fragment) {
		// Invalidating the menu makes the framework call onPrepareOptionsMenu again, which reads
		// dirty.
		fragment.getSherlockActivity().supportInvalidateOptionsMenu();
	}

	// Takes the day from the first date and the time of day from the second
	private static Date combineDate(Date date, Date time)
	{
	    // Both arguments must be non-null, because setTime dereferences them. Calendars use the
	    // default time zone.
	    Calendar calendarA = new GregorianCalendar();
	    Calendar calendarB = new GregorianCalendar();
	    calendarA.setTime(date);
	    calendarB.setTime(time);

	    // A date on the 14th at 09:00 and a time of 18:30:45 on any day give the 14th at 18:30:00.
	    // Seconds are forced to zero and milliseconds start at zero.
	    GregorianCalendar calendar = new GregorianCalendar(calendarA.get(Calendar.YEAR),
	            calendarA.get(Calendar.MONTH), calendarA.get(Calendar.DAY_OF_MONTH),
	            calendarB.get(Calendar.HOUR_OF_DAY), calendarB.get(Calendar.MINUTE), 0);
	    return calendar.getTime();
	}
}
