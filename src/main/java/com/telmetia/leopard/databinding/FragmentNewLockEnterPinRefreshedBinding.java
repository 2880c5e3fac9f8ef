/*
 * Gives typed access to the views of the fragment_new_lock_enter_pin_refreshed layout: a
 * ConstraintLayout root holding a title and a PIN EditText. The parent-aware inflate builds the
 * tree, optionally adds it to the parent and passes the root to EnterPinBinder.bind. bind resolves
 * both required children by id and builds the binding through EnterPinFactory.newInstance.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.EnterPinBinder;
import app.reflect.EnterPinFactory;
import app.reflect.EnterPinInflater;

import com.telmetia.leopard.R;

@SuppressWarnings("all")
public final class FragmentNewLockEnterPinRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView enterProgCodeTitle;

  @NonNull
  public final ConstraintLayout pinContentLayout;

  @NonNull
  public final EditText pinEditText;

  private FragmentNewLockEnterPinRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView enterProgCodeTitle, @NonNull ConstraintLayout pinContentLayout,
      @NonNull EditText pinEditText) {
    this.rootView = rootView;
    this.enterProgCodeTitle = enterProgCodeTitle;
    this.pinContentLayout = pinContentLayout;
    this.pinEditText = pinEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewLockEnterPinRefreshedBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    return EnterPinInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewLockEnterPinRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is false, so the parent only supplies layout params. The branch below adds the
    // root and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_new_lock_enter_pin_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return EnterPinBinder.bind(root);
  }

  @NonNull
  public static FragmentNewLockEnterPinRefreshedBinding bind(@NonNull View rootView)
      throws Throwable {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id holds the id being searched, so a break leaves it naming the missing view. With
    // enterProgCodeTitle found and pinEditText missing, the message names pinEditText.
    missingId: {
      id = R.id.enterProgCodeTitle;
      TextView enterProgCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (enterProgCodeTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, as findChildViewById searches only descendants. A
      // root that is not a ConstraintLayout throws ClassCastException here, after the title check
      // and before the PIN lookup.
      ConstraintLayout pinContentLayout = (ConstraintLayout) rootView;

      id = R.id.pinEditText;
      EditText pinEditText = ViewBindings.findChildViewById(rootView, id);
      if (pinEditText == null) {
        break missingId;
      }

      return EnterPinFactory.newInstance((ConstraintLayout) rootView, enterProgCodeTitle,
          pinContentLayout, pinEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
