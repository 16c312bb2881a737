/*
 * Shows five on/off settings as toggle buttons. onCreate loads each one from Preferences under a
 * fixed key, with true as the default. Values are written back only when the save menu item is
 * chosen, and then the activity finishes. Leaving any other way discards the changes. EasyTracker
 * records the screen between onStart and onStop.
 */
package com.cyvitia.controllers.profile;

import android.os.Bundle;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.cyvitia.Preferences;
import com.cyvitia.resources.IdResources;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;

public class SettingsActivity extends SherlockActivity {

    /**
     * Each toggle mirrors one preference key. The key strings in onCreate and
     * onOptionsItemSelected must stay identical, or saved values will not be read back.
     */
    private ToggleButton galleryToggle;
    private ToggleButton notifyToggle;
    private ToggleButton facebookLikeToggle;
    private ToggleButton facebookShareToggle;
    private ToggleButton twitterShareToggle;

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(IdResources.settings, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;
        // All five toggles are written whether or not they changed, and commit is called after the
        // last put.
        if (item.getItemId() == ResourceIds.com_cyvitia_menu_settings_save) {

            Preferences preferences = new Preferences();
            preferences.putBoolean("com.cyvitia.setting_gallery", galleryToggle.isChecked());
            preferences.putBoolean("com.cyvitia.setting_notify", notifyToggle.isChecked());
            preferences.putBoolean("com.cyvitia.setting_facebook_like", facebookLikeToggle.isChecked());
            preferences.putBoolean("com.cyvitia.setting_facebook_share", facebookShareToggle.isChecked());
            preferences.putBoolean("com.cyvitia.setting_twitter_share", twitterShareToggle.isChecked());
            preferences.commit();

            // The activity closes only after the values have been committed.
            finish();

        } else {
            // Any other item, such as the home button, is left to the superclass.
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

        @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.activity_settings);

        // A key that was never saved reads as true, so every toggle starts switched on on first
        // use.
        Preferences preferences = new Preferences();
        galleryToggle = (ToggleButton)findViewById(ResourceIds.com_cyvitia_settings_gallery);
        galleryToggle.setChecked(preferences.getBoolean("com.cyvitia.setting_gallery", true));

        notifyToggle = (ToggleButton)findViewById(ResourceIds.com_cyvitia_settings_notify);
        notifyToggle.setChecked(preferences.getBoolean("com.cyvitia.setting_notify", true));

        facebookLikeToggle = (ToggleButton)findViewById(ResourceIds.com_cyvitia_settings_facebook_like);
        facebookLikeToggle.setChecked(preferences.getBoolean("com.cyvitia.setting_facebook_like", true));

        facebookShareToggle = (ToggleButton)findViewById(ResourceIds.com_cyvitia_settings_facebook_share);
        facebookShareToggle.setChecked(preferences.getBoolean("com.cyvitia.setting_facebook_share", true));

        twitterShareToggle = (ToggleButton)findViewById(ResourceIds.com_cyvitia_settings_twitter_share);
        twitterShareToggle.setChecked(preferences.getBoolean("com.cyvitia.setting_twitter_share", true));
    }

    @Override
    public void onStart() {
        super.onStart();
        // activityStart here pairs with activityStop in onStop for analytics.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

}
