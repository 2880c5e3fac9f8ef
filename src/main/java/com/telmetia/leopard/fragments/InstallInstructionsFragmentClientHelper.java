package com.telmetia.leopard.fragments;

import android.webkit.WebView;
import android.widget.ProgressBar;

import io.reactivex.functions.Function;

/**
 * Client helper that remembers the first page loaded next to the landing page.
 */

public class InstallInstructionsFragmentClientHelper extends WebViewFragmentClientHelper {
    /**
     * Set at most once; it stays empty until a match is found.
     */
    public String mAlternateLandingUrl = ""; // First other page found in the landing page's directory.
    public String mLandingUrl = ""; // The page the web view starts on.

    public InstallInstructionsFragmentClientHelper(ProgressBar progressBar, WebView webView, Function<String, Boolean> urlHandling, String landingUrl) {
        super(progressBar, webView, urlHandling);
        mLandingUrl = landingUrl;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // remember the first page that shares the landing page's path but is not the landing page
        String currentUrl = mWebView.getUrl();
        // Once set, the value never changes for the life of this helper.
        if (mAlternateLandingUrl.isEmpty()) {
            if (!currentUrl.equals(mLandingUrl)) {
                int protocolEndIndex = currentUrl.lastIndexOf('/');
                if (protocolEndIndex >= 0) {
                    int alternateProtocolEndIndex = mLandingUrl.lastIndexOf('/');
                    if (alternateProtocolEndIndex >= 0) {
                        String protocolUrl = currentUrl.substring(0, protocolEndIndex);
                        String alternateProtocolUrl = mLandingUrl.substring(0, alternateProtocolEndIndex);
                        if (protocolUrl.equals(alternateProtocolUrl)) {
                            mAlternateLandingUrl = currentUrl;
                        }
                    }
                }
            }
        }

        // Always forwarded, whether or not a URL was recorded.
        super.onLoadResource(view, url);
    }
}
