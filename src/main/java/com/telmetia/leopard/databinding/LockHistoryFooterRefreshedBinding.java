/*
 * Binds the lock-history footer, a ConstraintLayout root with one required text view. bind checks
 * that single ID and gets the instance from LockHistoryFooterFactory.newLockHistoryFooter, never
 * from the private constructor directly. The three-argument inflate passes its root to
 * LockHistoryFooterBinder.bindLockHistoryFooter. The one-argument form delegates to
 * LockHistoryFooterInflater.inflateLockHistoryFooter with no parent.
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

import app.reflect.LockHistoryFooterBinder;
import app.reflect.LockHistoryFooterFactory;
import app.reflect.LockHistoryFooterInflater;

import com.telmetia.leopard.R;

public final class LockHistoryFooterRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noMoreHistory;

  private LockHistoryFooterRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noMoreHistory) {
    this.rootView = rootView;
    this.noMoreHistory = noMoreHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike the three-argument overload, this one declares no throws Throwable, so the call
   * compiles only if the delegate declares no checked exceptions.
   */
  @NonNull
  public static LockHistoryFooterRefreshedBinding inflate(@NonNull LayoutInflater inflater) {
    return LockHistoryFooterInflater.inflateLockHistoryFooter(inflater, null, false);
  }

  @NonNull
  public static LockHistoryFooterRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    View root = inflater.inflate(R.layout.lock_history_footer_refreshed, parent, false);
    // attachToParent may be true only with a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return LockHistoryFooterBinder.bindLockHistoryFooter(root);
  }

  @NonNull
  public static LockHistoryFooterRefreshedBinding bind(@NonNull View rootView) throws Throwable {
    int id;
    missingId: {
      id = R.id.noMoreHistory;
      TextView noMoreHistory = ViewBindings.findChildViewById(rootView, id);
      if (noMoreHistory == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root. When noMoreHistory is absent, this line is skipped
      // and control falls through to the exception that names that ID.
      return LockHistoryFooterFactory.newLockHistoryFooter((ConstraintLayout) rootView, noMoreHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
