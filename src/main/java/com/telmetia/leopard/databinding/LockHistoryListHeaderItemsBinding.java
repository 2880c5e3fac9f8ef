/*
 * Holds typed references to the six children of the lock_history_list_header_items layout, namely
 * four text views, a plain view and a ShapeableImageView, plus the ConstraintLayout root. inflate
 * creates the view tree and passes its root to a binder helper. bind takes an existing root, finds
 * each child by ID in a fixed order, and builds the instance only if all are present. The root is
 * stored both as rootView, which getRoot returns, and as the public historyItemLayout.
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

import app.reflect.LockHistoryListHeaderItemsBinder;
import app.reflect.LockHistoryListHeaderItemsInflater;

import com.telmetia.leopard.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class LockHistoryListHeaderItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityDescription;

  @NonNull
  public final TextView activityName;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ShapeableImageView eventStateIcon;

  @NonNull
  public final TextView eventTime;

  @NonNull
  public final TextView eventTimeElapsed;

  @NonNull
  public final ConstraintLayout historyItemLayout;

  private LockHistoryListHeaderItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityDescription, @NonNull TextView activityName,
      @NonNull View bottomLine, @NonNull ShapeableImageView eventStateIcon,
      @NonNull TextView eventTime, @NonNull TextView eventTimeElapsed,
      @NonNull ConstraintLayout historyItemLayout) {
    this.rootView = rootView;
    this.activityDescription = activityDescription;
    this.activityName = activityName;
    this.bottomLine = bottomLine;
    this.eventStateIcon = eventStateIcon;
    this.eventTime = eventTime;
    this.eventTimeElapsed = eventTimeElapsed;
    this.historyItemLayout = historyItemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockHistoryListHeaderItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return LockHistoryListHeaderItemsInflater.inflateLockHistoryListHeaderItems(inflater, null, false);
  }

  @NonNull
  public static LockHistoryListHeaderItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflating with attachToRoot false returns the layout's own root, and parent only supplies
    // layout parameters. parent must be non-null if attachToParent is true, because addView is
    // called on it next.
    View root = inflater.inflate(R.layout.lock_history_list_header_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LockHistoryListHeaderItemsBinder.bindLockHistoryListHeaderItems(root);
  }

  @NonNull
  public static LockHistoryListHeaderItemsBinding bind(@NonNull View view) {
    // id holds the view that is looked up last, for the error message
    int id = R.id.activityDescription;
    // Lookups go in the order activityDescription, activityName, bottomLine, eventStateIcon,
    // eventTime, eventTimeElapsed, each nested inside the previous success. If eventTime is
    // absent, eventTimeElapsed is never searched and the exception names eventTime.
    TextView activityDescription = (TextView) ViewBindings.findChildViewById(view, id);
    if (activityDescription != null) {
      id = R.id.activityName;
      TextView activityName = (TextView) ViewBindings.findChildViewById(view, id);
      if (activityName != null) {
        id = R.id.bottomLine;
        View bottomLine = ViewBindings.findChildViewById(view, id);
        if (bottomLine != null) {
          id = R.id.eventStateIcon;
          // The cast assumes the view under this ID is a ShapeableImageView; a different type
          // throws ClassCastException rather than the missing-view exception.
          ShapeableImageView eventStateIcon =
              (ShapeableImageView) ViewBindings.findChildViewById(view, id);
          if (eventStateIcon != null) {
            id = R.id.eventTime;
            TextView eventTime = (TextView) ViewBindings.findChildViewById(view, id);
            if (eventTime != null) {
              id = R.id.eventTimeElapsed;
              TextView eventTimeElapsed = (TextView) ViewBindings.findChildViewById(view, id);
              if (eventTimeElapsed != null) {
                // The root is cast only after all six children are found, so a root that is not a
                // ConstraintLayout fails here, not earlier.
                ConstraintLayout historyItemLayout = (ConstraintLayout) view;
                return new LockHistoryListHeaderItemsBinding(historyItemLayout, activityDescription,
                    activityName, bottomLine, eventStateIcon, eventTime, eventTimeElapsed,
                    historyItemLayout);
              }
            }
          }
        }
      }
    }
    // Reached only after a failed lookup; id still names that view, and getResourceName expands it
    // to the package:type/entry form.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
