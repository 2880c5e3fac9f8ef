package com.telmetia.leopard.fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.functions.Function;

import timber.log.Timber;

/**
 * Extracted WebView client that is instantiated from the WebViewFragment.
 */

public class WebViewFragmentClientHelper extends WebViewClient {

    @NonNull
    public ProgressBar mProgressBar;

    @Nullable
    public Function<String, Boolean> mUrlHandler;

    @NonNull
    public WebView mWebView;

    /**
     * Constructor.
     * @param progressBar the widget that displays loading progress.
     * @param webView the view that contains the web content.
     * @param urlHandler optional function applied to the current URL as resources load.
     */
    public WebViewFragmentClientHelper(@NonNull ProgressBar progressBar,
                                       @NonNull WebView webView,
                                       @Nullable Function<String, Boolean> urlHandler) {
        mProgressBar = progressBar;
        mWebView = webView;
        mUrlHandler = urlHandler;
    }

    @NonNull
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public void onLoadResource(WebView webView, String s) {
        super.onLoadResource(webView, s);
        try {
            // The handler receives the page URL, not the resource URL s, and runs on every
            // resource until it returns true. It is then cleared, so it succeeds at most once.
            if (mUrlHandler != null && mUrlHandler.apply(webView.getUrl())) {
                // Stop processing after 1st handle.
                mUrlHandler = null;
            }
        } catch (Exception e) {
            // Handler errors are only logged; the handler stays set and is tried again on the next
            // resource.
            Timber.d("URL Handler error: %s", e);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Reveals the WebView that WebViewFragment.loadOriginalUrl hid.
        mProgressBar.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
        // Shows the bar for every page start; WebView visibility is not changed here.
        mProgressBar.setVisibility(View.VISIBLE);

    }
}
