/*
 * Opens the Facebook SDK feed WebDialog for the active session and reports the outcome to a
 * FeedResultListener. newInstance keeps only non-empty values in the arguments, and onCreateDialog
 * maps each present key onto the feed parameter name sent to the SDK. The completion callback
 * looks for a listener on the parent fragment first, then on the activity, and turns a result
 * without a post id into a cancellation.
 */
package com.cyvitia.dialog;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.cyvitia.fragment.ObjectCasts;

public final class FeedDialogFragment extends DialogFragment {
    public static FeedDialogFragment newInstance(String name, String caption, Uri actionLink, Uri imagePath) {
        Bundle args = new Bundle();
        // Empty or null strings and null Uris are left out, so the feed request omits those fields
        // instead of sending blank ones.
        if (!TextUtils.isEmpty(name)) {
            args.putString(ARG_NAME, name);
        }
        if (!TextUtils.isEmpty(caption)) {
            args.putString(ARG_CAPTION, caption);
        }
        if (!TextUtils.isEmpty(null)) {
            args.putString(ARG_DESCRIPTION, null);
        }
        if (actionLink != null) {
            args.putString(ARG_LINK, actionLink.toString());
        }
        if (imagePath != null) {
            args.putString(ARG_PICTURE, imagePath.toString());
        }

        FeedDialogFragment f = new FeedDialogFragment();
        f.setArguments(args);
        return f;
    }

    private static final String ARG_NAME = "arg_name";
    private static final String ARG_CAPTION = "arg_caption";
    private static final String ARG_DESCRIPTION = "arg_description";
    private static final String ARG_LINK = "arg_link";
    private static final String ARG_PICTURE = "arg_picture";

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
    
        Bundle params = new Bundle();
        if (args.containsKey(ARG_NAME)) {
        params.putString("name", args.getString(ARG_NAME));
        }
        if (args.containsKey(ARG_CAPTION)) {
            params.putString("caption", args.getString(ARG_CAPTION));
        }
        if (args.containsKey(ARG_DESCRIPTION)) {
            params.putString("description", args.getString(ARG_DESCRIPTION));
        }
        if (args.containsKey(ARG_LINK)) {
            params.putString("link", args.getString(ARG_LINK));
        }
        if (args.containsKey(ARG_PICTURE)) {
            params.putString("picture", args.getString(ARG_PICTURE));
        }

        // Uses whatever session is active when the dialog is built, which includes rebuilds after
        // the fragment is recreated.
        WebDialog d = new WebDialog.FeedDialogBuilder(getActivity(), Session.getActiveSession(), params)
                .setOnCompleteListener(new WebDialog.OnCompleteListener() {
                    @Override
                    public final void onComplete(Bundle values, FacebookException error) {
                        FeedResultListener l = ObjectCasts.castToInterface(getParentFragment(), FeedResultListener.class);
                        if (l == null) {
                            l = ObjectCasts.castToInterface(getActivity(), FeedResultListener.class);
                        }
                        // Success means no error and a post_id in the values. Anything else, such
                        // as a completion with null values, reaches the listener as a
                        // FacebookOperationCanceledException, so a null error means a post id came
                        // back.
                        if (error == null && (values == null || !values.containsKey("post_id"))) {
                            error = new FacebookOperationCanceledException("No post id has been returned.");
                        }
                        // With no listener on either host, the result is dropped.
                        if (l != null) {
                            l.onFeedResult(error);
                        }
                    }
                }).build();
        // Copies the fragment's cancelable setting onto the WebDialog.
        d.setCancelable(isCancelable());

        return d;
    }
}
