/*
 * Builds alert dialogs and single-choice list dialogs whose content lives entirely in the fragment
 * arguments, so the dialog can be rebuilt from them when the fragment is recreated. The static
 * factories turn resource ids into strings up front and store only the parts given, along with the
 * caller object and an optional extra bundle. onCreate copies those two values into fields, and
 * onCreateDialog builds the AlertDialog from whichever keys are present. Every button or list
 * click dismisses the dialog and reports to the parent fragment if it implements ChoiceListener,
 * otherwise to the activity. Instances must come from the factories, because onCreate reads the
 * arguments without a null check.
 */
package com.cyvitia.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.io.Serializable;

/**
 * Shows dialogs with optional title, message, and positive/negative buttons.
 * For a single-selection list, use {@link #createChoiceDialog}
 */
public final class AlertDialogFragment extends DialogFragment {

    public static AlertDialogFragment createWithTitleAndMessageRes(Resources res,
            Serializable callerObj, int titleId, int messageId) {
        // Icon and negative text are -1, so both fail the "> 0" checks in buildDialog and the
        // result has a title, the message and a single OK button.
        return createDialog(res, callerObj, -1, titleId, messageId,
                android.R.string.ok, -1, null);
    }

    public static AlertDialogFragment createWithTitleAndMessage(Resources res, Serializable callerObj,
                                                                int titleId, CharSequence message) {
        return buildDialog(res, callerObj, -1, titleId, message, android.R.string.ok, -1, null);
    }

    public static AlertDialogFragment createChoiceDialog(Resources res, Serializable callerObj,
            int title, CharSequence[] choices, int defaultChoice, Bundle extra) {
        // An empty choice array is rejected because onCreateDialog treats the presence of
        // ARG_CHOICES as the switch into list mode.
        if (callerObj == null || res == null || choices == null || choices.length == 0) {
            throw new IllegalArgumentException();
        }
        AlertDialogFragment f = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CALLER_OBJ, callerObj);
        args.putCharSequenceArray(ARG_CHOICES, choices);
        // Stored even when negative, because onCreateDialog uses a value below zero to choose a
        // plain list over a radio list.
        args.putInt(ARG_DEFAULT_CHOICE, defaultChoice);
        if (title > 0) {
            args.putString(ARG_TITLE, res.getString(title));
        }
        if (extra != null) {
            args.putBundle(ARG_EXTRA, extra);
        }
        f.setArguments(args);
        return f;
    }

    public static AlertDialogFragment createDialog(Resources res, Serializable callerObj,
            int icon, int title, int message, int positiveText, int negativeText, Bundle extra) {
        // The message id is resolved to text before buildDialog runs, so it must name a string
        // resource.
        return buildDialog(res, callerObj, icon, title, res.getString(message), positiveText, negativeText, extra);
    }

    private static AlertDialogFragment buildDialog(Resources res, Serializable callerObj,
                                                   int icon, int title, CharSequence message, int positiveText, int negativeText, Bundle extra) {
        // Only the caller object and resources are required. Each optional part is left out of the
        // arguments when it is not positive or is null, so onCreateDialog can test its presence
        // with containsKey.
        if (callerObj == null || res == null) {
            throw new IllegalArgumentException();
        }

        AlertDialogFragment f = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CALLER_OBJ, callerObj);

        if (icon > 0) {
            args.putInt(ARG_ICON, icon);
        }
        if (title > 0) {
            args.putString(ARG_TITLE, res.getString(title));
        }
        if (message != null) {
            args.putCharSequence(ARG_MESSAGE, message);
        }
        if (positiveText > 0) {
            args.putString(ARG_POSITIVE, res.getString(positiveText));
        }
        if (negativeText > 0) {
            args.putString(ARG_NEGATIVE, res.getString(negativeText));
        }
        if (extra != null) {
            args.putBundle(ARG_EXTRA, extra);
        }

        f.setArguments(args);
        return f;
    }

    public static final String ARG_CALLER_OBJ = "unique_id";
    public static final String ARG_ICON = "icon";
    public static final String ARG_TITLE = "title";
    public static final String ARG_MESSAGE = "message";
    public static final String ARG_POSITIVE = "positive_text";
    public static final String ARG_NEGATIVE = "negative_text";
    public static final String ARG_CHOICES = "choices";
    public static final String ARG_EXTRA = "bundle";
    public static final String ARG_DEFAULT_CHOICE = "default_choice";

    /**
     * Cached from the arguments in onCreate so the click listeners can hand them back to the
     * ChoiceListener. mExtra is null when no extra bundle was given.
     */
    Serializable mCallerObj;
    Bundle mExtra;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        mCallerObj = args.getSerializable(ARG_CALLER_OBJ);
        mExtra = args.getBundle(ARG_EXTRA);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        if (args.containsKey(ARG_ICON)) {
            b.setIcon(args.getInt(ARG_ICON));
        }

        if (args.containsKey(ARG_TITLE)) {
            b.setTitle(args.getString(ARG_TITLE));
        }

        // A choice list replaces the message and buttons entirely, and this branch never reads
        // ARG_MESSAGE, ARG_POSITIVE or ARG_NEGATIVE.
        if (args.containsKey(ARG_CHOICES)) {
            int defaultChoice = args.getInt(ARG_DEFAULT_CHOICE);
            DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dismisses first, then notifies. The return after the parent-fragment call
                    // stops a second notification when the activity also implements
                    // ChoiceListener; if neither implements it, the click is dropped. Here `which`
                    // is the tapped item's index, for example 2 for the third choice.
                    dismiss();
                    Fragment f = getParentFragment();
                    if (f instanceof ChoiceListener) {
                        ((ChoiceListener) f).onChoiceClicked(mCallerObj, which, mExtra);
                        return;
                    }
                    FragmentActivity a = getActivity();
                    if (a instanceof ChoiceListener) {
                        ((ChoiceListener) a).onChoiceClicked(mCallerObj, which, mExtra);
                    }
                }
            };
            // With defaultChoice -1 a plain list is shown; with 1, the second item starts checked
            // in a radio list. In both cases a tap fires the listener and closes the dialog at
            // once.
            if (defaultChoice < 0) {
                b.setItems(args.getCharSequenceArray(ARG_CHOICES), l);
            } else {
                b.setSingleChoiceItems(args.getCharSequenceArray(ARG_CHOICES),
                        args.getInt(ARG_DEFAULT_CHOICE), l);
            }
        } else {
            if (args.containsKey(ARG_MESSAGE)) {
                b.setMessage(args.getCharSequence(ARG_MESSAGE));
            }

            // The positive button reports -2 and the negative button -1 to the listener
            if (args.containsKey(ARG_POSITIVE)) {
                b.setPositiveButton(args.getString(ARG_POSITIVE),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        Fragment f = getParentFragment();
                        if (f instanceof ChoiceListener) {
                            ((ChoiceListener) f).onChoiceClicked(mCallerObj, -2, mExtra);
                            return;
                        }
                        FragmentActivity a = getActivity();
                        if (a instanceof ChoiceListener) {
                            ((ChoiceListener) a).onChoiceClicked(mCallerObj, -2, mExtra);
                        }
                    }
                });
            }

            if (args.containsKey(ARG_NEGATIVE)) {
                b.setNegativeButton(args.getString(ARG_NEGATIVE), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        Fragment f = getParentFragment();
                        if (f instanceof ChoiceListener) {
                            ((ChoiceListener) f).onChoiceClicked(mCallerObj, -1, mExtra);
                            return;
                        }
                        FragmentActivity a = getActivity();
                        if (a instanceof ChoiceListener) {
                            ((ChoiceListener) a).onChoiceClicked(mCallerObj, -1, mExtra);
                        }
                    }
                });
            }
        }

        Dialog d = b.create();
        // Outside touches no longer dismiss the dialog. A back-key cancel still closes it, and
        // with no cancel listener set here it sends no ChoiceListener callback.
        d.setCanceledOnTouchOutside(false);
        return d;
    }
}
