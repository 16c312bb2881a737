/*
 * Loads the current user's vouchers from the server and stores them locally. Each forced load
 * first checks connectivity and then removes expired local vouchers. It requests vouchers from the
 * current date, formatted in UTC, and saves every voucher returned. Any failure, including having
 * no connection, is logged and the load yields null. deliverResult passes results on only while
 * the loader is started.
 */
package com.cyvitia.components.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.cyvitia.AppHelpers;
import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Voucher;
import com.cyvitia.models.mapping.collections.VoucherCollection;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

/**
 * Loads the vouchers for a user.
 */
public class VoucherLoader extends AsyncTaskLoader<List<Voucher>> {

  private static final String LOG_TAG =
      VoucherLoader.class.getName();

  public VoucherLoader(Context context) {
    super(context);
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.support.v4.content.Loader#deliverResult(java.lang.Object)
   */
  @Override
  public void deliverResult(List<Voucher> data) {

    if (isStarted()) {
      super.deliverResult(data);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.support.v4.content.AsyncTaskLoader#loadInBackground()
   */
  @Override
  public final List<Voucher> loadInBackground() {
	  return loadVouchers();
  }

  /**
   * Loads the user's vouchers from the server.
   * 
   * @return The list of vouchers.
   */
  private List<Voucher> loadVouchers() {

    List<Voucher> vouchers = null;
    try {

      // Being offline is raised as a ResourceAccessException so it shares the short log path
      // below. Because this check comes before deleteExpired, local vouchers are left untouched
      // when offline.
      if (!AppHelpers.isNetworkAvailable(getContext())) {
        throw new ResourceAccessException("No network connection is available");
      }

      // format the current date for the request
      DateFormat frmt = DateFormatUtils.createUtcFormat();
      // The current moment, formatted by the format from DateFormatUtils.createUtcFormat, is sent
      // as the from query parameter.
      String dateString = frmt.format(new Date());

      String userVouchersUrl =
          CyvitiaSingleton.getInstance().vouchersUrl + "?token="
              + CyvitiaSingleton.getInstance().accessToken + "&from=" + dateString;

      // delete the expired vouchers, that way we only deal with non-expired
      // vouchers in the UI.
      Voucher.deleteExpired();
      RestTemplate restTemplate = ServiceFactory.getRestTemplate();
      VoucherCollection coll =
          restTemplate.getForObject(userVouchersUrl, VoucherCollection.class);
      vouchers = coll.getVouchers();

      // A null or empty list saves nothing and is returned unchanged.
      if (vouchers != null && vouchers.size() > 0) {
        for (Voucher v : vouchers) {
          v.save();
        }
      }
    } catch (ResourceAccessException rae) {
      // Only the message is logged here, without the stack trace that other failures log. vouchers
      // stays null in both catch paths.
      Log.e(LOG_TAG, "Failed to send REST request since there is no connection: " + rae.getMessage());
    } catch (Exception e) {
      Log.e(LOG_TAG, "Failed to load vouchers", e);
    }
    
    return vouchers;
  }
}
