/*
 * Holds typed references to the pairing-spinner layout: a LinearLayout root, three image views and
 * a content layout. The three-argument inflate inflates the layout resource, attaches it to the
 * parent if asked, and passes the root to NewLockPairingSpinnerBinder.bind. The static bind method
 * looks up each child by ID and throws if any one is absent. getRoot delegates to
 * NewLockPairingSpinnerRootGetter, while getRootLinearLayout returns the stored root field
 * directly.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.NewLockPairingSpinnerBinder;
import app.reflect.NewLockPairingSpinnerInflater;
import app.reflect.NewLockPairingSpinnerRootGetter;

import com.telmetia.leopard.R;

public final class FragmentNewLockPairingSpinnerRefreshedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backgroundImgeview;

  @NonNull
  public final ImageView lockImageview;

  @NonNull
  public final ImageView pairingProgress;

  /**
   * bind sets this from the root view itself rather than from a child lookup, so it refers to the
   * same LinearLayout object as rootView.
   */
  @NonNull
  public final LinearLayout pinContentLayout;

  private FragmentNewLockPairingSpinnerRefreshedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backgroundImgeview, @NonNull ImageView lockImageview,
      @NonNull ImageView pairingProgress, @NonNull LinearLayout pinContentLayout) {
    this.rootView = rootView;
    this.backgroundImgeview = backgroundImgeview;
    this.lockImageview = lockImageview;
    this.pairingProgress = pairingProgress;
    this.pinContentLayout = pinContentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns what NewLockPairingSpinnerRootGetter.getRoot yields for this binding instead of
    // reading rootView here; getRootLinearLayout gives the typed field.
    return NewLockPairingSpinnerRootGetter.getRoot(this);
  }

  @NonNull
  public LinearLayout getRootLinearLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentNewLockPairingSpinnerRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) throws Throwable {
    // Passes a null parent and false, so the root is inflated without a parent and is not attached
    // to any view.
    return NewLockPairingSpinnerInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewLockPairingSpinnerRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // Always inflates with attach set to false, so the parent only supplies layout parameters;
    // attaching happens in the step below when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_new_lock_pairing_spinner_refreshed, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return NewLockPairingSpinnerBinder.bind(root);
  }

  @NonNull
  public static FragmentNewLockPairingSpinnerRefreshedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, and the first null result breaks out of
    // this labeled block, so id names the missing view.
    missingId: {
      id = R.id.background_imgeview;
      ImageView backgroundImgeview = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImgeview == null) {
        break missingId;
      }

      id = R.id.lock_imageview;
      ImageView lockImageview = ViewBindings.findChildViewById(rootView, id);
      if (lockImageview == null) {
        break missingId;
      }

      id = R.id.pairingProgress;
      ImageView pairingProgress = ViewBindings.findChildViewById(rootView, id);
      if (pairingProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout pinContentLayout = (LinearLayout) rootView;

      return new FragmentNewLockPairingSpinnerRefreshedBinding((LinearLayout) rootView,
          backgroundImgeview, lockImageview, pairingProgress, pinContentLayout);
    }
    // Reached only after a failed lookup. For example, if lock_imageview is absent, id still holds
    // R.id.lock_imageview and its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
