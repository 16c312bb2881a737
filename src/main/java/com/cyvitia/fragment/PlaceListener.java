/*
 * Callback that hands its implementer a chosen place, typed as a Voucher.
 */
package com.cyvitia.fragment;

import com.cyvitia.models.Voucher;

public interface PlaceListener {
    void onPlaceSelected(Voucher place);
}
