/*
 * Requests vouchers with a GET whose query carries the token and a from time in the shared UTC
 * format. It saves each voucher from the VoucherCollection reply and returns the same list.
 */
package com.cyvitia.services;

import com.cyvitia.ServiceFactory;
import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Voucher;
import com.cyvitia.models.mapping.collections.VoucherCollection;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

/**
 * Fetches and stores the current user's vouchers, passing the current time as "from". params are ignored.
 */
public class VoucherFetchTask<Parent> extends ContextBoundAsyncTask<Parent, String, Integer, List<Voucher>> {
    public VoucherFetchTask(Parent parent) {
        super(parent);
    }

    @Override
    public List<Voucher> runInBackground(String... params) {
        final SimpleDateFormat format = DateFormatUtils.createUtcFormat();
        String from = format.format(new Date());
        // Neither the token nor the formatted time is URL-encoded before being joined into the
        // query.
        final String url = CyvitiaSingleton.getInstance().vouchersUrl+"?token="+CyvitiaSingleton.getInstance().accessToken+ "&from="+from;

        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setContentType(MediaType.APPLICATION_JSON);

        final ResponseEntity<VoucherCollection> responseEntity = ServiceFactory.getRestTemplate().getForEntity(
                url, VoucherCollection.class);
        // A non-200 reply returns null and saves nothing.
        if (!HttpStatus.OK.equals(responseEntity.getStatusCode())) {
            return null;
        }
        // Stored, so that callers can read the vouchers back locally
        final List<Voucher> vouchers = responseEntity.getBody().getVouchers();
        // Each voucher is saved on its own, with no transaction, so a failure partway through
        // leaves the earlier ones stored. A null body or null voucher list throws a
        // NullPointerException.
        for (Voucher voucher : vouchers) {
            voucher.save();
        }
        return vouchers;

    }
}
