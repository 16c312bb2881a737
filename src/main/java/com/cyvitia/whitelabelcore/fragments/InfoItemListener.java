/*
 * Callback that receives the Info item a user selected.
 */
package com.cyvitia.whitelabelcore.fragments;

import com.cyvitia.models.Info;

public interface InfoItemListener {
  void onInfoItemSelected(Info info);
}
