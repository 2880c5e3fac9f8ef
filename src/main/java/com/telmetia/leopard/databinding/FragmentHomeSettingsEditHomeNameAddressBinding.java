/*
 * Holds the two input views of the fragment_home_settings_edit_home_name_address layout behind a
 * ConstraintLayout root. The three-argument inflate builds the tree, adds it to the parent only on
 * request, and passes it to HomeSettingsEditHomeNameAddressBinder.bind. This class's bind looks up
 * the text input layout and then the edit text by id. It hands both, together with the root, to
 * HomeSettingsEditHomeNameAddressFactory.create instead of the private constructor.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.HomeSettingsEditHomeNameAddressFactory;
import app.reflect.HomeSettingsEditHomeNameAddressInflater;
import app.reflect.HomeSettingsEditHomeNameAddressBinder;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentHomeSettingsEditHomeNameAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout homeSettingsHomeNameAddressLayoutTil;

  @NonNull
  public final TextInputEditText homeSettingsHomeNameEt;

  private FragmentHomeSettingsEditHomeNameAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout homeSettingsHomeNameAddressLayoutTil,
      @NonNull TextInputEditText homeSettingsHomeNameEt) {
    this.rootView = rootView;
    this.homeSettingsHomeNameAddressLayoutTil = homeSettingsHomeNameAddressLayoutTil;
    this.homeSettingsHomeNameEt = homeSettingsHomeNameEt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeSettingsEditHomeNameAddressBinding inflate(
      @NonNull LayoutInflater inflater) throws Throwable {
    // Passes a null parent and no attachment to HomeSettingsEditHomeNameAddressInflater and
    // returns its result unchanged.
    return HomeSettingsEditHomeNameAddressInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSettingsEditHomeNameAddressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // The parent is passed only so the layout params match it. Attaching happens below when
    // requested, and that step needs a non-null parent.
    View view = inflater.inflate(R.layout.fragment_home_settings_edit_home_name_address, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return HomeSettingsEditHomeNameAddressBinder.bind(view);
  }

  @NonNull
  public static FragmentHomeSettingsEditHomeNameAddressBinding bind(@NonNull View rootView) throws Throwable {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The text input layout is checked before the edit text, so if both are absent the exception
      // names the layout's id.
      id = R.id.home_settings_home_name_address_layout_til;
      TextInputLayout homeSettingsHomeNameAddressLayoutTil = ViewBindings.findChildViewById(rootView, id);
      if (homeSettingsHomeNameAddressLayoutTil == null) {
        break missingId;
      }

      id = R.id.home_settings_home_name_et;
      TextInputEditText homeSettingsHomeNameEt = ViewBindings.findChildViewById(rootView, id);
      if (homeSettingsHomeNameEt == null) {
        break missingId;
      }

      // The cast throws ClassCastException for any root that is not a ConstraintLayout. Building
      // the object is left to the factory, and its result is returned unchanged.
      return HomeSettingsEditHomeNameAddressFactory.create((ConstraintLayout) rootView, homeSettingsHomeNameAddressLayoutTil, homeSettingsHomeNameEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
