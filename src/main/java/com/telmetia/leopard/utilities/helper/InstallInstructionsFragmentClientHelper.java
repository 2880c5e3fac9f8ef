package com.telmetia.leopard.utilities.helper;

import android.webkit.WebView;
import android.widget.ProgressBar;

import app.reflect.InstallInstructionsHelperFactory;
import app.reflect.InstallInstructionsClientHelperWebViewGetter;
import app.reflect.InstallInstructionsUrlSetter;

import io.reactivex.functions.Function;

public class InstallInstructionsFragmentClientHelper extends WebViewFragmentClientHelper {
  private static final String LAST_PATH_COMPONENT = "0";
  /**
   * Empty means no alternate landing page has been found yet; once set, the value never changes.
   */
  private String mAlternateLandingUrl = "";
  private String mLandingUrl;

  InstallInstructionsFragmentClientHelper(ProgressBar progressBar, WebView webView, Function<String, Boolean> function, String urlToLoad) {
    super(progressBar, webView, function);
    
    mLandingUrl = urlToLoad;
  }

  /**
   * Records the first URL other than the landing URL that matches the landing URL's path up to the
   * last slash, or whose last component isn't "0". With landing ".../guide/start", ".../guide/0"
   * and ".../other/2" are kept, but ".../other/0" is not.
   */
  private void maybeSetAlternateLandingPageUrl(String url) {
    if (!mAlternateLandingUrl.isEmpty()) {
      // If there's already an alternate landing page URL, we'll stick with it
      return;
    }

    if (url.equals(mLandingUrl)) {
      // Current URL and landing URL are same, so no need to bother with alternate landing page
      return;
    }

    int currentUrlLastSlashIndex = url.lastIndexOf('/');
    if (currentUrlLastSlashIndex < 0) {
      // Bad URL. No slash!
      return;
    }

    int landingUrlLastSlashIndex = mLandingUrl.lastIndexOf('/');
    if (landingUrlLastSlashIndex < 0) {
      // Bad URL. No slash!
      return;
    }

    String currentUrlUpToLastPathComponent = url.substring(0, currentUrlLastSlashIndex);
    String landingUrlUpToLastPathComponent = mLandingUrl.substring(0, landingUrlLastSlashIndex);
    String currentLastPathComponent = url.substring(url.lastIndexOf("/") + 1);
    if (!currentUrlUpToLastPathComponent.equals(landingUrlUpToLastPathComponent) && currentLastPathComponent.equals(LAST_PATH_COMPONENT)) {
      // Current URL is different from landing URL and the current last path component is zero
      return;
    }

    // We found it!
    mAlternateLandingUrl = url;
  }

  public static InstallInstructionsFragmentClientHelper newInstance(ProgressBar progressBar, WebView webView, Function<String, Boolean> urlHandler, String urlToLoad) throws Throwable {
    return InstallInstructionsHelperFactory.createInstallInstructionsHelper(progressBar, webView, urlHandler, urlToLoad);

  }

  @Override
  public boolean canGoBack() {
    // If the alternate landing page and the current URL are the same, then we can't go back.
    WebView webView = InstallInstructionsClientHelperWebViewGetter.getWebView(this);
    // Back is refused while the alternate landing page is shown; on any other page the base rule
    // decides.
    return !mAlternateLandingUrl.equals(webView.getUrl()) && super.canGoBack();
  }

  @Override
  public void onLoadResource(WebView view, String url) {
    // Passes the WebView's current page URL, not the url of the resource being loaded.
    InstallInstructionsUrlSetter.setAlternateLandingPageUrl(this, InstallInstructionsClientHelperWebViewGetter.getWebView(this).getUrl());
    super.onLoadResource(view, url);
  }
}
