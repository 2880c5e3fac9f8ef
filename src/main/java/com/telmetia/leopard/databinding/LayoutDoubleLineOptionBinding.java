/*
 * Binds the views of the layout_double_line_option layout to typed fields so callers never search
 * for them by id. bind checks each required child in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. The inflate overloads build the view
 * tree and pass it to helper classes, which return the binding. The root ConstraintLayout is
 * stored twice, as the private root and as the public container field, so both refer to one
 * object.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.LayoutDoubleLineOptionInflater;
import app.reflect.LayoutDoubleLineOptionBinder;

import com.telmetia.leopard.R;

public final class LayoutDoubleLineOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout doubleLineOptionContainer;

  @NonNull
  public final TextView doubleLineOptionLine1TextView;

  @NonNull
  public final TextView doubleLineOptionLine2TextView;

  @NonNull
  public final AppCompatRadioButton doubleLineOptionRadioButton;

  /**
   * Private, so inside this class only bind creates instances. The arguments are stored as given,
   * without checks, because bind has already rejected missing views.
   */
  private LayoutDoubleLineOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout doubleLineOptionContainer,
      @NonNull TextView doubleLineOptionLine1TextView,
      @NonNull TextView doubleLineOptionLine2TextView,
      @NonNull AppCompatRadioButton doubleLineOptionRadioButton) {
    this.rootView = rootView;
    this.doubleLineOptionContainer = doubleLineOptionContainer;
    this.doubleLineOptionLine1TextView = doubleLineOptionLine1TextView;
    this.doubleLineOptionLine2TextView = doubleLineOptionLine2TextView;
    this.doubleLineOptionRadioButton = doubleLineOptionRadioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDoubleLineOptionBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // Passes a null parent and false, so nothing is attached to a parent. The binding itself comes
    // from the helper class.
    return LayoutDoubleLineOptionInflater.inflateLayoutDoubleLineOption(inflater, null, false);
  }

  @NonNull
  public static LayoutDoubleLineOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Always inflates with attach set to false, so the parent only supplies layout parameters. The
    // view is added explicitly below when requested.
    View root = inflater.inflate(R.layout.layout_double_line_option, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding is handed to the helper class, not to this class's bind method.
    return LayoutDoubleLineOptionBinder.bindLayoutDoubleLineOption(root);
  }

  @NonNull
  public static LayoutDoubleLineOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out here, skipping the return and landing on the throw below, with
    // id still holding the id that was not found.
    missingId: {
      // The root is the container itself, so it is cast rather than looked up. If the root is
      // another type, this throws ClassCastException instead of the NullPointerException below.
      ConstraintLayout doubleLineOptionContainer = (ConstraintLayout) rootView;

      id = R.id.double_line_option_line_1_text_view;
      TextView doubleLineOptionLine1TextView = ViewBindings.findChildViewById(rootView, id);
      if (doubleLineOptionLine1TextView == null) {
        break missingId;
      }

      id = R.id.double_line_option_line_2_text_view;
      TextView doubleLineOptionLine2TextView = ViewBindings.findChildViewById(rootView, id);
      if (doubleLineOptionLine2TextView == null) {
        break missingId;
      }

      id = R.id.double_line_option_radio_button;
      AppCompatRadioButton doubleLineOptionRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (doubleLineOptionRadioButton == null) {
        break missingId;
      }

      return new LayoutDoubleLineOptionBinding((ConstraintLayout) rootView, doubleLineOptionContainer,
          doubleLineOptionLine1TextView, doubleLineOptionLine2TextView, doubleLineOptionRadioButton);
    }
    // Example: if the first text view is found but the second is not, id holds
    // double_line_option_line_2_text_view and the message ends with that name in package:id/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
