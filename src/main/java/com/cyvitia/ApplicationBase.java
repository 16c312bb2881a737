/*
 * Application startup. It sets up the ActiveAndroid database and configures Urban Airship push
 * with production options, a receiver checked against the manifest and a custom notification
 * layout. It then installs the shared preferences store, creates CyvitiaSingleton, copies a saved
 * token and user id into it, and writes first-run defaults for settings, which are applied in one
 * batch. The AppPreferences constructor must run before any static Preferences call, because it
 * installs the backing SharedPreferences. onTerminate clears the singleton and then disposes the
 * database, the reverse of startup.
 */
package com.cyvitia;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.activeandroid.ActiveAndroid;
import com.cyvitia.controllers.global.PushNotificationReceiver;
import com.cyvitia.jsonmodel.RemoteAppSettings;
import com.cyvitia.managers.LocationHelper;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.push.b;
import com.urbanairship.push.e;

public class ApplicationBase extends Application {

	private static final String TAG = ApplicationBase.class.getSimpleName();
	/**
	 * Name of the private SharedPreferences file that all Preferences reads and writes use once
	 * the AppPreferences below has been constructed.
	 */
	private static String preferencesName = "com.cyvitia.preferences";
	@Override
	public void onCreate() {
		super.onCreate();

		// The database is set up first in startup, and onTerminate disposes it last.
		ActiveAndroid.initialize(this, false);
		
		AirshipConfigOptions options = AirshipConfigOptions.loadDefaultOptions(this);
		// Overrides whatever production flag the loaded default options carried, so production
		// mode is always used.
		options.inProduction = true;
		com.urbanairship.l.a(this, options);

		e pushManager = e.b();

		// ComponentName for PushNotificationReceiver, used only for the manifest lookup below.
		ComponentName receiver = new ComponentName(com.urbanairship.l.b(),
				PushNotificationReceiver.class.getCanonicalName());

		// Verify the receiver class is declared in the manifest.
		try {
			// If this throws an exception, the receiver class is not declared
			// in the manifest.
			com.urbanairship.l.c().getReceiverInfo(receiver,
					PackageManager.GET_META_DATA);

			// Set the receiver
			pushManager.c_3 = PushNotificationReceiver.class;
		} catch (PackageManager.NameNotFoundException ex) {
			// When the lookup throws, the receiver assignment above is skipped and startup carries
			// on; the two messages name the missing receiver class.
			com.urbanairship.c
					.e("The receiver class passed to PushManager.setIntentReceiver() is not declared in the manifest.");
			com.urbanairship.c
					.e("AndroidManifest.xml missing required receiver: "
							+ PushNotificationReceiver.class
									.getCanonicalName());
		}

		
		// Customize Push Notifications
		
		b notificationFactory = new b();

		// The notification's layout
		notificationFactory.a=R.layout.notification_bar;

		// The resource id of the notification icon in the layout
		notificationFactory.b=android.R.id.icon;

		// The resource id of the notification title in the layout
		notificationFactory.c_3=android.R.id.title;

		// The resource id of the notification message in the layout
		notificationFactory.d=android.R.id.message;

		// The drawable resource id of the icon to use in the status bar
		notificationFactory.e_3=R.drawable.app_icon;

		e.b().b = notificationFactory;

		e.c();

		e.b().e();

		// Constructing AppPreferences installs this file as the static store behind Preferences,
		// so it must come before the static contains and getString calls below, which would
		// otherwise read a null store.
		AppPreferences appPreferences = new AppPreferences(this, this
				.getSharedPreferences(ApplicationBase.preferencesName,
						MODE_PRIVATE));

		// Creates the singleton and starts its server settings load before the stored credentials
		// are copied onto it.
		CyvitiaSingleton.initialise(this);

		// A saved token and user id restore the session; when a key is absent, the field is left
		// unchanged.
		if (AppPreferences.contains("user_token")) {
			CyvitiaSingleton.getInstance().accessToken = AppPreferences
					.getString("user_token");
		}

		if (AppPreferences.contains("user_id")) {
			CyvitiaSingleton.getInstance().userId = AppPreferences
					.getString("user_id");
		}

		// A missing setting gets its default queued on appPreferences' editor, and existing values
		// are never overwritten, so user choices persist across launches. Gallery and notify
		// default to true; Facebook like and share, Twitter share and remote settings default to
		// false.
		if (!AppPreferences.contains("com.cyvitia.setting_gallery")) {

			appPreferences.putBoolean("com.cyvitia.setting_gallery", true);
		}

		if (!AppPreferences.contains("com.cyvitia.setting_notify")) {

			appPreferences.putBoolean("com.cyvitia.setting_notify", true);
		}

		if (!AppPreferences.contains("com.cyvitia.setting_facebook_like")) {

			appPreferences.putBoolean("com.cyvitia.setting_facebook_like",
					false);
		}

		if (!AppPreferences.contains("com.cyvitia.setting_facebook_share")) {

			appPreferences.putBoolean("com.cyvitia.setting_facebook_share",
					false);
		}

		if (!AppPreferences.contains("com.cyvitia.setting_twitter_share")) {

			appPreferences.putBoolean("com.cyvitia.setting_twitter_share",
					false);
		}

		if (!AppPreferences.contains("use_remote_app_settings")) {

			appPreferences.putBoolean("use_remote_app_settings", false);
		}

		/**
		 * Setup App Settings
		 */

		if (!AppPreferences.contains("hide_event_details")) {

			// When no settings object is stored, a RemoteAppSettings with hideEventDateTimes false
			// is serialised under the key hide_event_details.
			RemoteAppSettings appSettings = new RemoteAppSettings();
			appSettings.hideEventDateTimes = false;

			appPreferences.putSerializable("hide_event_details", appSettings);
		}

		// Applies every default queued above in one batch through SharedPreferences.Editor.apply,
		// which updates memory at once and writes to disk in the background.
		appPreferences.commit();

		Context applicationContext = this.getApplicationContext();
		// Created at most once per process and bound to the application context.
		if (LocationHelper.instance == null) {
			LocationHelper.instance = new LocationHelper(applicationContext);
		}
	}

	@Override
	public void onTerminate() {
		// The singleton is cleared before the database is disposed, the reverse of the order used
		// in onCreate.
		CyvitiaSingleton.clearInstance();
		ActiveAndroid.dispose();
		super.onTerminate();
	}


}
