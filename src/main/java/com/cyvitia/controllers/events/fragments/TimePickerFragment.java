/*
 * Shows a time picker for one of the event's opens, starts or ends time buttons and writes the
 * chosen time back to the editor. The dialog opens on the time of the date that matches the tapped
 * button, or on the current time for any other button. Choosing opens or starts resets the later
 * fields to follow it, with ends taken from timeTenMinutesLater. Choosing ends moves opens or
 * starts, via timeTenMinutesEarlier, only when they fall after it. Each setter updates both the
 * field here and the matching button's label in the host view.
 */
package com.cyvitia.controllers.events.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.Button;
import android.widget.TimePicker;

import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Event;
import com.cyvitia.resources.ResourceIds;

import java.util.Calendar;
import java.util.Date;

public final class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

	final EditEventFragment parent;
	private Button button;
	/**
	 * Working copies seeded from the event; the handlers compare and replace these, not the
	 * event's own dates.
	 */
	Date opensTime, endsTime, startsTime;
	private Event event;
	private EditEventFragment host;

	public TimePickerFragment(EditEventFragment parent, Button button,
			Event event, EditEventFragment host) {
		this.parent = parent;
		this.button = button;
		this.event = event;
		this.host = host;
		// event must not be null, since its dates are read here.
		opensTime = this.event.opens;
		startsTime = this.event.starts;
		endsTime = this.event.ends;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The current time is the fallback default for the picker
		final Calendar c = Calendar.getInstance();

		int hour, minute;
		// The tapped button's id selects which stored date seeds the picker.
		if (this.button.getId() == ResourceIds.com_cyvitia_edit_event_option_opens_time) {
			hour = DateFormatUtils.getHourOfDay(opensTime);
			minute = DateFormatUtils.getMinuteOfHour(opensTime);
		} else if (this.button.getId() == ResourceIds.com_cyvitia_edit_event_option_starts_time) {
			hour = DateFormatUtils.getHourOfDay(startsTime);
			minute = DateFormatUtils.getMinuteOfHour(startsTime);
		} else if (this.button.getId() == ResourceIds.com_cyvitia_edit_event_option_ends_time) {
			hour = DateFormatUtils.getHourOfDay(endsTime);
			minute = DateFormatUtils.getMinuteOfHour(endsTime);
		} else {
			hour = c.get(Calendar.HOUR_OF_DAY);
			minute = c.get(Calendar.MINUTE);
		}

		// Create a new instance of TimePickerDialog and return it
		return new TimePickerDialog(parent.getSherlockActivity(), this, hour,
				minute, DateFormat.is24HourFormat(parent.getSherlockActivity()));
	}

	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		Button btn = button;

		EditEventFragment.notifyChanged(parent);

		EditEventFragment.refreshEventEditor(parent);

		int id = btn.getId();
		// Setting opens also sets starts to the same time and ends to the timeTenMinutesLater
		// value, whatever their previous values were.
		if (id == ResourceIds.com_cyvitia_edit_event_option_opens_time) {
			setOpensTime(DateFormatUtils.parseTime(hourOfDay, minute));
			setStartsTime(DateFormatUtils.parseTime(hourOfDay, minute));
			setEndsTime(DateFormatUtils.timeTenMinutesLater(hourOfDay, minute));
		} else if (id == ResourceIds.com_cyvitia_edit_event_option_starts_time) {
			setStartsTime(DateFormatUtils.parseTime(hourOfDay, minute));
			setEndsTime(DateFormatUtils.timeTenMinutesLater(hourOfDay, minute));
		} else if (id == ResourceIds.com_cyvitia_edit_event_option_ends_time) {
			setEndsTime(DateFormatUtils.parseTime(hourOfDay, minute));

			// Opens and starts move only when the new ends comes before them, and each then takes
			// the timeTenMinutesEarlier value for the chosen time.
			if (endsTime.before(opensTime)) {
				setOpensTime(DateFormatUtils.timeTenMinutesEarlier(hourOfDay,
						minute));
			}
			if (endsTime.before(startsTime)) {
				setStartsTime(DateFormatUtils.timeTenMinutesEarlier(hourOfDay,
						minute));
			}
		}
	}

	/**
	 * Looks up the button in the host's current view each time, so the host must have a view when
	 * a time is chosen.
	 */
	private void setOpensTime(Date date) {
		Button btn = (Button) host.getView().findViewById(
				ResourceIds.com_cyvitia_edit_event_option_opens_time);
		btn.setText(DateFormatUtils.formatTime(date));
		this.opensTime = date;
	}

	private void setStartsTime(Date date) {
		Button btn = (Button) host.getView().findViewById(
				ResourceIds.com_cyvitia_edit_event_option_starts_time);
		btn.setText(DateFormatUtils.formatTime(date));
		this.startsTime = date;
	}

	private void setEndsTime(Date date) {
		Button btn = (Button) host.getView().findViewById(
				ResourceIds.com_cyvitia_edit_event_option_ends_time);
		btn.setText(DateFormatUtils.formatTime(date));
		this.endsTime = date;
	}

}
