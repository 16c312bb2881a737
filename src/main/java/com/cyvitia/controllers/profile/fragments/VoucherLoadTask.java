/*
 * Background task behind VoucherFragment: runInBackground resolves a voucher by promotion id,
 * calling the superclass's work only when the local lookup misses, and returns a one-element list
 * or null. onResult then fills the fragment's title, code, description and expiry views from that
 * voucher. For a null or empty result, it instead reports lastException with a could-not-load
 * message.
 */
package com.cyvitia.controllers.profile.fragments;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cyvitia.AppHelpers;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Voucher;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;
import com.cyvitia.services.VoucherFetchTask;

import java.util.ArrayList;
import java.util.List;

final class VoucherLoadTask extends VoucherFetchTask<VoucherFragment> {
  final VoucherFragment fragment;

  /**
   * capturedThis goes to the superclass, which exposes it through contextRef; outerClass is kept
   * only in the fragment field.
   */
  protected VoucherLoadTask(VoucherFragment outerClass, VoucherFragment capturedThis) {
    super(capturedThis);
    this.fragment = outerClass;
  }

  @Override
  public final List<Voucher> runInBackground(String ... params) {
    ArrayList<Voucher> vouchers = null;
    // Look the voucher up locally first; fetch it and retry only when it is missing
    Voucher voucher = Voucher.findByPromotionId(params[0]);
    // Only whether the superclass result is null matters; a non-null result triggers a second
    // local lookup by the same id.
    if (voucher == null && super.runInBackground(params) != null) {
      voucher = Voucher.findByPromotionId(params[0]);
    }

    if (voucher != null) {
      vouchers = new ArrayList<Voucher>(1);
      vouchers.add(voucher);
    }

    // Null here, when neither lookup finds the voucher, sends onResult into its error branch.
    return vouchers;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected final void onResult(List<Voucher> result) {
    List<Voucher> vouchers = (List<Voucher>) result;
    VoucherFragment voucherFragment = (VoucherFragment)contextRef.get();
    // If contextRef no longer yields the fragment, the result is dropped with no UI update.
    if (voucherFragment != null) {
      if (vouchers != null && !(vouchers.size() <= 0)) {
        Voucher voucher = vouchers.get(0);
        View root = voucherFragment.getView();
        View view = root.findViewById(ResourceIds.com_cyvitia_voucher_title);
        String string2 = voucher.title;
        ((TextView)view).setText((CharSequence)string2);

        view = root.findViewById(ResourceIds.com_cyvitia_voucher_code);
        Object[] objectArray = new Object[1];
        Object object = voucher.code;
        objectArray[0] = object;
        // The voucher code is inserted into the formatted voucher-code string as its single
        // argument.
        object = voucherFragment.getString(StringIds.com_cyvitia_voucher_code , objectArray);
        ((TextView)((Object)view)).setText((CharSequence)object);

        view = root.findViewById(ResourceIds.com_cyvitia_voucher_text);
        string2 = voucher.description;
        ((TextView)view).setText((CharSequence)string2);

        view = root.findViewById(ResourceIds.com_cyvitia_voucher_expires);
        Object[] objectArray2 = new Object[1];
        // The expiry time is turned into relative-date text before being formatted into the
        // expires string.
        String string3 = DateFormatUtils.formatRelativeDate(voucher.expiresAt);
        objectArray2[0] = string3;
        String string4 = voucherFragment.getString(StringIds.com_cyvitia_voucher_expires , objectArray2);
        ((TextView)view).setText(string4);
      } else {
        FragmentActivity fragmentActivity = voucherFragment.getActivity();
        Exception exception = this.lastException;
        int n = StringIds.error_couldnot_load_voucher;
        AppHelpers.showExceptionError(fragmentActivity, exception, n);
      }
    }
  }
}
