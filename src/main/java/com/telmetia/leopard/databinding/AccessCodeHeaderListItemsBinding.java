/*
 * Holds typed references to the views of the access_code_header_list_items layout, whose root is a
 * ConstraintLayout. The three-argument inflate builds the layout unattached, adds it to parent
 * when asked, and passes the root to a binder. bind resolves the header TextView by ID and fails
 * with the missing ID's resource name when it is absent.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.AccessCodeHeaderBindingFactory;
import app.reflect.AccessCodeHeaderBindingInflater;
import app.reflect.AccessCodeHeaderListItemsBinder;

import com.telmetia.leopard.R;

public final class AccessCodeHeaderListItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accessCodeHeaderName;

  @NonNull
  public final ConstraintLayout contentView;

  private AccessCodeHeaderListItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accessCodeHeaderName, @NonNull ConstraintLayout contentView) {
    this.rootView = rootView;
    this.accessCodeHeaderName = accessCodeHeaderName;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessCodeHeaderListItemsBinding inflate(@NonNull LayoutInflater inflater) throws java.lang.Throwable{
    return AccessCodeHeaderBindingInflater.inflateBinding(inflater, null, false);
  }

  @NonNull
  public static AccessCodeHeaderListItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws java.lang.Throwable {
    // Inflating unattached and then calling addView keeps root as the layout's own view rather
    // than parent. Passing true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.access_code_header_list_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return AccessCodeHeaderListItemsBinder.bindAccessCodeHeaderListItems(root);
  }

  @NonNull
  public static AccessCodeHeaderListItemsBinding bind(@NonNull View rootView) throws java.lang.Throwable {
    // Each required child view is looked up; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.access_code_header_name;
      TextView accessCodeHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (accessCodeHeaderName == null) {
        break missingId;
      }

      ConstraintLayout contentView = (ConstraintLayout) rootView;

      return AccessCodeHeaderBindingFactory.newBinding((ConstraintLayout) rootView, accessCodeHeaderName, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name that getResourceName returns for the missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
