/*
 * Gson holder for Voucher objects; no constructor sets the list, so vouchers stays null unless
 * deserialization fills it.
 */
package com.cyvitia.models.mapping.collections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;
import com.cyvitia.models.Voucher;

import java.util.List;

public class VoucherCollection {
    @Expose
    @Since(1.0)
    List<Voucher> vouchers;

    public List<Voucher> getVouchers(){
        return vouchers;
    }

}
