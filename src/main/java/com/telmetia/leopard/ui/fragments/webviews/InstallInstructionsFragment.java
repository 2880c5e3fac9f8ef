/*
 * Shows install instructions in a web view. The two constructors forward straight to the base
 * class. newInstance builds the fragment through InstallInstructionsFragmentLoader from the URLs,
 * URL handler and download-button flag, then attaches the fragment handler. makeWebViewClient
 * builds the client helper the web view uses and keeps it in a field so onBackPressed can consult
 * it. Back handling first dismisses any snackbar, then either defers to the base class or reports
 * the press as not handled.
 */
package com.telmetia.leopard.ui.fragments.webviews;

import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reflect.InstallInstructionsBackChecker;
import app.reflect.InstallInstructionsClientHelperFactory;
import app.reflect.InstallInstructionsFragmentHandlerInvoker;
import app.reflect.InstallInstructionsFragmentLoader;
import app.reflect.InstallInstructionsLandingUrlGetter;
import app.reflect.InstallInstructionsProgressBarGetter;
import app.reflect.InstallInstructionsUrlHandlerGetter;
import app.reflect.InstallInstructionsWebViewGetter;

import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.custom_views.SnackBarUtility;
import com.telmetia.leopard.utilities.helper.InstallInstructionsFragmentClientHelper;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

@AndroidEntryPoint
public class InstallInstructionsFragment extends Hilt_InstallInstructionsFragment {

    /**
     * Assigned only in makeWebViewClient and null until the base class asks for a client;
     * onBackPressed treats null as nothing to check.
     */
    private InstallInstructionsFragmentClientHelper mClientHelper;

    public InstallInstructionsFragment() {
        super();
    }

    /**
     * Package-private, so only code in this package can create the fragment with values; all four
     * go unchanged to the base class constructor.
     */
    InstallInstructionsFragment(@NonNull String defaultUrl,
                                @NonNull String androidDownloadLandingPage,
                                @NonNull Function<String, Boolean> urlHandler,
                                boolean showDownloadButton) {
        super(defaultUrl, androidDownloadLandingPage, urlHandler, showDownloadButton);
    }

    /**
     * Create an instance of the install instructions fragment.
     *
     * @return An instance of the install instruction fragment
     */
    @NotNull
    public static InstallInstructionsFragment newInstance(@Nullable FragmentHandler fragmentHandler,
                                                          @NonNull String defaultUrl,
                                                          @NonNull String androidDownloadLandingPage,
                                                          @NotNull Function<String, Boolean> urlHandler,
                                                          boolean showDownloadButton) throws Throwable {
        // The fragment built from the four values is handed, with the possibly null handler, to
        // InstallInstructionsFragmentHandlerInvoker, and the result is cast to this class;
        // anything thrown along the way propagates as Throwable.
        return (InstallInstructionsFragment) InstallInstructionsFragmentHandlerInvoker.withFragmentHandler(
                InstallInstructionsFragmentLoader.createInstallInstructionsFragment(defaultUrl, androidDownloadLandingPage,
                        urlHandler, showDownloadButton),
                fragmentHandler);
    }

    @NotNull
    @Override
    protected WebViewClient makeWebViewClient() {
        // The helper gets the progress bar, web view, URL handler and landing URL as read from
        // this fragment at the moment the client is requested. The same object is both stored and
        // returned.
        mClientHelper = InstallInstructionsClientHelperFactory.newInstallInstructionsClientHelper(InstallInstructionsProgressBarGetter.getProgressBar(this),
                InstallInstructionsWebViewGetter.getWebView(this),
                InstallInstructionsUrlHandlerGetter.getUrlHandler(this),
                InstallInstructionsLandingUrlGetter.getLandingUrl(this));
        return mClientHelper;
    }

    @Override
    public boolean onBackPressed() throws NoSuchMethodException {
        // The snackbar is dismissed on every back press, whichever branch follows.
        SnackBarUtility.dismiss();
        // If the helper is missing or the checker returns true, the base class decides. If the
        // checker returns false, the press is reported as not handled.
        if (mClientHelper == null || InstallInstructionsBackChecker.canGoBack(mClientHelper)) {
            return super.onBackPressed();
        } else {
            return false;
        }
    }
}
