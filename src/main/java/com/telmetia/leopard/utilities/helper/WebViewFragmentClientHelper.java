/*
 * A WebViewClient that shows a progress bar while a page loads and reveals the web view when it
 * finishes. On every resource load it passes the web view's current page URL to a caller-supplied
 * handler, until that handler returns true once. Subclasses can override canGoBack to narrow back
 * navigation.
 */
package com.telmetia.leopard.utilities.helper;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.reflect.WebViewHelperFactory;

import io.reactivex.functions.Function;

import app.logging.core.Logger;

public class WebViewFragmentClientHelper extends WebViewClient {
  private ProgressBar mProgressBar;
  private WebView mWebView;
  private Function<String, Boolean> mUrlHandler;

  WebViewFragmentClientHelper(ProgressBar progressBar, WebView webView, Function<String, Boolean> function) {
    mProgressBar = progressBar;
    mWebView = webView;
    mUrlHandler = function;
  }

  public static WebViewFragmentClientHelper newInstance(ProgressBar progressBar, WebView webView, Function<String, Boolean> urlHandler) throws Throwable {
    return WebViewHelperFactory.createWebViewHelper(progressBar, webView, urlHandler);
  }

  /**
   * The base helper always allows going back; subclasses narrow this.
   */
  boolean canGoBack() {
    return true;
  }

  WebView getWebView() {
    return mWebView;
  }

  @Override
  public void onLoadResource(WebView view, String url) {
    super.onLoadResource(view, url);
    try {
      // The handler fires only once: after it returns true it is set to null, so later resource
      // loads skip it. It receives view.getUrl(), the page URL, not the resource url argument.
      if (mUrlHandler != null) {
        if(mUrlHandler.apply(view.getUrl())){
          mUrlHandler = null;
        }
      }
    } catch (Exception e) {
      // A throwing handler is logged and swallowed, and stays set, so it is tried again on the
      // next resource load.
      Logger.d("URL Handler error: %s", e);
    }
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);

    // Only a finished page makes the web view visible.
    mProgressBar.setVisibility(GONE);
    mWebView.setVisibility(VISIBLE);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);

    // The web view is not hidden here, so after the first page it stays visible while later pages
    // load.
    mProgressBar.setVisibility(VISIBLE);
  }
}
