/*
 * Binds the custom-bridge-name layout, whose root is a ConstraintLayout, to typed references for a
 * button, a text input field with its surrounding TextInputLayout, and a heading TextView. bind
 * takes an already inflated root, finds the four children in a fixed order, and builds the binding
 * directly through the private constructor. The two-argument inflate forwards to
 * CustomBridgeNameInflater with no parent and no attaching. The three-argument inflate inflates
 * the layout and hands the root to CustomBridgeNameBinder. Every view reference is final and is
 * assigned once at construction.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.CustomBridgeNameBinder;
import app.reflect.CustomBridgeNameInflater;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentCustomBridgeNameRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCustomName;

  @NonNull
  public final TextInputEditText inputBridgeName;

  @NonNull
  public final TextInputLayout layoutLocationName;

  @NonNull
  public final TextView nameYourWifiTextView;

  /**
   * The arguments are stored as given; bind supplies them only after each lookup has returned
   * non-null.
   */
  private FragmentCustomBridgeNameRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCustomName, @NonNull TextInputEditText inputBridgeName,
      @NonNull TextInputLayout layoutLocationName, @NonNull TextView nameYourWifiTextView) {
    this.rootView = rootView;
    this.btnCustomName = btnCustomName;
    this.inputBridgeName = inputBridgeName;
    this.layoutLocationName = layoutLocationName;
    this.nameYourWifiTextView = nameYourWifiTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomBridgeNameRefreshedBinding bind(@NonNull View view) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The four checks run in field order, and the first null breaks to the throw below. For
    // example, if btn_custom_name and input_bridge_name are found but layout_location_name is
    // missing, id stays R.id.layout_location_name and only that view is named.
    // name_your_wifi_text_view is never looked up in that case.
    missingId: {
      id = R.id.btn_custom_name;
      Button btnCustomName = ViewBindings.findChildViewById(view, id);
      if (btnCustomName == null) {
        break missingId;
      }

      id = R.id.input_bridge_name;
      TextInputEditText inputBridgeName = ViewBindings.findChildViewById(view, id);
      if (inputBridgeName == null) {
        break missingId;
      }

      id = R.id.layout_location_name;
      TextInputLayout layoutLocationName = ViewBindings.findChildViewById(view, id);
      if (layoutLocationName == null) {
        break missingId;
      }

      id = R.id.name_your_wifi_text_view;
      TextView nameYourWifiTextView = ViewBindings.findChildViewById(view, id);
      if (nameYourWifiTextView == null) {
        break missingId;
      }

      // The cast assumes view is the layout's ConstraintLayout root; passing a child or a root of
      // another type throws ClassCastException.
      return new FragmentCustomBridgeNameRefreshedBinding((ConstraintLayout) view, btnCustomName,
          inputBridgeName, layoutLocationName, nameYourWifiTextView);
    }
    // This is reached only through a break, so id always holds the view whose lookup failed.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentCustomBridgeNameRefreshedBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent and false flag mean the new root gets no parent layout parameters and is not
    // attached to anything.
    return CustomBridgeNameInflater.inflateCustomBridgeName(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomBridgeNameRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is always false here, so the inflater uses parent only for layout parameters;
    // attaching happens in the branch below.
    View root = inflater.inflate(R.layout.fragment_custom_bridge_name_refreshed, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return CustomBridgeNameBinder.bindCustomBridgeName(root);
  }
}
