package com.cyvitia.controllers.events;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cyvitia.AppHelpers;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.resources.IdResources;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceArray;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;
import com.cyvitia.whitelabelcore.ViewIds;

import java.util.Calendar;
import java.util.Date;

/**
 * First screen of creating an event: name, opens/starts/ends date and time, check-in radius and
 * privacy. Next goes on to the photo screen with the collected EventData.
 */
public class CreateEventActivity extends SherlockActivity {

	private EventData eventData;
	private EditText nameField;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(IdResources.create_event, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ViewIds.menu_create_event_next) {
			String name = nameField.getText().toString().trim();
			if (name.length() == 0) {
				Toast.makeText(getApplicationContext(), getString(StringIds.com_cyvitia_no_event_name), Toast.LENGTH_SHORT).show();
				return true;
			}
			eventData.name = name;
			eventData.isPrivate = ((CompoundButton) findViewById(ResourceIds.com_cyvitia_private_button)).isChecked();
			final Intent requestIntent = new Intent(CreateEventActivity.this, EventPhotoActivity.class);
			requestIntent.putExtra("eventData", eventData);
			startActivity(requestIntent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutResources.activity_create_event);
		setTitle(StringIds.com_cyvitia_create_a_new_event);

		nameField = (EditText) findViewById(ResourceIds.com_cyvitia_event_name_Input);

		if (savedInstanceState != null && savedInstanceState.containsKey("eventData")) {
			eventData = savedInstanceState.getParcelable("eventData");
		} else {
			// Starts on the next full hour and runs three hours; check-in opens at the start.
			eventData = new EventData();
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			cal.add(Calendar.HOUR_OF_DAY, 1);
			eventData.startDate = cal.getTime();
			eventData.openDate = cal.getTime();
			cal.add(Calendar.HOUR_OF_DAY, 3);
			eventData.endDate = cal.getTime();
			eventData.radius = 0;
		}

		bindDateButtons(ResourceIds.opens_date_button, ResourceIds.opens_time_button);
		bindDateButtons(ResourceIds.starts_date_button, ResourceIds.starts_time_button);
		bindDateButtons(ResourceIds.ends_date_button, ResourceIds.ends_time_button);

		final Button radiusButton = (Button) findViewById(ResourceIds.check_in_radius_button);
		radiusButton.setText(AppHelpers.getCheckinDistanceDescription(getResources(), eventData.radius));
		radiusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final int[] values = getResources().getIntArray(ResourceArray.checkin_distances_values);
				int checked = 0;
				for (int i = 0; i < values.length; i++) {
					if (values[i] == eventData.radius) {
						checked = i;
					}
				}
				new AlertDialog.Builder(CreateEventActivity.this)
						.setSingleChoiceItems(ResourceArray.checkin_distances_description, checked,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										eventData.radius = values[which];
										radiusButton.setText(AppHelpers.getCheckinDistanceDescription(getResources(), eventData.radius));
										dialog.dismiss();
									}
								}).show();
			}
		});
		showDates();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("eventData", eventData);
	}

	private Date getDate(int buttonId) {
		if (buttonId == ResourceIds.opens_date_button || buttonId == ResourceIds.opens_time_button) {
			return eventData.openDate;
		} else if (buttonId == ResourceIds.starts_date_button || buttonId == ResourceIds.starts_time_button) {
			return eventData.startDate;
		}
		return eventData.endDate;
	}

	/**
	 * Stores a changed date and keeps opens <= starts <= ends, moving the other dates, not the
	 * changed one. A new start moves opens and ends along with it.
	 */
	private void setDate(int buttonId, Date date) {
		if (buttonId == ResourceIds.opens_date_button || buttonId == ResourceIds.opens_time_button) {
			eventData.openDate = date;
			if (eventData.startDate.before(date)) {
				eventData.startDate = date;
			}
		} else if (buttonId == ResourceIds.starts_date_button || buttonId == ResourceIds.starts_time_button) {
			// Opens and ends move with the start, keeping their distance to it
			long shift = date.getTime() - eventData.startDate.getTime();
			eventData.startDate = date;
			eventData.openDate = new Date(eventData.openDate.getTime() + shift);
			eventData.endDate = new Date(eventData.endDate.getTime() + shift);
		} else {
			eventData.endDate = date;
			if (eventData.startDate.after(date)) {
				eventData.startDate = date;
			}
			if (eventData.openDate.after(date)) {
				eventData.openDate = date;
			}
		}
		if (eventData.endDate.before(eventData.startDate)) {
			eventData.endDate = eventData.startDate;
		}
		showDates();
	}

	private void showDates() {
		int[][] buttons = { { ResourceIds.opens_date_button, ResourceIds.opens_time_button },
				{ ResourceIds.starts_date_button, ResourceIds.starts_time_button },
				{ ResourceIds.ends_date_button, ResourceIds.ends_time_button } };
		for (int[] pair : buttons) {
			Date date = getDate(pair[0]);
			((Button) findViewById(pair[0])).setText(DateFormatUtils.formatDayOfMonthDate(date));
			((Button) findViewById(pair[1])).setText(DateFormatUtils.formatTime(date));
		}
	}

	private void bindDateButtons(final int dateButtonId, final int timeButtonId) {
		findViewById(dateButtonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Calendar cal = Calendar.getInstance();
				cal.setTime(getDate(dateButtonId));
				new DatePickerDialog(CreateEventActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						cal.set(year, month, day);
						setDate(dateButtonId, cal.getTime());
					}
				}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		findViewById(timeButtonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Calendar cal = Calendar.getInstance();
				cal.setTime(getDate(timeButtonId));
				new TimePickerDialog(CreateEventActivity.this, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
						cal.set(Calendar.MINUTE, minute);
						setDate(timeButtonId, cal.getTime());
					}
				}, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
						DateFormat.is24HourFormat(CreateEventActivity.this)).show();
			}
		});
	}
}
