/*
 * Binds the entryway_single_row layout, whose ConstraintLayout root serves as both the binding
 * root and the entrywayLayoutCl field, plus an ImageView and two TextViews. The three-argument
 * inflate inflates against the optional parent, attaches by hand when asked, and passes the root
 * to EntrywaySingleRowBindBridge. bind finds the three children and throws, naming the first
 * absent one. Unlike the dialog bindings, getRoot here returns the field directly.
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

import app.reflect.EntrywaySingleRowBindBridge;
import app.reflect.EntrywaySingleRowInflateBridge;

import com.telmetia.leopard.R;

public final class EntrywaySingleRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView entrywayCaretIv;

  @NonNull
  public final ConstraintLayout entrywayLayoutCl;

  @NonNull
  public final TextView entrywayLockNameTv;

  @NonNull
  public final TextView entrywayNameTv;

  private EntrywaySingleRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView entrywayCaretIv, @NonNull ConstraintLayout entrywayLayoutCl,
      @NonNull TextView entrywayLockNameTv, @NonNull TextView entrywayNameTv) {
    this.rootView = rootView;
    this.entrywayCaretIv = entrywayCaretIv;
    this.entrywayLayoutCl = entrywayLayoutCl;
    this.entrywayLockNameTv = entrywayLockNameTv;
    this.entrywayNameTv = entrywayNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntrywaySingleRowBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    return EntrywaySingleRowInflateBridge.inflateEntrywaySingleRow(inflater, (ViewGroup) null, false);
  }

  @NonNull
  public static EntrywaySingleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot false makes inflate return the row root itself; parent only informs its layout
    // params, and a true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.entryway_single_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return EntrywaySingleRowBindBridge.bindEntrywaySingleRow(root);
  }

  @NonNull
  public static EntrywaySingleRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.entryway_caret_iv;
      ImageView entrywayCaretIv = ViewBindings.findChildViewById(rootView, id);
      if (entrywayCaretIv == null) {
        break missingId;
      }

      // The root layout doubles as the entryway layout.
      ConstraintLayout entrywayLayoutCl = (ConstraintLayout) rootView;

      // The root cast above needs no missing-id check since no lookup is made, but it throws
      // ClassCastException if the root is not a ConstraintLayout; id still holds entryway_caret_iv
      // until the next assignment.
      id = R.id.entryway_lock_name_tv;
      TextView entrywayLockNameTv = ViewBindings.findChildViewById(rootView, id);
      if (entrywayLockNameTv == null) {
        break missingId;
      }

      id = R.id.entryway_name_tv;
      TextView entrywayNameTv = ViewBindings.findChildViewById(rootView, id);
      if (entrywayNameTv == null) {
        break missingId;
      }

      // The same ConstraintLayout is passed as both rootView and entrywayLayoutCl, so getRoot()
      // and entrywayLayoutCl return one object.
      return new EntrywaySingleRowBinding(entrywayLayoutCl, entrywayCaretIv, entrywayLayoutCl,
          entrywayLockNameTv, entrywayNameTv);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

}
