/*
 * Binds the help center layout, a LinearLayout holding a ProgressBar and a WebView, to typed
 * fields. inflate loads R.layout.fragment_help_center_web_view and passes the root to
 * HelpCenterWebViewBinder.bind. bind looks up both children and hands them, with the root, to
 * HelpCenterWebViewBindingFactory.create.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.HelpCenterWebViewBinder;
import app.reflect.HelpCenterWebViewBindingFactory;
import app.reflect.HelpCenterWebViewInflater;
import app.reflect.HelpCenterWebViewRootAccessor;

import com.telmetia.leopard.R;

public final class FragmentHelpCenterWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar linearProgress;

  @NonNull
  public final WebView webview;

  private FragmentHelpCenterWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar linearProgress, @NonNull WebView webview) {
    this.rootView = rootView;
    this.linearProgress = linearProgress;
    this.webview = webview;
  }

  @Override
  @NonNull
  public View getRoot() {
        // Delegates to HelpCenterWebViewRootAccessor; getRootView below is the direct read of the
        // field.
        return HelpCenterWebViewRootAccessor.getRoot(this);
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpCenterWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return HelpCenterWebViewInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpCenterWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflated unattached so the returned view is the layout root, which is then added by hand on
    // request; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_help_center_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
        return HelpCenterWebViewBinder.bind(root);
  }

  @NonNull
  public static FragmentHelpCenterWebViewBinding bind(@NonNull View rootView) throws Throwable {
    // id holds the last looked-up view, so the error below names the missing one.
    int id;
    // The progress bar is looked up first, so when both children are missing the error names
    // linear_progress.
    missingId: {
      id = R.id.linear_progress;
      ProgressBar linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Construction goes to HelpCenterWebViewBindingFactory instead of the private constructor,
      // and the LinearLayout cast runs only after both lookups have succeeded.
      return HelpCenterWebViewBindingFactory.create((LinearLayout) rootView, linearProgress,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
