/*
 * Shows a date picker for one of the event's opens, starts or ends date buttons and writes the
 * chosen day back to the editor. The dialog opens on the date that matches the tapped button, or
 * on today for any other button. On selection the tapped date is set, and the other two are moved
 * onto the same day when needed, so that opens is not after starts and ends is not before either.
 * Each change updates both the field here and the matching button label in the host view.
 */
package com.cyvitia.controllers.events.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Button;
import android.widget.DatePicker;

import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Event;
import com.cyvitia.resources.ResourceIds;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    final EditEventFragment parent;
	private Button button;
	/**
	 * Working copies taken from the event at construction; later picks update these and the button
	 * labels, not the event itself.
	 */
	Date opensDate, startsDate, endsDate;
	private Event event;
	private EditEventFragment host;

	/**
	 * event must not be null, since its three dates are read straight away.
	 */
	public DatePickerFragment(EditEventFragment parent, Button button, Event event, EditEventFragment host)
	{
		this.parent = parent;
		this.button = button;
		this.event = event;
		this.host = host;
		opensDate = this.event.opens;
		startsDate = this.event.starts;
		endsDate = this.event.ends;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    // Use the current date as the default date in the picker
	    final Calendar c = Calendar.getInstance();
	    int year = c.get(Calendar.YEAR);
	    int month = c.get(Calendar.MONTH);
	    int day = c.get(Calendar.DAY_OF_MONTH);
	    
	    // The button's id selects which of the three dates seeds the picker; any other id keeps
	    // today's date.
	    if (button.getId() == ResourceIds.com_cyvitia_edit_event_option_opens_date)
	    {
	    	year = DateFormatUtils.getYear(opensDate);
	    	month = DateFormatUtils.getMonth(opensDate);
	    	day = DateFormatUtils.getDayOfMonth(opensDate);
	    }
	    else if (button.getId() == ResourceIds.com_cyvitia_edit_event_option_starts_date)
	    {
	    	year = DateFormatUtils.getYear(startsDate);
	    	month = DateFormatUtils.getMonth(startsDate);
	    	day = DateFormatUtils.getDayOfMonth(startsDate);
	    }
	    else if (button.getId() == ResourceIds.com_cyvitia_edit_event_option_ends_date)
	    {
	    	year = DateFormatUtils.getYear(endsDate);
	    	month = DateFormatUtils.getMonth(endsDate);
	    	day = DateFormatUtils.getDayOfMonth(endsDate);
	    }

	    // Create a new instance of DatePickerDialog and return it
	    return new DatePickerDialog(parent.getSherlockActivity(), this, year, month, day);
	}

	public void onDateSet(DatePicker view, int year, int month, int day) {
		Button btn = button;
		EditEventFragment.notifyChanged(parent);
		EditEventFragment.refreshEventEditor(parent);

		Date date;

		Calendar tmpCalendar = new GregorianCalendar();
		// The hour and minute are set to fixed values, while seconds and milliseconds are left
		// from the current time, so only the calendar day carries the user's choice.
		tmpCalendar.set(year, month, day, 11, 12);
		date = tmpCalendar.getTime();
		
    	int id = btn.getId();
		// E.g. opens is moved to the 10th while starts is the 8th and ends is the 9th: both fall
		// before the new opens, so both are pulled onto the 10th.
		if (id == ResourceIds.com_cyvitia_edit_event_option_opens_date)
    	{
			setOpensDate(date);
    		if (startsDate.before(opensDate))
    		{
    			setStartsDate(date);
    		}
    		if (endsDate.before(opensDate))
    		{
    			setEndsDate(date);
    		}
    	}
    	else if (id == ResourceIds.com_cyvitia_edit_event_option_starts_date)
    	{
    		// Picking starts pushes ends forward and pulls opens back onto the chosen day when
    		// either would fall on the wrong side of it.
    		setStartsDate(date);
    		if (endsDate.before(startsDate))
    		{
    			setEndsDate(date);
    		}
    		if (opensDate.after(startsDate))
    		{
    			setOpensDate(date);
    		}
    	}
    	else if (id == ResourceIds.com_cyvitia_edit_event_option_ends_date)
    	{
    		// Picking ends pulls opens and starts back onto the chosen day if either is after it.
    		setEndsDate(date);
    		
    		if (opensDate.after(endsDate))
    		{
    			setOpensDate(date);
    		}
    		if (startsDate.after(endsDate))
    		{
    			setStartsDate(date);
    		}
    	}
    	}
    	
	    /**
	     * Each setter looks up its button in the host's current view, so the host must have a view
	     * when a date is chosen.
	     */
	    private void setOpensDate(Date date)
	    {
	    	Button btn = (Button)host.getView().findViewById(ResourceIds.com_cyvitia_edit_event_option_opens_date);
			btn.setText(DateFormatUtils.formatDayOfMonthDate(date));
			this.opensDate = date;
	    }
	    
	    private void setStartsDate(Date date)
	    {
	    	Button btn = (Button)host.getView().findViewById(ResourceIds.com_cyvitia_edit_event_option_starts_date);
			btn.setText(DateFormatUtils.formatDayOfMonthDate(date));
			this.startsDate = date;
	    }
	    
	    private void setEndsDate(Date date)
	    {
	    	Button btn = (Button)host.getView().findViewById(ResourceIds.com_cyvitia_edit_event_option_ends_date);
			btn.setText(DateFormatUtils.formatDayOfMonthDate(date));
			this.endsDate = date;
	    }

	}
