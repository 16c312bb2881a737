/*
 * Shows one article from fragment arguments holding an image URI, a title and HTML text, which
 * onCreateView reads back to fill an inflated layout. Images are loaded from a one-shot global
 * layout listener that removes itself, reads the root view's width and hands the image view to the
 * image loader. Either the image or the web view is hidden when its argument is empty.
 */
package com.cyvitia.whitelabelcore.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitia.ServiceFactory;
import com.cyvitia.fragment.ChildFragmentStateFragment;
import com.cyvitia.whitelabelcore.LayoutIds;
import com.cyvitia.whitelabelcore.ViewIds;

public final class ArticleFragment extends ChildFragmentStateFragment {

    /**
     * Kept in a field so the anonymous listener can pass itself to the remove call; it is set back
     * to null once that listener has run.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * A null imageUri or text throws IllegalArgumentException, but an empty string passes and
     * later just hides the matching view; title may be null. The text is stored under the key
     * html_text, which onCreateView reads back.
     */
    public static ArticleFragment newInstance(String imageUri, String title, String text) {
        if (imageUri == null || text == null)
            throw new IllegalArgumentException();

        Bundle args = new Bundle();
        args.putString("imageUri", imageUri);
        args.putString("html_text", text);
        args.putString("title", title);

        ArticleFragment fragment = new ArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        View view = inflater.inflate(LayoutIds.info_details, null);
        final Bundle arguments = getArguments();
        final String imageUri = arguments.getString("imageUri");
        ImageView imageView = (ImageView) view.findViewById(ViewIds.imageView);
        if (TextUtils.isEmpty(imageUri)) {
            imageView.setVisibility(View.GONE);
        } else {
            // Load the image only once the layout is done, so the view width is known
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    View view = getView();
                    final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                    // Removal is skipped when the observer is no longer alive, since
                    // ViewTreeObserver throws IllegalStateException on a dead observer.
                    if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                        // removeOnGlobalLayoutListener exists only from API 16; older releases
                        // offer only the deprecated removeGlobalOnLayoutListener, hence the
                        // suppression above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
                        } else {
                            viewTreeObserver.removeGlobalOnLayoutListener(layoutListener);
                        }
                    }
                    // Clearing the field after removal means the listener's work runs once per
                    // onCreateView.
                    layoutListener = null;

                    final Context context = getActivity().getApplicationContext();
                    final com.novoda.imageloader.core.d.b properties =
                            com.novoda.imageloader.core.d.b.a(context, -1);
                    properties.c = view.getWidth();

                    ImageView imageView = (ImageView) view.findViewById(ViewIds.imageView);
                    Bundle arguments = getArguments();
                    final String imageUri = arguments.getString("imageUri");
                    imageView.setTag(properties.a(imageUri, context));

                    ServiceFactory.getImageLoader(context).a().a(imageView);
                }
            };
            view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        TextView titleView = (TextView) view.findViewById(ViewIds.titleView);
        titleView.setText(arguments.getString("title"));

        final String htmlText = arguments.getString("html_text");
        WebView webView = (WebView) view.findViewById(ViewIds.webView);
        // A null or empty body hides the web view instead of loading an empty page.
        if (TextUtils.isEmpty(htmlText)) {
            webView.setVisibility(View.GONE);
        } else {
            webView.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);
        }

        return view;
    }
}
