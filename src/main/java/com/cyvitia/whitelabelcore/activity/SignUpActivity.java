/*
 * Adds a "what is" link to the base sign-up screen that opens the server-supplied URL in a web
 * view.
 */
package com.cyvitia.whitelabelcore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.controllers.access.signup.CyvitiaSignUp;
import com.cyvitia.controllers.global.GenericWebViewActivity;
import com.cyvitia.jsonmodel.ServerSideSettings;
import com.cyvitia.whitelabelcore.ViewIds;

public class SignUpActivity extends CyvitiaSignUp {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate sets the layout, so it must run before findViewById can find the link
        // view.
        super.onCreate(savedInstanceState);

        TextView whatIsCyvitia = (TextView) findViewById(ViewIds.whatIsCyvitia);
        whatIsCyvitia.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                ServerSideSettings.URLs urls = CyvitiaSingleton.getInstance().getUrls();
                // A missing URL and an empty URL are treated alike: TextUtils.isEmpty rejects
                // both, and the tap then does nothing.
                String wisUrl = (urls != null)? urls.getWis() : null;
                if (!TextUtils.isEmpty(wisUrl)) {
                    Intent intent = new Intent(v.getContext(), GenericWebViewActivity.class);
                    intent.putExtra("url", wisUrl);
                    startActivity(intent);
                }
            }
        });

    }

}
