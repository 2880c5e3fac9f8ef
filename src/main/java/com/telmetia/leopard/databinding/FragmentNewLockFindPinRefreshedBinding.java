/*
 * Gives typed access to the views of the fragment_new_lock_find_pin_refreshed layout: a ScrollView
 * root whose descendants include a ConstraintLayout, an image, a prompt and two buttons. The
 * parent-aware inflate builds the tree, optionally adds it to the parent and passes the root to
 * FindPinBinder.bind. bind resolves the five required children by id and throws on the first one
 * missing.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.FindPinBinder;
import app.reflect.FindPinInflater;
import app.reflect.FindPinRoot;

import com.telmetia.leopard.R;

@SuppressWarnings("all")
public final class FragmentNewLockFindPinRefreshedBinding implements ViewBinding {
  /**
   * Root kept with its ScrollView type and returned by getTypedRoot; getRoot instead delegates to
   * FindPinRoot with this binding.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnMyLockLooksDifferent;

  @NonNull
  public final ImageView ivFindPin;

  /**
   * A descendant found by id, not the root itself.
   */
  @NonNull
  public final ConstraintLayout pinContentLayout;

  @NonNull
  public final TextView tvPrompt;

  private FragmentNewLockFindPinRefreshedBinding(@NonNull ScrollView rootView,
      @NonNull Button btnContinue, @NonNull Button btnMyLockLooksDifferent,
      @NonNull ImageView ivFindPin, @NonNull ConstraintLayout pinContentLayout,
      @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnMyLockLooksDifferent = btnMyLockLooksDifferent;
    this.ivFindPin = ivFindPin;
    this.pinContentLayout = pinContentLayout;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return FindPinRoot.getRoot(this);
  }

  @NonNull
  public ScrollView getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewLockFindPinRefreshedBinding inflate(@NonNull LayoutInflater inflater) {
    return FindPinInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewLockFindPinRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // When a parent is given, it only supplies layout params because attachToRoot is false. The
    // attachToParent branch adds the root and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_new_lock_find_pin_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FindPinBinder.bind(root);
  }

  @NonNull
  public static FragmentNewLockFindPinRefreshedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each id is set before its search, so a break leaves it naming the missing view. If both
      // buttons and the image are found but pin_content_layout is not, the block exits at the
      // fourth check with that id.
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_my_lock_looks_different;
      Button btnMyLockLooksDifferent = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLockLooksDifferent == null) {
        break missingId;
      }

      id = R.id.iv_find_pin;
      ImageView ivFindPin = ViewBindings.findChildViewById(rootView, id);
      if (ivFindPin == null) {
        break missingId;
      }

      id = R.id.pin_content_layout;
      ConstraintLayout pinContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinContentLayout == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The ScrollView cast throws ClassCastException
      // for any other root type.
      return new FragmentNewLockFindPinRefreshedBinding((ScrollView) rootView, btnContinue,
          btnMyLockLooksDifferent, ivFindPin, pinContentLayout, tvPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
