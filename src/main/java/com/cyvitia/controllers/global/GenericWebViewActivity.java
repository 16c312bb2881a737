package com.cyvitia.controllers.global;

import android.os.Bundle;
import android.webkit.WebViewClient;

/**
 * Shows the page given in the "url" extra.
 */
public class GenericWebViewActivity extends BaseWebViewActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // links open inside this screen
    webView.setWebViewClient(new WebViewClient());
    webView.loadUrl(getIntent().getStringExtra("url"));
  }
}
