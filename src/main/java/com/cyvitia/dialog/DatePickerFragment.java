/*
 * Shows a date picker preset to a given date and forwards the picked year, month and day, with the
 * caller object, to the parent fragment, or else the activity, when it implements DateSetListener.
 * This fragment owns the started flag, but VisibleDatePickerDialog writes it in its onStart and
 * onStop, and the date-set callback acts only while the flag is true.
 */
package com.cyvitia.dialog;

import android.app.Dialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.DatePicker;

import com.cyvitia.managers.DateFormatUtils;

import java.io.Serializable;
import java.util.Date;

public final class DatePickerFragment extends DialogFragment {
    public static final DatePickerFragment newInstance(Date date, Serializable callerObj) {
        Bundle args = new Bundle();
        // A null date falls back to the current time. callerObj is optional, and when it is absent
        // the listener receives null in its place.
        args.putSerializable(ARG_DATE, date != null ? date : new Date());
        if (callerObj != null) {
            args.putSerializable(ARG_CALLER_OBJ, callerObj);
        }

        DatePickerFragment f = new DatePickerFragment();
        f.setArguments(args);
        return f;
    }

    private static final String TAG = "DatePickerFragment";
    private static final String ARG_DATE = "arg_date";
    private static final String ARG_CALLER_OBJ = "arg_caller_obj";

    /**
     * Cleared in the dialog's onStop before the platform stop runs, so any date-set callback
     * raised while the dialog is stopping is ignored.
     */
    boolean started = false;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (!started) {
                    return;
                }

                // Looks for the parent fragment first and the activity second; if neither
                // implements DateSetListener, the picked date is dropped.
                Fragment parent = getParentFragment();
                DateSetListener listener = parent instanceof DateSetListener
                        ? (DateSetListener) parent
                        : null;
                if (listener == null) {
                    FragmentActivity a = getActivity();
                    listener = a instanceof DateSetListener
                            ? (DateSetListener) a
                            : null;
                }

                if (listener == null) {
                    return;
                }

                // Exceptions thrown by the receiver are logged and swallowed so they do not
                // propagate out of the dialog's callback.
                try {
                    listener.onDateSet(getArguments().getSerializable(ARG_CALLER_OBJ),
                            year, monthOfYear, dayOfMonth);
                } catch (RuntimeException e) {
                    Log.e(TAG, "DatePickerFragment listener failed:", e);
                }
            }
        };

        // Use the stored date as the initial selection
        final Date dateTaken = (Date) getArguments().getSerializable(ARG_DATE);

        // Passes this fragment so the dialog can toggle started around its own start and stop.
        return new VisibleDatePickerDialog(this, getActivity(), listener,
                DateFormatUtils.getYear(dateTaken),
                DateFormatUtils.getMonth(dateTaken),
                DateFormatUtils.getDayOfMonth(dateTaken));
        
    }
}
