/*
 * Shows a single voucher: onCreateView inflates the voucher layout, then onActivityCreated starts
 * a VoucherLoadTask with the id from the arguments, and the task fills that layout's text views
 * when it finishes. Because onCreateView runs before onActivityCreated, the view already exists
 * when the task writes to it.
 */
package com.cyvitia.controllers.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.cyvitia.resources.LayoutResources;

public final class VoucherFragment extends SherlockFragment {

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle args = this.getArguments();
    VoucherLoadTask voucherLoadTask = new VoucherLoadTask(this, this);
    String[] stringArray = new String[1];
    Bundle bundle2 = args;
    // Reads the id stored by newInstance, so the fragment must be created through newInstance for
    // this to work.
    String string = bundle2.getString("arg_voucher_id");
    stringArray[0] = string;
    voucherLoadTask.execute(stringArray);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
    return inflater.inflate(LayoutResources.voucher_view, container, false);
  }

  public static VoucherFragment newInstance(String voucherId) {
    Bundle bundle = new Bundle();
    bundle.putString("arg_voucher_id", voucherId);
    VoucherFragment voucherFragment = new VoucherFragment();
    voucherFragment.setArguments(bundle);
    return voucherFragment;
  }
}
