/*
 * Lists vouchers with a title and a relative expiry text. getView inflates the voucher cell only
 * for rows that are not recycled, caches its two text views in a VoucherViewHolder stored as the
 * view's tag, and fills them from the item at that position.
 */
package com.cyvitia.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyvitia.R;
import com.cyvitia.managers.DateFormatUtils;
import com.cyvitia.models.Voucher;

public final class VoucherAdapter extends ArrayAdapter<Voucher> {

    private final LayoutInflater inflater;

    public VoucherAdapter(Context context) {
        super(context, R.layout.voucher_overview_cell);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoucherViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.voucher_overview_cell, parent, false);
            viewHolder = new VoucherViewHolder(this);
            convertView.setTag(viewHolder);

            viewHolder.nameText = (TextView) convertView.findViewById(R.id.com_cyvitia_voucher_overview_name);
            viewHolder.expiresText = (TextView) convertView.findViewById(R.id.com_cyvitia_voucher_overview_expires);
        } else {
            // Recycled rows were built by the branch above, so their tag already holds the holder
            // and the views are not looked up by id again.
            viewHolder = (VoucherViewHolder) convertView.getTag();
        }

        Voucher item = getItem(position);
        viewHolder.nameText.setText(item.title);
        // The relative date is inserted into the localized expires string resource as its format
        // argument.
        String expiresFormattedText = getContext().getString(R.string.com_cyvitia_voucher_expires,
                DateFormatUtils.formatRelativeDate(item.expiresAt));
        viewHolder.expiresText.setText(expiresFormattedText);

        return convertView;
    }
}
