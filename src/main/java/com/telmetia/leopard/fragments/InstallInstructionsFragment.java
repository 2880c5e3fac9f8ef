/*
 * Web view fragment whose client is an InstallInstructionsFragmentClientHelper, which tracks the
 * landing URL and the first alternate page. makeWebViewClient builds the helper and keeps it in
 * mClientHelper, and onBackPressed reads that field: when the page shown is the alternate landing
 * URL, back dismisses any snackbar and returns false, otherwise the parent's back handling
 * applies.
 */
package com.telmetia.leopard.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.SnackBarUtility;

import io.reactivex.functions.Function;

/**
 * This WebViewFragment supports special navigation where sometimes the backwards arrow behaves like an OK button
 */

public class InstallInstructionsFragment extends WebViewFragment {

    public InstallInstructionsFragmentClientHelper mClientHelper;

    /**
     * Android needs a public no-argument constructor to recreate a fragment.
     */
    public InstallInstructionsFragment() {}

    public InstallInstructionsFragment(String url, String title, Function<String, Boolean> urlListener,
        boolean isWrappedWithExitMagicWord) {
        super(url, title, urlListener, isWrappedWithExitMagicWord);
    }

    public static InstallInstructionsFragment newInstance(FragmentHandler handler, String url, String title,
                                                   Function<String, Boolean> urlListener, boolean isWrappedWithExitMagicWord) {
        return (InstallInstructionsFragment) new InstallInstructionsFragment(url, title, urlListener,
                isWrappedWithExitMagicWord).withFragmentHandler(handler);
    }

    @Override
    public WebViewClient makeWebViewClient() {
        ProgressBar progressBar = getProgressBar();
        WebView webView = getWebView();
        // The helper gets the fragment's progress bar, web view, URL handler and landing URL, so
        // it can compare later pages with the landing page.
        mClientHelper = new InstallInstructionsFragmentClientHelper(progressBar, webView,
                getUrlHandler(), getLandingUrl());
        return mClientHelper;
    }

    @Override
    public boolean onBackPressed() {
        // On the alternate landing page, back is not handled here
        if (mClientHelper != null
                && mClientHelper.mAlternateLandingUrl.equals(mClientHelper.getWebView().getUrl())) {
            SnackBarUtility.dismiss();
            return false;
        }
        return super.onBackPressed();
    }
}
