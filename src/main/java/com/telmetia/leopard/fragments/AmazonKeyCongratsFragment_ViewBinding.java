/*
 * Assigns the congratulations fragment's finish button and routes its debounced clicks to onClick;
 * unbind clears the field and the listener and refuses to run twice.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class AmazonKeyCongratsFragment_ViewBinding implements Unbinder {
  public AmazonKeyCongratsFragment target;

  public View finishButtonView;

  @UiThread
  public AmazonKeyCongratsFragment_ViewBinding(final AmazonKeyCongratsFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, naming both the field and the click method in the
    // message.
    view = Utils.findRequiredView(source, R.id.finish_key_setup_button, "field 'finishButton' and method 'onClick'");
    target.finishButton = Utils.castView(view, R.id.finish_key_setup_button, "field 'finishButton'", Button.class);
    finishButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the fragment's onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AmazonKeyCongratsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishButton = null;

    // Clearing the listener drops the anonymous listener's reference to the fragment.
    finishButtonView.setOnClickListener(null);
    finishButtonView = null;
  }
}
