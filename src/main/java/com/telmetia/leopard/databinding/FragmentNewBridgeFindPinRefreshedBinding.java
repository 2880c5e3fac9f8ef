/*
 * Binds the fragment_new_bridge_find_pin_refreshed layout: a ConstraintLayout root with an
 * add-bridge button, an image, a prompt and a ScrollView child. The no-parent inflate delegates to
 * NewBridgeFindPinInflater. The three-argument inflate inflates the tree and delegates to
 * NewBridgeFindPinBinder. bind checks all four children by id and passes them to the private
 * constructor.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.NewBridgeFindPinBinder;
import app.reflect.NewBridgeFindPinInflater;

import com.telmetia.leopard.R;

public final class FragmentNewBridgeFindPinRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddBridge;

  @NonNull
  public final ImageView ivFindPin;

  /**
   * Here pinContentLayout is a ScrollView child found by R.id.pin_content_layout, unlike the
   * enter-pin binding, where the field with that name is the root itself.
   */
  @NonNull
  public final ScrollView pinContentLayout;

  @NonNull
  public final TextView tvPrompt;

  private FragmentNewBridgeFindPinRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddBridge, @NonNull ImageView ivFindPin,
      @NonNull ScrollView pinContentLayout, @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.btnAddBridge = btnAddBridge;
    this.ivFindPin = ivFindPin;
    this.pinContentLayout = pinContentLayout;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewBridgeFindPinRefreshedBinding inflate(@NonNull LayoutInflater inflater) {
    return NewBridgeFindPinInflater.inflateNewBridgeFindPin(inflater, null, false);
  }

  @NonNull
  public static FragmentNewBridgeFindPinRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Passing false returns the ConstraintLayout root rather than parent, which is what the binder
    // and the cast in bind expect.
    View root = inflater.inflate(R.layout.fragment_new_bridge_find_pin_refreshed, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return NewBridgeFindPinBinder.bindNewBridgeFindPin(root);
  }

  @NonNull
  public static FragmentNewBridgeFindPinRefreshedBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order btn_add_bridge, iv_find_pin, pin_content_layout,
    // tv_prompt; id keeps the one that failed.
    missingId: {
      id = R.id.btn_add_bridge;
      Button btnAddBridge = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBridge == null) {
        break missingId;
      }

      id = R.id.iv_find_pin;
      ImageView ivFindPin = ViewBindings.findChildViewById(rootView, id);
      if (ivFindPin == null) {
        break missingId;
      }

      id = R.id.pin_content_layout;
      // findChildViewById is generic, so a view with this id that is not a ScrollView fails with
      // ClassCastException at this assignment instead of returning null.
      ScrollView pinContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinContentLayout == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException after all four
      // lookups have succeeded.
      return new FragmentNewBridgeFindPinRefreshedBinding((ConstraintLayout) rootView,
          btnAddBridge, ivFindPin, pinContentLayout, tvPrompt);
    }
    // The message gives the full name, for example "com.telmetia.leopard:id/tv_prompt".
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
