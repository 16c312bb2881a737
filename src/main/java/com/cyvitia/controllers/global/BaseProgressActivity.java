package com.cyvitia.controllers.global;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.cyvitia.dialog.ProgressDialogFragment;

/**
 * Base for activities that show at most one progress dialog, found by the "progress_dialogue" tag,
 * and that report start and stop to EasyTracker.
 */
public class BaseProgressActivity extends SherlockFragmentActivity {

  /**
   * shows a progress dialog
   * 
   * @param message text shown in the dialog
   */
  public final void showProgressDialog(CharSequence message) {
    // Remove any currently showing dialog in the same transaction
    // that adds the new one.
    FragmentManager fm = getSupportFragmentManager();
    // This tag must match the one in ft.add below and in hideProgressDialog.
    DialogFragment progressDialog =
        (DialogFragment) fm.findFragmentByTag("progress_dialogue");
    FragmentTransaction ft = fm.beginTransaction();
    if (progressDialog != null) {
      ft.remove(progressDialog);
    }

    ProgressDialogFragment newFragment =
        ProgressDialogFragment.newInstance(message.toString(), false);
    ft.add(newFragment, "progress_dialogue");

    // commit even if the activity state has already been saved
    ft.commitAllowingStateLoss();
  }

  /**
   * hide progress dialog if it is showing
   */
  public final void hideProgressDialog() {
    FragmentManager fm = getSupportFragmentManager();
    // Does nothing when no dialog with the tag exists.
    Fragment progressDialog = fm.findFragmentByTag("progress_dialogue");
    if (progressDialog != null) {
      FragmentTransaction ft = fm.beginTransaction();
      ft.remove(progressDialog).commitAllowingStateLoss();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // activityStart here and activityStop in onStop must stay paired.
    EasyTracker.getInstance().activityStart(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EasyTracker.getInstance().activityStop(this);
  }

}
