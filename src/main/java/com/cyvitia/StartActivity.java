/*
 * Launch screen that waits for the server settings to load, then checks the network and GPS before
 * routing to the logged-in screen or to AccessActivity. While the settings load it shows a
 * progress dialog and observes CyvitiaSingleton; update reruns the checks and treats any state
 * other than INITIALISED as no network. All dialogs share one fragment tag, so each step removes
 * the previous dialog before showing the next. Button presses come back through onChoiceClicked,
 * and the observer is registered in onStart and removed in onStop.
 */
package com.cyvitia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.cyvitia.controllers.access.AccessActivity;
import com.cyvitia.dialog.AlertDialogFragment;
import com.cyvitia.dialog.ChoiceListener;
import com.cyvitia.dialog.ProgressDialogFragment;
import com.cyvitia.models.User;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

public class StartActivity extends SherlockFragmentActivity implements
		ChoiceListener, Observer {
	/**
	 * Single tag for the progress, no-network and GPS dialogs, so removing it clears whichever
	 * dialog is showing.
	 */
	private static String dialogTag = "startactivity_dialogue";

	/**
	 * Passed as each alert's identifier and cast back in onChoiceClicked.
	 */
	enum DIALOG_IDS {
		NO_NETWORK, ENABLE_GPS
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_start);
	}

	@Override
	public void onStart() {
		super.onStart();

		EasyTracker.getInstance().activityStart(this);

		// Must not be null here; ApplicationBase.onCreate creates it.
		CyvitiaSingleton data = CyvitiaSingleton.getInstance();

		// Not yet loaded: show the progress dialog and wait for update instead of checking now.
		if (!CyvitiaSingleton.INITIALISATION_STATE.INITIALISED.equals(data.initialisationState)) {
			ProgressDialogFragment.newInstance(
					getString(R.string.loading_please_wait), false)
					.show(getSupportFragmentManager(), dialogTag);

			// /observe if server fetch complete
			data.addObserver(this);
		} else {
			this.checkPrerequisites(true);
		}

		// retry the initialisation if it failed
		if (CyvitiaSingleton.INITIALISATION_STATE.INITIALISATION_FAILED
				.equals(data.initialisationState)) {
			// A failed load is retried here, and the observer registered above receives its
			// outcome.
			CyvitiaSingleton.initialise(this);
		}
	}

	@Override
	public void onStop() {
		// Unregistering means update no longer runs after the activity has stopped.
		CyvitiaSingleton.getInstance().deleteObserver(this);
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}

	private void checkPrerequisites(boolean isNetworkAvailable) {
		// The progress dialog is removed first, whatever the outcome.
		AppHelpers.removeFragmentByTag(getSupportFragmentManager(), dialogTag);

		if (isNetworkAvailable == false)
		{
			AppHelpers.removeFragmentByTag(getSupportFragmentManager(),
					dialogTag);
			AlertDialogFragment.createWithTitleAndMessageRes(getResources(),
					DIALOG_IDS.NO_NETWORK, R.string.warning,
					R.string.please_connect).show(getSupportFragmentManager(),
					dialogTag);
		} else {
			final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// When getSystemService gives no LocationManager, the GPS check is skipped and the
			// next screen opens.
			if (manager != null
					&& !manager
							.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				AppHelpers.removeFragmentByTag(getSupportFragmentManager(),
						dialogTag);
				AlertDialogFragment dialog = AlertDialogFragment.createDialog(
						getResources(), DIALOG_IDS.ENABLE_GPS, -1,
						R.string.warning, R.string.please_enable_gps,
						android.R.string.yes, android.R.string.no, null);
				dialog.show(getSupportFragmentManager(), dialogTag);
				// Returning here keeps the next screen closed until the user answers the GPS
				// dialog.
				return;
			}

			openNextScreen();
		}
	}

	private void openNextScreen() {
		// With a current user, routing goes to the secondary class from ActivityClassLocator,
		// otherwise to AccessActivity; either way this screen then finishes.
		final Object user = User.getCurrent();
		if (user != null) {
			Intent intent = new Intent(StartActivity.this,
					ActivityClassLocator.getSecondaryClass());
			
			// CLEAR_TOP together with NEW_TASK removes any activities above an existing instance
			// of the target.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			Intent intent = new Intent(StartActivity.this,
					AccessActivity.class);
			
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			StartActivity.this.startActivity(intent);

		}
		StartActivity.this.finish();
	}

	@Override
	public final void onChoiceClicked(final Serializable identifier,
			final int selection, final Bundle additionalInfo) {
		// Identifiers come from the DIALOG_IDS values given when the alerts were built.
		final DIALOG_IDS dialogId = (DIALOG_IDS) identifier;

		AppHelpers.removeFragmentByTag(getSupportFragmentManager(), dialogTag);

		switch (dialogId) {
		// Without a network the start screen simply closes.
		case NO_NETWORK: {
			StartActivity.this.finish();
		}
			break;
		case ENABLE_GPS: {
			switch (selection) {
			// The positive button continues to the next screen without GPS; the negative button
			// opens the system location settings and leaves this screen with no dialog.
			case DialogInterface.BUTTON_POSITIVE: {
				this.openNextScreen();
			}
				break;
			case DialogInterface.BUTTON_NEGATIVE: {
				StartActivity.this
						.startActivity(new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
				break;
			default: {
				break;
			}
			}
		}
			break;
		default: {
			break;
		}
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Any state other than INITIALISED, including a failed load, leads to the no-network
		// alert.
		this.checkPrerequisites(CyvitiaSingleton.INITIALISATION_STATE.INITIALISED
				.equals(CyvitiaSingleton.getInstance().initialisationState));
	}
}
