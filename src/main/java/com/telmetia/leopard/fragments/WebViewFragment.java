/*
 * Shows a web page in a WebView with a progress bar, for help content. The landing URL, title and
 * close-menu flag come from the constructor or from saved state. onViewCreated finds the views,
 * enables JavaScript and DOM storage, installs a WebViewFragmentClientHelper that toggles the
 * progress bar and view visibility as pages load, and then loads the landing URL. Back presses
 * walk the WebView's history before leaving, and without a network a retry snackbar takes the
 * place of the page load.
 */
package com.telmetia.leopard.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmetia.leopard.R;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.SnackBarUtility;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import io.reactivex.functions.Function;

/**
 * Fragment that holds a WebView to display help resource webpages.
 */

public class WebViewFragment extends BaseFragment {

    /**
     * Passed to the web client, which applies it to the current URL as resources load.
     */
    @Nullable
    public Function<String, Boolean> mUrlHandler;

    @Nullable
    public WebView mWebView;

    @Nullable
    public ProgressBar mProgressBar;

    @NonNull
    public String mLandingUrl;

    /**
     * When true, an options menu with a close item is shown and any menu selection pops this
     * fragment.
     */
    public boolean mShowCloseOption = false;

    /**
     * Needed for recreation by the system; the landing URL, title and close option come back from
     * the saved state in onCreate. The URL handler is not saved, so it is null after recreation.
     */
    public WebViewFragment() {}

    public WebViewFragment(
            @NonNull final String landingUrl,
            @NonNull final String title,
            @Nullable Function<String, Boolean> urlHandler,
            boolean showCloseOption) {
        mLandingUrl = landingUrl;
        this.title = title;
        mUrlHandler = urlHandler;
        mShowCloseOption = showCloseOption;
    }

    @NonNull
    public static WebViewFragment newInstance(@NonNull FragmentHandler handler,
                                              @NonNull final String landingUrl,
                                              @NonNull final String title) {
        return newInstance(handler, landingUrl, title, null, false);
    }

    @NonNull
    public static WebViewFragment newInstance(@NonNull FragmentHandler handler,
                                              @NonNull final String landingUrl,
                                              @NonNull final String title,
                                              @Nullable Function<String, Boolean> urlHandler,
                                              boolean showCloseOption) {
        return (WebViewFragment) new WebViewFragment(landingUrl, title, urlHandler, showCloseOption)
                .withFragmentHandler(handler);
    }

    /**
     * @return the URL that this fragment will try to load or reload.
     */
    @NonNull
    public String getLandingUrl() {
        return mLandingUrl;
    }

    /**
     * @return the loading progress bar.
     */
    @Nullable
    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    /**
     * @return the pluggable function to op on a web URL.
     */
    @Nullable
    public Function<String, Boolean> getUrlHandler() {
        return mUrlHandler;
    }

    /**
     * @return the WebView that this WebViewFragment controls.
     */
    @Nullable
    public WebView getWebView() {
        return mWebView;
    }

    /**
     * Clearing history first means later back presses leave the fragment instead of returning to
     * pages seen before the reload. Any earlier snackbar is dismissed so retry prompts do not
     * stack.
     */
    public final void loadOriginalUrl() {
        mWebView.clearHistory();
        SnackBarUtility.dismiss();
        if (NetworkUtility.isNetworkAvailable(getContext())) {
            // The WebView stays invisible until the client helper's onPageFinished shows it, so a
            // half-drawn page stays hidden behind the progress bar.
            mWebView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            mWebView.loadUrl(mLandingUrl);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            final String retryText = getString(R.string.snackbar_message_no_network);
            final String retryAction = getString(R.string.snackbar_retry_action_label);
            // The indefinite snackbar's retry action calls this method again, so the user can keep
            // retrying until a network is found and the load starts.
            SnackBarUtility.showConfirmation(getView(), retryText, retryAction, view -> loadOriginalUrl(), BaseTransientBottomBar.LENGTH_INDEFINITE);
        }
    }

    @NonNull
    public WebViewClient makeWebViewClient() {
        // Reads mProgressBar and mWebView, so it gives a working client only after onViewCreated
        // has set them.
        return new WebViewFragmentClientHelper(mProgressBar, mWebView, mUrlHandler);
    }

    @Override
    public boolean onBackPressed() {
        // Navigates back within the page history first; only when there is none does the base
        // class decide.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, the saved values replace the defaults left by the no-argument
        // constructor.
        if (savedInstanceState != null) {
            mLandingUrl = savedInstanceState.getString("url");
            title = savedInstanceState.getString("title");
            mShowCloseOption = savedInstanceState.getBoolean("showCloseOption");
        }
    }

    @Override
    public void onCreateOptionsMenu(@Nullable Menu menu, @Nullable MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (menu != null && inflater != null) {
            // Clearing first removes items other fragments added, so this screen shows only the
            // close option or nothing.
            menu.clear();
            if (mShowCloseOption) {
                inflater.inflate(R.menu.menu_close_option, menu);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help_center_web_view, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every item counts as the close action when the flag is set, since the close menu is the
        // only menu this fragment inflates.
        if (mShowCloseOption) {
            fragmentHandler().pop(getActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("url", mLandingUrl);
        outState.putString("title", title);
        outState.putBoolean("showCloseOption", mShowCloseOption);
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(title);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the load and hiding the bar keeps the spinner from showing on return;
        // loadOriginalUrl runs again only when the view is recreated.
        mWebView.stopLoading();
        mProgressBar.setVisibility(View.GONE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View fragmentRoot = getView();
        mWebView = fragmentRoot.findViewById(R.id.webview);
        mProgressBar = fragmentRoot.findViewById(R.id.linear_progress);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(makeWebViewClient());

        loadOriginalUrl();
        // The options menu is requested only when a close option is wanted; otherwise
        // onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(mShowCloseOption);
    }
}
