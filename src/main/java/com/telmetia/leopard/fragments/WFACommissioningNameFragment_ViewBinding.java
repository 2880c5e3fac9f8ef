/*
 * Binds WFACommissioningNameFragment's views from its inflated layout: it stores the name EditText
 * in the fragment and wires the confirm button to the fragment's onClick through a debouncing
 * listener. unbind clears both bindings and can succeed once, because a second call finds the
 * target null and throws IllegalStateException.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class WFACommissioningNameFragment_ViewBinding implements Unbinder {
  public WFACommissioningNameFragment target;

  public View btnCustomNameView;

  @UiThread
  public WFACommissioningNameFragment_ViewBinding(final WFACommissioningNameFragment target,
      final View source) {
    this.target = target;

    target.nameEditText = Utils.findRequiredViewAsType(
        source,
        R.id.input_bridge_name,
        "field 'nameEditText'",
        EditText.class
    );

    // This is a required lookup, so a layout missing this id makes the constructor throw, and the
    // description string names the method in the error.
    final View view = Utils.findRequiredView(source, R.id.btn_custom_name, "method 'onClick'");
    btnCustomNameView = view;
    // The debouncing listener ignores a click that follows another one too closely, so a quick
    // double tap sends the name once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final WFACommissioningNameFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is nulled before the fields are cleared, so any later unbind fails the check
    // above.
    this.target = null;

    target.nameEditText = null;

    btnCustomNameView.setOnClickListener(null);
    btnCustomNameView = null;
  }
}
