/*
 * Lists email addresses as checkable rows and keeps the checked ones in the public selectedEmails
 * list, which callers read and can seed through addSelectedEmail. Each bind restores the check
 * mark from that list and installs a click listener that toggles the mark and adds or removes that
 * row's email.
 */
package com.cyvitia.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.cyvitia.R;

import java.util.ArrayList;
import java.util.List;

public final class InviteEmailAdapter extends ArrayAdapter<String> {

  private LayoutInflater inflater;

  /**
   * It can hold duplicates, since both adding paths skip any check, while a single remove drops
   * only the first match.
   */
  public List<String> selectedEmails;

  public InviteEmailAdapter(Context context) {
    super(context, R.layout.invite_email_cell);

    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.selectedEmails = new ArrayList<String>();
  }

  @Override
  public final View getView(final int position, View cell, ViewGroup parent) {
    if (cell == null) {
      cell = inflater.inflate(R.layout.invite_email_cell, null);
    }

    final String email = this.getItem(position);
    // The root view of the cell layout must be a CheckedTextView, or this cast fails.
    final CheckedTextView checkedView = (CheckedTextView) cell;

    checkedView.setText(email);

    // Recycled rows must also be unchecked when their new email is not selected.
    checkedView.setChecked(selectedEmails.contains(email));

    // A fresh listener replaces the old one on each bind, so a recycled row toggles the email it
    // currently shows, not the one it first showed.
    checkedView.setOnClickListener(new OnClickListener() {
      public void onClick(View view) {
        checkedView.setChecked(!checkedView.isChecked());

        if (checkedView.isChecked()) {
          selectedEmails.add(email);
        } else {
          selectedEmails.remove(email);
        }
      }
    });

    return cell;
  }

  public final void addSelectedEmail(String email) {
    selectedEmails.add(email);
  }
}
