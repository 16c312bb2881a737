/*
 * Shows a web page in a WebView with JavaScript enabled. The address comes from the Parcelable
 * "arg_uri" argument. Each time a page finishes loading, a progress view is cross-faded into the
 * web view.
 */
package com.cyvitia.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvitia.AppHelpers;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;

public final class WebViewFragment extends ChildFragmentStateFragment {
    
	WebView webView;
	
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(LayoutResources.fragment_webview, null);
    	webView = (WebView) view.findViewById(ResourceIds.webview);
    	WebSettings webSettings = webView.getSettings();
    	webSettings.setJavaScriptEnabled(true);
    	// The static nested client reaches the fragment only through its own field.
    	webView.setWebViewClient(new LocalWebViewClient(this));
    	return view;
    }
    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until the activity exists. The "arg_uri" argument must be present, and its
        // toString() is used as the URL.
        webView.loadUrl(getArguments().getParcelable("arg_uri").toString());
    }

    private static class LocalWebViewClient extends WebViewClient {

        final WebViewFragment fragment;

        private LocalWebViewClient(WebViewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A page can finish after the fragment's view or activity is gone, so both are
            // checked. Each finished page, including links followed inside the view, runs the
            // cross-fade again.
            View root = fragment.getView();
            FragmentActivity activity = fragment.getActivity();
            if (root != null && activity != null) {
                View progress = root.findViewById(android.R.id.progress);
                AppHelpers.crossFade(activity, progress, fragment.webView, true);
            }
        }
    }
}
