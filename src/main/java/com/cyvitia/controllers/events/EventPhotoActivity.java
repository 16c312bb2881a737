/*
 * Second step of event creation: collects a photo and a description, then forwards eventData to
 * the location step. The photo is read from the static photoBitmap field when CameraManagerWrapper
 * returns RESULT_OK for request 1. It is then copied into CyvitiaSingleton.cachedBitmap for later
 * screens. Next proceeds only when both a photo and non-empty text are present; otherwise it shows
 * a toast.
 */
package com.cyvitia.controllers.events;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.managers.CameraManagerWrapper;
import com.cyvitia.resources.IdResources;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;
import com.cyvitia.whitelabelcore.ViewIds;

public class EventPhotoActivity extends SherlockActivity{

    /**
     * Read in onActivityResult and checked by Next; being static, it outlives any instance until
     * onDestroy clears it.
     */
    public static Bitmap photoBitmap;

    private EditText descriptionField;
    private EventData eventData;
	private final int photoRequestCode = 1;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(IdResources.create_event,
				menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case ViewIds.menu_create_event_next:
			// Next needs both a photo and a non-empty description. The photo travels in
			// CyvitiaSingleton.cachedBitmap, not in eventData.
			if (photoBitmap != null) {
                // An empty description shows a toast and stays on this screen; the description is
                // copied into eventData only when it is non-empty.
                if(descriptionField.getText().toString().length()!=0) {
                    eventData.description = descriptionField.getText().toString();
                    final Intent requestIntent = new Intent(EventPhotoActivity.this,
							CreateEventLocationActivity.class);
					requestIntent.putExtra("eventData", eventData);
					startActivity(requestIntent);}
                else
                Toast.makeText(getApplicationContext(), getString(StringIds.com_cyvitia_no_event_image_description), Toast.LENGTH_SHORT)
                        .show();}
			else
				Toast.makeText(getApplicationContext(), getString(StringIds.com_cyvitia_no_event_image), Toast.LENGTH_SHORT)
						.show();
			break;

		default:
			ret = super.onOptionsItemSelected(item);
		}

		return ret;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(LayoutResources.activity_create_event_add_photo);

		final ImageButton photoButton = (ImageButton) findViewById(ResourceIds.create_event_description_image);
		photoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Intent requestIntent = new Intent(EventPhotoActivity.this,
						CameraManagerWrapper.class);
				// The caller's class and a flag to offer a source chooser are passed as extras to
				// CameraManagerWrapper.
				requestIntent.putExtra("callingClass", EventPhotoActivity.this.getClass());
				requestIntent.putExtra("show_source_chooser", true);
				startActivityForResult(requestIntent, photoRequestCode);
			}
		});

		// eventData comes from the previous step and is updated in place before being forwarded.
		eventData = getIntent().getParcelableExtra("eventData");
        descriptionField = (EditText) findViewById(ResourceIds.description);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			if (requestCode == photoRequestCode) {
				// A RESULT_OK with no bitmap set shows an error toast and leaves the button image
				// unchanged.
				if (photoBitmap != null) {
					final ImageButton photoButton = (ImageButton) findViewById(ResourceIds.create_event_description_image);
					photoButton.setImageBitmap(photoBitmap);
					CyvitiaSingleton singleton = CyvitiaSingleton.getInstance();
					// The singleton copy is what the confirmation screen displays and uploads.
					singleton.cachedBitmap = photoBitmap;
				} else {
					Toast.makeText(getApplicationContext(), StringIds.error_no_filtered_image,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the static reference is cleared; the singleton keeps its own reference to the same
		// bitmap.
		photoBitmap = null;
	}
}
