/*
 * Listens for broadcasts with the push-received action and reloads the fragment's comments when
 * the push is a moderation of a comment. Broadcasts with other actions are ignored without
 * logging. Pushes with that action but another type or content are only logged.
 */
package com.cyvitia.controllers.events.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cyvitia.Constants.CONTENT_TYPE;
import com.cyvitia.Constants.TARGET_TYPE;

/**
 * Reloads the comments of the fragment when a comment moderation push
 * notification is received.
 *
 */
final class PushModerationReceiver extends BroadcastReceiver {


    final EventPostCommentsFragment fragment;

    private PushModerationReceiver(EventPostCommentsFragment fragment) {
        this.fragment = fragment;
    }

    PushModerationReceiver(EventPostCommentsFragment fragment, byte marker) {
        this(fragment);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is treated like an unknown action and ignored.
        String action = intent != null ? intent.getAction() : null;

        if ("com.cyvitia.PUSH_RECEIVED".equals(action))
        {
            Log.i(EventPostCommentsFragment.TAG, "Received moderation notification");
            Bundle extras = intent.getExtras();

            // Both values are read as serialized enums; a missing key gives null, which fails the
            // comparison below and only logs.
            TARGET_TYPE pushType = (TARGET_TYPE) extras.getSerializable("pushType");
            CONTENT_TYPE pushedContent = (CONTENT_TYPE) extras.getSerializable("pushedContent");

            if (pushType == TARGET_TYPE.moderate && pushedContent == CONTENT_TYPE.comment)
            {
                fragment.reloadComments();
            }
            else
            {
                Log.i(EventPostCommentsFragment.TAG, "Received moderation notification but one of the parameters is missing");
            }
        }
    }
}
