/*
 * Binds a linked-locks row, a ConstraintLayout root, to three required text children. The
 * three-argument inflate builds the view tree and passes the root to
 * ListRowLinkedLocksMainPageRefreshedBindingBinder.bind. The one-argument form delegates to
 * ListRowLinkedLocksMainPageRefreshedBindingInflater with a null parent and false. bind does the
 * ID lookups itself and gets the instance from
 * ListRowLinkedLocksMainPageRefreshedBindingConstructor.create, because the constructor is
 * private.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ListRowLinkedLocksMainPageRefreshedBindingBinder;
import app.reflect.ListRowLinkedLocksMainPageRefreshedBindingConstructor;
import app.reflect.ListRowLinkedLocksMainPageRefreshedBindingInflater;

import com.telmetia.leopard.R;

public final class ListRowLinkedLocksMainPageRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bridgeName;

  @NonNull
  public final TextView lastUpdated;

  @NonNull
  public final TextView status;

  private ListRowLinkedLocksMainPageRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bridgeName, @NonNull TextView lastUpdated,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.bridgeName = bridgeName;
    this.lastUpdated = lastUpdated;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowLinkedLocksMainPageRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) throws Throwable {
    return ListRowLinkedLocksMainPageRefreshedBindingInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowLinkedLocksMainPageRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // The layout is always inflated unattached and is added by hand only afterwards, so when
    // attachToParent is true a null parent fails at addView rather than inside the inflater.
    View root = inflater.inflate(R.layout.list_row_linked_locks_main_page_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ListRowLinkedLocksMainPageRefreshedBindingBinder.bind(root);
  }

  @NonNull
  public static ListRowLinkedLocksMainPageRefreshedBinding bind(@NonNull View rootView)
      throws Throwable {
    int id;
    // Each lookup stores its ID in id before the null check, so leaving this block early keeps the
    // ID of the first absent view. For example, with bridge_name present and last_updated absent,
    // the message ends with last_updated's resource name in the form package:id/last_updated.
    missingId: {
      id = R.id.bridge_name;
      AppCompatTextView bridgeName = ViewBindings.findChildViewById(rootView, id);
      if (bridgeName == null) {
        break missingId;
      }

      id = R.id.last_updated;
      TextView lastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdated == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException, and
      // only after all three children were found.
      return ListRowLinkedLocksMainPageRefreshedBindingConstructor.create((ConstraintLayout) rootView, bridgeName, lastUpdated, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
