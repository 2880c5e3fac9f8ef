/*
 * Holds typed references to seven views of the fragment_account_info_refreshed layout, whose root
 * is a CoordinatorLayout. The three-argument inflate inflates the layout unattached, adds it to
 * the parent itself when asked, and passes the root to an outside binder. The one-argument inflate
 * passes a null parent and no attach request to an outside inflater. bind looks up each required
 * ID in a fixed order and either builds the binding or throws, naming the first ID it could not
 * find.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.AccountInfoInflater;
import app.reflect.AccountInfoRefreshedBinder;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and set once in the private constructor, and each is declared non-null.
 */
public final class FragmentAccountInfoRefreshedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button changePasswordButton;

  @NonNull
  public final Button deleteAccountButton;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout layoutEmailAddress;

  @NonNull
  public final TextInputLayout layoutName;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final Button updateButton;

  private FragmentAccountInfoRefreshedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button changePasswordButton, @NonNull Button deleteAccountButton,
      @NonNull TextInputEditText email, @NonNull TextInputLayout layoutEmailAddress,
      @NonNull TextInputLayout layoutName, @NonNull TextInputEditText name,
      @NonNull Button updateButton) {
    this.rootView = rootView;
    this.changePasswordButton = changePasswordButton;
    this.deleteAccountButton = deleteAccountButton;
    this.email = email;
    this.layoutEmailAddress = layoutEmailAddress;
    this.layoutName = layoutName;
    this.name = name;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountInfoRefreshedBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent and false flag mean the helper is asked for an unattached view. Unlike the
    // three-argument overload, this one declares no checked exception.
    return AccountInfoInflater.inflateAccountInfo(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountInfoRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Attaching is always passed as false here, even when the caller asked for it, because the
    // code below adds the view itself. Passing parent still lets LayoutInflater build the root's
    // layout params for that parent type.
    View root = inflater.inflate(R.layout.fragment_account_info_refreshed, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // The root goes to the outside binder rather than to this class's bind, so any checks made on
    // it are that helper's own.
    return AccountInfoRefreshedBinder.bindAccountInfoRefreshed(root);
  }

  @NonNull
  public static FragmentAccountInfoRefreshedBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after a break, it still holds the ID
    // whose lookup failed.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so lookup order decides which ID gets reported. For
      // example, if both buttons are missing, the error names change_password_button.
      id = R.id.change_password_button;
      Button changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.delete_account_button;
      Button deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.layout_email_address;
      TextInputLayout layoutEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmailAddress == null) {
        break missingId;
      }

      id = R.id.layout_name;
      TextInputLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.name;
      TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.update_button;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new FragmentAccountInfoRefreshedBinding((CoordinatorLayout) rootView,
          changePasswordButton, deleteAccountButton, email, layoutEmailAddress, layoutName, name,
          updateButton);
    }
    // This is reached only through a break. getResourceName turns the failed int ID into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
