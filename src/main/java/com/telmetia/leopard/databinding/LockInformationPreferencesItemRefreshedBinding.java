/*
 * Wraps the lock_information_preferences_item_refreshed layout: a ConstraintLayout root holding
 * two text views found under the platform IDs android.R.id.summary and android.R.id.title. bind
 * looks up summary first, then title, and builds the instance through
 * LockInformationItemFactory.create. The three-argument inflate creates the tree and passes its
 * root to LockInformationPreferencesItemRefreshedBinder.bind.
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

import app.reflect.LockInformationItemFactory;
import app.reflect.LockInformationPreferencesItemRefreshedBinder;
import app.reflect.LockInformationPreferencesItemRefreshedInflater;

import com.telmetia.leopard.R;

public final class LockInformationPreferencesItemRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  private LockInformationPreferencesItemRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockInformationPreferencesItemRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) throws Throwable {
    return LockInformationPreferencesItemRefreshedInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static LockInformationPreferencesItemRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) throws Throwable {
    // attachToRoot is false, so the layout root is returned; adding it to parent happens
    // separately and requires parent to be non-null.
    View root = inflater.inflate(R.layout.lock_information_preferences_item_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LockInformationPreferencesItemRefreshedBinder.bind(root);
  }

  @NonNull
  public static LockInformationPreferencesItemRefreshedBinding bind(@NonNull View view)
      throws Throwable {
    // id holds the view that is looked up last, for the error message
    int id = android.R.id.summary;
    // The constant is passed directly instead of id; both hold the same value at this point, so
    // the error message stays correct.
    TextView summary = (TextView) ViewBindings.findChildViewById(view, android.R.id.summary);
    if (summary != null) {
      id = android.R.id.title;
      // Searched only when summary exists. If title is missing, id has already moved to
      // android.R.id.title, so getResourceName yields a name in the android package, such as
      // android:id/title.
      TextView title = (TextView) ViewBindings.findChildViewById(view, android.R.id.title);
      if (title != null) {
        return LockInformationItemFactory.create((ConstraintLayout) view, summary, title);
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
