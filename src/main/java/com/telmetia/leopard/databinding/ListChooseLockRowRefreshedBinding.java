/*
 * Wraps the refreshed choose lock row layout in an object that exposes its arrow icon, lock name
 * text and the cell layout. bind finds the arrow and name text beneath the root and uses the root
 * itself as selectProductListCell. It then passes everything to ListChooseLockRowFactory. inflate
 * inflates the layout resource and defers to ListChooseLockRowBinder.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ListChooseLockRowFactory;
import app.reflect.ListChooseLockRowInflater;
import app.reflect.ListChooseLockRowBinder;

import com.telmetia.leopard.R;

public final class ListChooseLockRowRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemArrow;

  @NonNull
  public final TextView lockNameTextView;

  /**
   * Refers to the same ConstraintLayout as rootView, since bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout selectProductListCell;

  private ListChooseLockRowRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemArrow, @NonNull TextView lockNameTextView,
      @NonNull ConstraintLayout selectProductListCell) {
    this.rootView = rootView;
    this.itemArrow = itemArrow;
    this.lockNameTextView = lockNameTextView;
    this.selectProductListCell = selectProductListCell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChooseLockRowRefreshedBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // No parent and no attach: the row is returned detached, as built by
    // ListChooseLockRowInflater.
    return ListChooseLockRowInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static ListChooseLockRowRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // The attach argument given to inflate is fixed at false; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.list_choose_lock_row_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ListChooseLockRowBinder.bind(root);
  }

  @NonNull
  public static ListChooseLockRowRefreshedBinding bind(@NonNull View rootView) throws Throwable {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // itemArrow is checked before lockNameTextView, so the first absent one is the view named in
    // the error.
    missingId: {
      id = R.id.itemArrow;
      ImageView itemArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemArrow == null) {
        break missingId;
      }

      id = R.id.lockNameTextView;
      TextView lockNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (lockNameTextView == null) {
        break missingId;
      }

      // The root doubles as the cell, so no lookup happens; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout selectProductListCell = (ConstraintLayout) rootView;

      // Reached only after both lookups succeed; the root goes in twice, as root and as
      // selectProductListCell.
      return ListChooseLockRowFactory.newListChooseLockRow(((ConstraintLayout) rootView), itemArrow, lockNameTextView, selectProductListCell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
