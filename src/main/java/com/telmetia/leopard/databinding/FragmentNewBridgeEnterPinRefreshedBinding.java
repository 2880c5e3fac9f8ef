/*
 * Gives typed access to the fragment_new_bridge_enter_pin_refreshed layout, a ConstraintLayout
 * with a title, a pin entry field and a continue button. The no-parent inflate goes through
 * NewBridgeEnterPinInflater. The three-argument inflate hands the inflated root to
 * NewBridgeEnterPinBinder. bind looks up the three id-bound children, takes the root itself as the
 * pin content layout, and calls the private constructor.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.NewBridgeEnterPinBinder;
import app.reflect.NewBridgeEnterPinInflater;

import com.telmetia.leopard.R;

public final class FragmentNewBridgeEnterPinRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bridgeProgramCodeContinueButton;

  @NonNull
  public final TextView enterProgCodeTitle;

  /**
   * This holds the same object as rootView, so a change made through either one shows in the
   * other.
   */
  @NonNull
  public final ConstraintLayout pinContentLayout;

  @NonNull
  public final EditText pinEditText;

  private FragmentNewBridgeEnterPinRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bridgeProgramCodeContinueButton, @NonNull TextView enterProgCodeTitle,
      @NonNull ConstraintLayout pinContentLayout, @NonNull EditText pinEditText) {
    this.rootView = rootView;
    this.bridgeProgramCodeContinueButton = bridgeProgramCodeContinueButton;
    this.enterProgCodeTitle = enterProgCodeTitle;
    this.pinContentLayout = pinContentLayout;
    this.pinEditText = pinEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewBridgeEnterPinRefreshedBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    return NewBridgeEnterPinInflater.inflateNewBridgeEnterPin(inflater, null, false);
  }

  @NonNull
  public static FragmentNewBridgeEnterPinRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // With attach false, LayoutInflater returns the ConstraintLayout root itself, which bind can
    // cast and store as pinContentLayout.
    View root = inflater.inflate(R.layout.fragment_new_bridge_enter_pin_refreshed, parent, false);
    if (attachToParent) {
      // This line requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return NewBridgeEnterPinBinder.bindNewBridgeEnterPin(root);
  }

  @NonNull
  public static FragmentNewBridgeEnterPinRefreshedBinding bind(@NonNull View rootView) {
    int id;
    // The lookups go continue button, title, then pin field, and id names the failing one when the
    // block is left early.
    missingId: {
      id = R.id.bridge_program_code_continue_button;
      Button bridgeProgramCodeContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (bridgeProgramCodeContinueButton == null) {
        break missingId;
      }

      id = R.id.enterProgCodeTitle;
      TextView enterProgCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (enterProgCodeTitle == null) {
        break missingId;
      }

      // The root layout doubles as the pin content layout.
      ConstraintLayout pinContentLayout = (ConstraintLayout) rootView;

      // The cast above runs before this lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when pinEditText is also missing; pinContentLayout has no id
      // lookup and is never the id reported.
      id = R.id.pinEditText;
      EditText pinEditText = ViewBindings.findChildViewById(rootView, id);
      if (pinEditText == null) {
        break missingId;
      }

      // The same object is passed for rootView and pinContentLayout, so getRoot() and
      // pinContentLayout return one view.
      return new FragmentNewBridgeEnterPinRefreshedBinding(pinContentLayout,
          bridgeProgramCodeContinueButton, enterProgCodeTitle, pinContentLayout, pinEditText);
    }
    // getResourceName turns the int id into the form "com.telmetia.leopard:id/pinEditText" for the
    // message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
