/*
 * Wraps the linked lock list layout in an object that exposes its lock RecyclerView, description
 * text and list heading. bind looks up the three children under the root and, when all exist,
 * passes them with the root to LinkedLockListFactory. inflate inflates the layout resource and
 * passes the root to LinkedLockListBinder. A missing child raises NullPointerException with its
 * resource name.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.LinkedLockListFactory;
import app.reflect.LinkedLockListInflater;
import app.reflect.LinkedLockListBinder;

import com.telmetia.leopard.R;

public final class LinkedLockListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvLocks;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvListHeading;

  private LinkedLockListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLocks, @NonNull TextView tvDescription,
      @NonNull TextView tvListHeading) {
    this.rootView = rootView;
    this.rvLocks = rvLocks;
    this.tvDescription = tvDescription;
    this.tvListHeading = tvListHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkedLockListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, leaving the root unattached; the result comes from
    // LinkedLockListInflater.
    return LinkedLockListInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static LinkedLockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflation does not attach; when attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.linked_lock_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LinkedLockListBinder.bind(root);
  }

  @NonNull
  public static LinkedLockListBinding bind(@NonNull View rootView) throws Throwable {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Order is rvLocks, tvDescription, tvListHeading; the first null stops the search, and id
    // names that view in the message.
    missingId: {
      id = R.id.rvLocks;
      RecyclerView rvLocks = ViewBindings.findChildViewById(rootView, id);
      if (rvLocks == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvListHeading;
      TextView tvListHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvListHeading == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all three lookups, so a root of
      // another type with every child present throws ClassCastException.
      return LinkedLockListFactory.newLinkedLockList((ConstraintLayout) rootView, rvLocks, tvDescription, tvListHeading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
