/*
 * Shows an indeterminate progress spinner with an optional message. Whether it can be cancelled is
 * fixed at creation and stored in the arguments, so it survives recreation, and outside touches
 * never dismiss it.
 */
package com.cyvitia.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

public final class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance(String message, boolean cancelable) {
        ProgressDialogFragment f = new ProgressDialogFragment();

        Bundle args = new Bundle();
        // Empty messages are not stored, so the dialog then shows no text.
        if (!TextUtils.isEmpty(message)) {
            args.putString(ARG_MESSAGE, message);
        }
        args.putBoolean(ARG_CANCELABLE, cancelable);
        f.setArguments(args);

        return f;
    }

    private static final String ARG_MESSAGE = "message";
    private static final String ARG_CANCELABLE = "cancelable";

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        ProgressDialog d = new ProgressDialog(getActivity());
        d.setIndeterminate(true);
        d.setCanceledOnTouchOutside(false);

        boolean cancelable = args.getBoolean(ARG_CANCELABLE);
        d.setCancelable(cancelable);
        // The fragment flag is set too, because DialogFragment reapplies its own cancelable value
        // to the dialog after onCreateDialog. Without this, the fragment's default of true would
        // override a false set on the dialog.
        setCancelable(cancelable);
        if (cancelable) {
            d.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // ProgressHost declares no callbacks, so nothing is notified
                    Fragment f = getParentFragment();
                    if (!(f instanceof ProgressHost)) {
                        getActivity();
                    }
                }
            });
        }

        String message = args.getString(ARG_MESSAGE);
        if (!TextUtils.isEmpty(message)) {
            d.setMessage(message);
        }

        return d;
    }
}
