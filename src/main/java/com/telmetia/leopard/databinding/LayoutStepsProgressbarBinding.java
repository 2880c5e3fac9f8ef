/*
 * Wraps the steps progress bar layout in an object whose fields hold its progress bar, status
 * container, status image and status text, so callers need no lookups of their own. bind builds
 * the object by checking that each required child view exists. inflate instead inflates the layout
 * resource and passes the new root to StepsProgressBarBindingBinder. The root view also serves as
 * the container field, so both names point to one ConstraintLayout. After construction every view
 * sits in a final field and the binding does not change.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.StepsProgressBarBindingInflater;
import app.reflect.StepsProgressBarBindingBinder;

import com.telmetia.leopard.R;

public final class LayoutStepsProgressbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the root in both slots; anything done through
   * container shows on getRoot() too.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout progressStatusContainer;

  @NonNull
  public final AppCompatImageView statusImageView;

  @NonNull
  public final TextView statusTextView;

  private LayoutStepsProgressbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ProgressBar progress,
      @NonNull FrameLayout progressStatusContainer, @NonNull AppCompatImageView statusImageView,
      @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.container = container;
    this.progress = progress;
    this.progressStatusContainer = progressStatusContainer;
    this.statusImageView = statusImageView;
    this.statusTextView = statusTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStepsProgressbarBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // With no parent and no attach, the root gets no layout parameters from a parent; the caller
    // receives whatever StepsProgressBarBindingInflater.inflate returns.
    return StepsProgressBarBindingInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStepsProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // The attach flag is fixed at false here, so parent only supplies layout parameters and
    // attaching is done by hand below. When attachToParent is true, parent must not be null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_steps_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding of the new root is handed to StepsProgressBarBindingBinder, not to bind in this
    // class.
    return StepsProgressBarBindingBinder.bindStepsProgressbarBinding(root);
  }

  @NonNull
  public static LayoutStepsProgressbarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Each found view falls through to the next lookup; the first missing one breaks out with id
    // still holding its resource id, so the error names that view. Example: progress found but
    // progress_status_container absent leaves id as R.id.progress_status_container at the break.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than a missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.progress;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when none carries the id.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_status_container;
      FrameLayout progressStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressStatusContainer == null) {
        break missingId;
      }

      id = R.id.status_image_view;
      AppCompatImageView statusImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusImageView == null) {
        break missingId;
      }

      id = R.id.status_text_view;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      return new LayoutStepsProgressbarBinding(container, container, progress,
          progressStatusContainer, statusImageView, statusTextView);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
