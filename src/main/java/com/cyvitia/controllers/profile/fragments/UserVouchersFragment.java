/*
 * Lists one user's unexpired vouchers through two chained loaders that share the list adapter.
 * Loader 2 finds the User row whose userId matches the string argument. When it finds one,
 * onLoadFinished starts loader 1 with that row's numeric id, and loader 1 selects that user's
 * vouchers that expire after now, soonest first. If either loader ends with no rows, the list is
 * simply revealed, so the no-vouchers text can show. Tapping a voucher passes it to the activity
 * as a place when the activity implements PlaceListener.
 */
package com.cyvitia.controllers.profile.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.cyvitia.components.adapters.VoucherAdapter;
import com.cyvitia.components.loaders.ListLoader;
import com.cyvitia.fragment.BaseListFragment;
import com.cyvitia.fragment.ObjectCasts;
import com.cyvitia.fragment.PlaceListener;
import com.cyvitia.models.User;
import com.cyvitia.models.Voucher;
import com.cyvitia.resources.StringIds;

import java.util.GregorianCalendar;
import java.util.List;

public final class UserVouchersFragment extends BaseListFragment implements LoaderCallbacks {
  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setEmptyText(getString(StringIds.no_vouchers));
    VoucherAdapter adapter = new VoucherAdapter(getActivity());
    setListAdapter(adapter);
    setListShown(false);

    // Resolve the user first (loader 2), then load that user's vouchers (loader 1)
    Bundle bundle = new Bundle();
    // Reads the id that newInstance stored, so the fragment must be created through newInstance
    // for getArguments() to hold it.
    bundle.putString("arg_user_id", getArguments().getString("arg_user_id"));
    getLoaderManager().initLoader(2, bundle, this);
  }

  @Override
  public final Loader<List<?>> onCreateLoader(int id, Bundle args) {
    // Stays null for any loader id other than 1 or 2.
    ListLoader listLoader = null;

    switch (id) {
      default:
        break;
      case 2:
        From select = new Select().from(User.class).where("userId = ?", new Object[]{args.getString("arg_user_id")});
        listLoader = new ListLoader(getActivity(), select);
        break;
      case 1:
          // Vouchers expiring at or before this instant are left out by the expires > ? condition.
          long currentTimeMillis = GregorianCalendar.getInstance().getTimeInMillis();
          // Under the same key, the argument here is a long, the User row id put by
          // onLoadFinished, not the string given to loader 2.
          From select2 = new Select().from(Voucher.class).where("user = ? AND expires > ?", args.getLong("arg_user_id"), currentTimeMillis).orderBy("expires ASC");
          listLoader = new ListLoader(getActivity(), select2);
          break;
    }

    return listLoader;
  }

  @Override
  public final void onListItemClick(ListView l, View v, int position, long id) {
    VoucherAdapter voucherAdapter = (VoucherAdapter)getListAdapter();
    Voucher voucher = (Voucher) voucherAdapter.getItem(position);
    PlaceListener listener = ObjectCasts.castToInterface(getActivity(), PlaceListener.class);
    if (listener != null) {
      listener.onPlaceSelected(voucher);
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void onLoadFinished(Loader loader, Object data) {
      List dataList;
      dataList = (List)data;

    switch (loader.getId()) {
        case 1:
          // A null or empty result leaves the adapter's current rows in place.
          if (dataList != null && dataList.size() > 0) {
            VoucherAdapter voucherAdapter = (VoucherAdapter)getListAdapter();
            int oldSelection = getSelectedItemPosition();
            voucherAdapter.setNotifyOnChange(false);
            voucherAdapter.clear();
            for (Voucher v : (List<Voucher>) dataList) {
                voucherAdapter.add(v);
            }
            voucherAdapter.notifyDataSetChanged();
            setSelection(oldSelection);
          }
          // setListShown animates the swap only once the fragment is resumed; before that, the
          // no-animation variant is used.
          if (isResumed()) {
            setListShown(true);
          } else {
            setListShownNoAnimation(true);
          }
          break;
        case 2:
          if (dataList != null && dataList.size() > 0) {
            Bundle b = new Bundle();
            // The row's database id, not its userId string, keys the voucher query.
            b.putLong("arg_user_id", ((User)dataList.get(0)).getId());
            getLoaderManager().initLoader(1, b, this);
            break;
          }
          if (isResumed()) {
            setListShown(true);
          } else {
            setListShownNoAnimation(true);
          }
          break;
        default:
          break;
    }
  }

  /**
   * Stores the id under arg_user_id, which onActivityCreated reads and forwards to loader 2.
   */
  public static UserVouchersFragment newInstance(String userId) {
    Bundle bundle = new Bundle();
    bundle.putString("arg_user_id", userId);
    UserVouchersFragment fragment = new UserVouchersFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public final void onLoaderReset(Loader loader) {
    VoucherAdapter adapter = (VoucherAdapter)getListAdapter();
    adapter.clear();
  }
}
