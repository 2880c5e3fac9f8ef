/*
 * Binds NewLockChooseProductFragment to its layout. It assigns the two product image views to the
 * fragment's fields and attaches click listeners to the Denali and Sense rows, which call
 * onChooseDenali and onChooseSense. The row views are kept in fields of this binding so that
 * unbind can detach their listeners. unbind also clears the image fields, and it throws if called
 * a second time.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class NewLockChooseProductFragment_ViewBinding implements Unbinder {
  public NewLockChooseProductFragment target;

  public View chooseDenaliView;
  public View chooseSenseView;

  @UiThread
  public NewLockChooseProductFragment_ViewBinding(final NewLockChooseProductFragment target, View source) {
    this.target = target;

    target.mChooseProductDenaliImageView = Utils.findRequiredViewAsType(source, R.id.iv_choose_product_denali, "field 'mChooseProductDenaliImageView'", ImageView.class);
    target.mChooseProductSenseImageView = Utils.findRequiredViewAsType(source, R.id.iv_choose_product_sense, "field 'mChooseProductSenseImageView'", ImageView.class);
    chooseDenaliView = Utils.findRequiredView(source, R.id.ll_choose_product_denali, "method 'onChooseDenali'");
    // DebouncingOnClickListener suppresses rapid repeat taps, so one quick double tap on a row
    // starts commissioning only once.
    chooseDenaliView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseDenali();
      }
    });
    chooseSenseView = Utils.findRequiredView(source, R.id.ll_choose_product_sense, "method 'onChooseSense'");
    chooseSenseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseSense();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLockChooseProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChooseProductDenaliImageView = null;
    target.mChooseProductSenseImageView = null;

    // Each listener is removed before its view reference is dropped, since the anonymous listeners
    // hold the fragment and would keep it reachable from the row views.
    chooseDenaliView.setOnClickListener(null);
    chooseDenaliView = null;
    chooseSenseView.setOnClickListener(null);
    chooseSenseView = null;
  }
}
