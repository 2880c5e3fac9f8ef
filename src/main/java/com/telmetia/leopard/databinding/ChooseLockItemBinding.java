/*
 * Binds the choose_lock_item layout, which has a lock name, an associated home entryway text, and
 * a radio button inside a ConstraintLayout root. The three-argument inflate builds the view tree
 * and hands it to ChooseLockItemBindBridge.bindChooseLockItem. bind looks up three children by id
 * and throws a NullPointerException naming the first one that is absent.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ChooseLockItemBindBridge;
import app.reflect.ChooseLockItemInflateBridge;

import com.telmetia.leopard.R;

/**
 * This class represents the binding for the `choose_lock_item.xml` layout file.
 * It provides references to the UI elements defined in the layout and allows access to them programmatically within the app.
 */
public final class ChooseLockItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chooseLockItemAssociatedHomeEntrywayTv;

  /**
   * Refers to the same object as rootView: bind assigns it from the root, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout chooseLockItemLayoutCl;

  @NonNull
  public final TextView chooseLockItemLockNameTv;

  @NonNull
  public final RadioButton chooseLockItemRadioButtonRb;

  private ChooseLockItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chooseLockItemAssociatedHomeEntrywayTv,
      @NonNull ConstraintLayout chooseLockItemLayoutCl, @NonNull TextView chooseLockItemLockNameTv,
      @NonNull RadioButton chooseLockItemRadioButtonRb) {
    this.rootView = rootView;
    this.chooseLockItemAssociatedHomeEntrywayTv = chooseLockItemAssociatedHomeEntrywayTv;
    this.chooseLockItemLayoutCl = chooseLockItemLayoutCl;
    this.chooseLockItemLockNameTv = chooseLockItemLockNameTv;
    this.chooseLockItemRadioButtonRb = chooseLockItemRadioButtonRb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseLockItemBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // Delegates to ChooseLockItemInflateBridge.inflateChooseLockItem with a null parent and
    // attachToParent false.
    return ChooseLockItemInflateBridge.inflateChooseLockItem(inflater, null, false);
  }

  @NonNull
  public static ChooseLockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflated without attaching; if attachToParent is true, parent must be non-null for the
    // addView call.
    View root = inflater.inflate(R.layout.choose_lock_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ChooseLockItemBindBridge.bindChooseLockItem(root);
  }

  /**
   * Unlike inflate, declares no checked exception; a missing child still fails with the unchecked
   * NullPointerException below.
   */
  @NonNull
  public static ChooseLockItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.choose_lock_item_associated_home_entryway_tv;
      TextView chooseLockItemAssociatedHomeEntrywayTv = ViewBindings.findChildViewById(rootView, id);
      if (chooseLockItemAssociatedHomeEntrywayTv == null) {
        break missingId;
      }

      // Takes no id lookup and never breaks out, so this field can't be reported as missing; a
      // root that is not a ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout chooseLockItemLayoutCl = (ConstraintLayout) rootView;

      id = R.id.choose_lock_item_lock_name_tv;
      TextView chooseLockItemLockNameTv = ViewBindings.findChildViewById(rootView, id);
      if (chooseLockItemLockNameTv == null) {
        break missingId;
      }

      id = R.id.choose_lock_item_radio_button_rb;
      RadioButton chooseLockItemRadioButtonRb = ViewBindings.findChildViewById(rootView, id);
      if (chooseLockItemRadioButtonRb == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as chooseLockItemLayoutCl, so getRoot() and that
      // field return the same view.
      return new ChooseLockItemBinding((ConstraintLayout) rootView,
          chooseLockItemAssociatedHomeEntrywayTv, chooseLockItemLayoutCl, chooseLockItemLockNameTv,
          chooseLockItemRadioButtonRb);
    }
    // For example, if only the radio button is missing, id holds
    // R.id.choose_lock_item_radio_button_rb here and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
