/*
 * Wraps the add row layout, whose root is a CardView, in an object that exposes its device title
 * text. bind looks up that one text view beneath the root and passes it with the root to
 * ListRowAddBindingConstructor. inflate inflates the layout resource and defers to
 * ListRowAddBindingBinder. A missing title raises NullPointerException with its resource name.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ListRowAddBindingConstructor;
import app.reflect.ListRowAddBindingInflater;
import app.reflect.ListRowAddBindingBinder;

import com.telmetia.leopard.R;

public final class ListRowAddBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView textDeviceTitle;

  private ListRowAddBinding(@NonNull CardView rootView, @NonNull TextView textDeviceTitle) {
    this.rootView = rootView;
    this.textDeviceTitle = textDeviceTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowAddBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // No parent and no attach; the card is returned detached.
    return ListRowAddBindingInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflation never attaches; with attachToParent true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.list_row_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ListRowAddBindingBinder.bind(root);
  }

  @NonNull
  public static ListRowAddBinding bind(@NonNull View rootView) throws Throwable {
    // id holds the looked-up view id, reported when that view is missing.
    int id;
    // The one lookup either finds the title and returns, or breaks out with id set to
    // R.id.textDeviceTitle for the message.
    missingId: {
      id = R.id.textDeviceTitle;
      TextView textDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a CardView.
      return ListRowAddBindingConstructor.create((CardView) rootView, textDeviceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
