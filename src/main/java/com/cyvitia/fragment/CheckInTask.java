/*
 * Runs a check-in through the shared photo upload task and then reports the outcome on a fragment.
 * In the background it saves a voucher that carries a promotion. For any returned voucher, it also
 * stores the fragment's event as the current user's event. On the result step it refreshes the
 * check-in count and shows toasts, or on failure an error message. The fragment is read from
 * contextRef in each step and may be null there, in which case the work tied to it is skipped.
 */
package com.cyvitia.fragment;

import android.content.Context;
import android.widget.Toast;

import com.cyvitia.AppHelpers;
import com.cyvitia.models.User;
import com.cyvitia.models.Voucher;
import com.cyvitia.resources.StringIds;
import com.cyvitia.services.EventPhotoUploadTask;

import org.springframework.web.client.HttpStatusCodeException;

final class CheckInTask extends EventPhotoUploadTask<EventFragmentBase> {

    protected CheckInTask(EventFragmentBase fragment) {
        super(fragment);
    }

    @Override
    public final Voucher runInBackground(final String... parameters) {
        Voucher result = super.runInBackground(parameters);
        // A voucher that comes with the check-in is kept among the user's vouchers.
        if(result != null && result.promotionId != null) {
            result.save();
        }
        // The user is updated only while the fragment can still be reached, since the fragment
        // supplies the event.
        EventFragmentBase fragment = contextRef.get();
        if(result != null && fragment != null) {
            // remember the event on the current user
            User user = User.getCurrent();
            user.currentEvent = fragment.event;
            user.save();
        }
        return result;
    }

    @Override
    protected final void onResult(Voucher voucher) {
        EventFragmentBase fragment = contextRef.get();
        // Both the fragment and its activity must still exist. Otherwise the result is dropped
        // without any message.
        if(fragment != null && fragment.getSherlockActivity() != null) {
            // The count is refreshed whether the check-in succeeded or not.
            fragment.refreshCheckedInCount();
            Context context = fragment.getSherlockActivity().getApplicationContext();
            if(voucher != null) {
                if(voucher != null && ((Voucher)voucher).promotionId != null) {
                    Toast.makeText(context, StringIds.new_voucher, Toast.LENGTH_SHORT).show();
                }
                Toast.makeText(context, StringIds.checked_in, Toast.LENGTH_SHORT).show();
                // Rebuilds the options menu so that menu items can reflect the new check-in.
                fragment.getSherlockActivity().supportInvalidateOptionsMenu();
            } else {
                // A null voucher counts as failure, and the message depends on what lastException
                // holds.
                Exception error = lastException;
                // For HTTP status errors, the server's response body goes to showError together
                // with the generic check-in error string. Any other error, or none at all, gets
                // only the long toast.
                if(error instanceof HttpStatusCodeException) {
                    String body = ((HttpStatusCodeException) error).getResponseBodyAsString();
                    AppHelpers.showError(context, body, StringIds.error_check_in);
                } else {
                    Toast.makeText(context, StringIds.error_check_in, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
