/*
 * Hosts a single WebView as the whole content of the activity and mirrors its page-load progress
 * into the window progress bar and title. Subclasses use the public webView field once onCreate
 * has run, and destroying the activity clears every cookie in the shared cookie manager.
 */
package com.cyvitia.controllers.global;

import android.os.Bundle;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyvitia.resources.StringIds;

public abstract class BaseWebViewActivity extends BaseProgressActivity {
  public WebView webView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window features must be requested before setContentView adds content, so this step has to
    // stay ahead of the WebView being set below.
    getWindow().requestFeature(Window.FEATURE_PROGRESS);

    getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);

    webView = new WebView(this);
    setContentView(webView);

    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int progress) {
        // Activities and WebViews measure progress with different scales.
        setTitle(StringIds.loading_please_wait);
        // WebView reports 0–100 while the activity bar runs 0–10000, so a progress of 50 becomes
        // 5000.
        setProgress(progress * 100);
        if (progress == 100) {
          setTitle(StringIds.app_name);
        }
      }
    });

    WebSettings webSettings = webView.getSettings();

    webSettings.setSavePassword(false);
    webSettings.setSaveFormData(false);
  }

  @Override
  public void onDestroy() {
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.removeAllCookie();
    super.onDestroy();
  }

}
