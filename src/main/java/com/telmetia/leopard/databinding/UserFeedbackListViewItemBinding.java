/*
 * Binds the user_feedback_list_view_item layout, a ConstraintLayout root holding an image name
 * text view and two image views. inflate builds the views and passes them to
 * UserFeedbackItemBinder.bind; bind finds the three children by id and builds the binding through
 * UserFeedbackItemBindingFactory, and throws naming the first id it cannot find.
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

import app.reflect.UserFeedbackItemBindingFactory;
import app.reflect.UserFeedbackItemInflater;
import app.reflect.UserFeedbackItemBinder;

import com.telmetia.leopard.R;

/**
 * A view binding class for binding to a user_feedback_list_view_item layout
 */
public final class UserFeedbackListViewItemBinding implements ViewBinding {
  /**
   * getRoot returns this field with its ConstraintLayout type, narrowing the View type ViewBinding
   * declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView userFeedbackAddedImageName;

  @NonNull
  public final ImageView userFeedbackCrossIcon;

  @NonNull
  public final ImageView userFeedbackImageAddedIcon;

  private UserFeedbackListViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView userFeedbackAddedImageName, @NonNull ImageView userFeedbackCrossIcon,
      @NonNull ImageView userFeedbackImageAddedIcon) {
    this.rootView = rootView;
    this.userFeedbackAddedImageName = userFeedbackAddedImageName;
    this.userFeedbackCrossIcon = userFeedbackCrossIcon;
    this.userFeedbackImageAddedIcon = userFeedbackImageAddedIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFeedbackListViewItemBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // Delegates with a null parent and false, so the inflated row is not attached anywhere.
    return UserFeedbackItemInflater.inflateUserFeedbackItem(inflater, null, false);
  }

  @NonNull
  public static UserFeedbackListViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot false keeps the row's own root as the value to bind rather than the parent;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.user_feedback_list_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return UserFeedbackItemBinder.bind(root);
  }

  @NonNull
  public static UserFeedbackListViewItemBinding bind(@NonNull View rootView) throws Throwable {
    // Lookups run name, cross icon, then added-image icon; viewId holds the latest id, so if the
    // cross icon is missing the message names userFeedbackCrossIcon whatever follows.
    int viewId;
    viewId = R.id.userFeedbackAddedImageName;
    TextView userFeedbackAddedImageName = ViewBindings.findChildViewById(rootView, viewId);
    if (userFeedbackAddedImageName != null) {
      viewId = R.id.userFeedbackCrossIcon;
      ImageView userFeedbackCrossIcon = ViewBindings.findChildViewById(rootView, viewId);
      if (userFeedbackCrossIcon != null) {
        viewId = R.id.userFeedbackImageAddedIcon;
        ImageView userFeedbackImageAddedIcon = ViewBindings.findChildViewById(rootView, viewId);
        if (userFeedbackImageAddedIcon != null) {
          // The root is cast only after all three children are found; a root that is not a
          // ConstraintLayout throws ClassCastException here.
          return UserFeedbackItemBindingFactory.newUserFeedbackItemBinding((ConstraintLayout) rootView, userFeedbackAddedImageName, userFeedbackCrossIcon, userFeedbackImageAddedIcon);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
