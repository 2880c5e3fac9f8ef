/*
 * Binds the title, image and message views and the action button into
 * IntegrationRequirementsFragment fields, and sends taps on the button to onButton1Clicked. The
 * button view is also kept in button1View so unbind can detach its listener after the target's
 * fields are cleared.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class IntegrationRequirementsFragment_ViewBinding implements Unbinder {
  public IntegrationRequirementsFragment target;

  public View button1View;

  @UiThread
  public IntegrationRequirementsFragment_ViewBinding(final IntegrationRequirementsFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has the wrong type; the recycler view is
    // not bound here because the fragment finds it in onCreateView.
    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.ir_content_title, "field 'contentTitle'", TextView.class);
    target.contentImage = Utils.findRequiredViewAsType(source, R.id.ir_image_view, "field 'contentImage'", ImageView.class);
    target.contentMessage = Utils.findRequiredViewAsType(source, R.id.ir_content_message, "field 'contentMessage'", TextView.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.action_button_1, "field 'button1' and method 'onButton1Clicked'");
    // castView checks that the view found is a Button before it is stored.
    target.button1 = Utils.castView(view, R.id.action_button_1, "field 'button1'", Button.class);
    button1View = view;
    // The debouncing listener stops rapid repeat taps from opening the registration link twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton1Clicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegrationRequirementsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment holds no views after unbind.
    target.contentTitle = null;
    target.contentImage = null;
    target.contentMessage = null;
    target.button1 = null;

    // The listener is removed through button1View because target.button1 has just been set to
    // null.
    button1View.setOnClickListener(null);
    button1View = null;
  }
}
