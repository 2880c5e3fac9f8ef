/*
 * Connects the two buttons of a GoogleFlipAccountLinkFragment view to its onContinue and onNotNow
 * handlers, and removes that connection on unbind. The constructor finds both views in the source
 * view and gives each a debouncing click listener that calls the target; unbind clears the target
 * first, then detaches both listeners and drops the view references.
 */
package com.telmetia.leopard.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class GoogleFlipAccountLinkFragment_ViewBinding implements Unbinder {
  public GoogleFlipAccountLinkFragment target;

  public View continueButton;

  public View notNowButton;

  @UiThread
  public GoogleFlipAccountLinkFragment_ViewBinding(final GoogleFlipAccountLinkFragment target,
      View source) {
    this.target = target;

    // findRequiredView throws when the id is not in the layout, and the text names the handler in
    // that error.
    continueButton = Utils.findRequiredView(source, R.id.btn_google_flip_continue, "method 'onContinue'");
    continueButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
    notNowButton = Utils.findRequiredView(source, R.id.btn_google_flip_not_now, "method 'onNotNow'");
    notNowButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotNow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes unbind work once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    continueButton.setOnClickListener(null);
    continueButton = null;
    notNowButton.setOnClickListener(null);
    notNowButton = null;
  }
}
