/*
 * A date picker dialog that keeps its owning DatePickerFragment's started flag true between
 * onStart and onStop. It sets the flag before the platform start runs and clears it before the
 * platform stop runs.
 */
package com.cyvitia.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

final class VisibleDatePickerDialog extends DatePickerDialog {
    final DatePickerFragment fragment;

    public VisibleDatePickerDialog(DatePickerFragment fragment, Context context,
            OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
        fragment.started = true;
        super.onStart();
    }

    @Override
    public final void onStop() {
        fragment.started = false;
        super.onStop();
    }
}
