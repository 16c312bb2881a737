/*
 * Keeps the text views of one voucher row so VoucherAdapter can refill them without lookups.
 */
package com.cyvitia.components.adapters;

import android.widget.TextView;

final class VoucherViewHolder {

    final VoucherAdapter adapter;
    TextView nameText;
    TextView expiresText;

    VoucherViewHolder(VoucherAdapter adapter) {
        this.adapter = adapter;
    }
}
