/*
 * Holds typed references to the ten named child views of the activity_autocomplete layout: app bar
 * and toolbar, an autocomplete text field, a results list, a loader, attribution logo and text,
 * and an error image, message and retry text. The root must be a ConstraintLayout. The
 * three-argument inflate builds the view tree unattached, adds it to parent on request and passes
 * the root to a binder. bind resolves every child by ID and throws a NullPointerException naming
 * the first ID that is not found.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ActivityAutocompleteBinder;
import app.reflect.ActivityAutocompleteInflater;

import com.telmetia.leopard.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class ActivityAutocompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView autocompleteAttributionLogo;

  @NonNull
  public final TextView autocompleteAttributionText;

  @NonNull
  public final MaterialAutoCompleteTextView autocompleteEditText;

  @NonNull
  public final ImageView autocompleteErrorImage;

  @NonNull
  public final TextView autocompleteErrorMessage;

  @NonNull
  public final TextView autocompleteErrorTryAgain;

  @NonNull
  public final ProgressBar autocompleteLoader;

  @NonNull
  public final RecyclerView autocompleteRecyclerView;

  @NonNull
  public final Toolbar senseToolbar;

  /**
   * bind supplies every argument only after each lookup has returned a non-null view.
   */
  private ActivityAutocompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView autocompleteAttributionLogo,
      @NonNull TextView autocompleteAttributionText,
      @NonNull MaterialAutoCompleteTextView autocompleteEditText,
      @NonNull ImageView autocompleteErrorImage, @NonNull TextView autocompleteErrorMessage,
      @NonNull TextView autocompleteErrorTryAgain, @NonNull ProgressBar autocompleteLoader,
      @NonNull RecyclerView autocompleteRecyclerView, @NonNull Toolbar senseToolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.autocompleteAttributionLogo = autocompleteAttributionLogo;
    this.autocompleteAttributionText = autocompleteAttributionText;
    this.autocompleteEditText = autocompleteEditText;
    this.autocompleteErrorImage = autocompleteErrorImage;
    this.autocompleteErrorMessage = autocompleteErrorMessage;
    this.autocompleteErrorTryAgain = autocompleteErrorTryAgain;
    this.autocompleteLoader = autocompleteLoader;
    this.autocompleteRecyclerView = autocompleteRecyclerView;
    this.senseToolbar = senseToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutocompleteBinding inflate(@NonNull LayoutInflater inflater) throws java.lang.Throwable {
    // Passes a null parent with attaching turned off, so no parent is needed.
    return ActivityAutocompleteInflater.inflateActivityAutocomplete(inflater, null, false);
  }

  @NonNull
  public static ActivityAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws java.lang.Throwable {
    // The layout is always inflated unattached and added by hand, so root is the layout's own view
    // rather than parent. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityAutocompleteBinder.bindActivityAutocomplete(root);
  }

  @NonNull
  public static ActivityAutocompleteBinding bind(@NonNull View rootView) {
    // Each required child view is looked up; a missing one breaks out to the error below.
    int id;
    // All ten lookups must succeed, and on a failure id still holds the ID just tried. For
    // example, if every view is present except autocomplete_loader, the break leaves id at
    // R.id.autocomplete_loader and the message names that resource.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.autocomplete_attribution_logo;
      ImageView autocompleteAttributionLogo = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteAttributionLogo == null) {
        break missingId;
      }

      id = R.id.autocomplete_attribution_text;
      TextView autocompleteAttributionText = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteAttributionText == null) {
        break missingId;
      }

      id = R.id.autocomplete_edit_text;
      // findChildViewById searches the descendants of rootView, so this field may sit inside other
      // containers of the layout.
      MaterialAutoCompleteTextView autocompleteEditText = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteEditText == null) {
        break missingId;
      }

      id = R.id.autocomplete_error_image;
      ImageView autocompleteErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteErrorImage == null) {
        break missingId;
      }

      id = R.id.autocomplete_error_message;
      TextView autocompleteErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteErrorMessage == null) {
        break missingId;
      }

      id = R.id.autocomplete_error_try_again;
      TextView autocompleteErrorTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteErrorTryAgain == null) {
        break missingId;
      }

      id = R.id.autocomplete_loader;
      ProgressBar autocompleteLoader = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteLoader == null) {
        break missingId;
      }

      id = R.id.autocomplete_recycler_view;
      RecyclerView autocompleteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteRecyclerView == null) {
        break missingId;
      }

      id = R.id.sense_toolbar;
      Toolbar senseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (senseToolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, before the
      // binding is built.
      return new ActivityAutocompleteBinding((ConstraintLayout) rootView, appbar,
          autocompleteAttributionLogo, autocompleteAttributionText, autocompleteEditText,
          autocompleteErrorImage, autocompleteErrorMessage, autocompleteErrorTryAgain,
          autocompleteLoader, autocompleteRecyclerView, senseToolbar);
    }
    // getResourceName gives the package-qualified name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
