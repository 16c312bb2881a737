/*
 * Counts the current user's vouchers for the profile counter from two sources. Loader 0 fetches
 * them through VoucherLoader. Loader 1 queries the local table for the current user's vouchers
 * that expire after now, soonest first. A non-null result from either loader sets
 * ProfileFragment.vouchersCount, and both set the counter text. Only a non-null result from loader
 * 0 saves the load time, which ProfileFragment uses to wait five minutes before fetching again.
 */
package com.cyvitia.controllers.profile.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.cyvitia.Preferences;
import com.cyvitia.components.loaders.ListLoader;
import com.cyvitia.components.loaders.VoucherLoader;
import com.cyvitia.models.Voucher;
import com.cyvitia.resources.ResourceIds;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

final class VouchersCountCallbacks implements LoaderCallbacks<List<Voucher>> {

	final ProfileFragment profileFragment;

	VouchersCountCallbacks(ProfileFragment fragment) {
		this.profileFragment = fragment;
	}
	
	@Override
	public void onLoadFinished(
			android.support.v4.content.Loader<List<Voucher>> loader,
			List<Voucher> data) {
		
		// A null result shows 0 but leaves vouchersCount as it was, so -1 stays -1 and a tap on
		// the counter still does nothing.
		int counter = 0;
		
		if (data != null) {
			counter = data.size();
			
			profileFragment.vouchersCount = counter;
		}
		
		View container = profileFragment.getView();
		
		TextView voucherCounter = (TextView) container.findViewById(ResourceIds.vouchers_counter).findViewById(ResourceIds.counter);
		voucherCounter.setText(Integer.valueOf(counter).toString());
		
		if (data != null) {
			// Only loader 0 saves the time; reading the local table does not count as a refresh.
			if (loader.getId() == 0) {
				
				//save the load date
				Preferences prefs = new Preferences();
				prefs.putLong("vouchers_update_date", Calendar.getInstance().getTimeInMillis());
				prefs.commit();
			}
		}
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader<List<Voucher>> loader) {
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public Loader<List<Voucher>> onCreateLoader(int id, Bundle args) {
		if (id == 0) {
			return new VoucherLoader(profileFragment.getActivity());
		} else if (id == 1) {
			// A voucher whose expiry equals this millisecond is left out by the strict comparison.
			long now = GregorianCalendar.getInstance().getTimeInMillis();
			From from = 
					new Select().
					from(Voucher.class).
					where("user = ? AND expires > ?", profileFragment.currentUser.getId(), now).
					orderBy("expires ASC");
			return new ListLoader<Voucher>(profileFragment.getActivity(), from);
		}
		// Ids other than 0 and 1 get no loader.
		return null;
	}

}
