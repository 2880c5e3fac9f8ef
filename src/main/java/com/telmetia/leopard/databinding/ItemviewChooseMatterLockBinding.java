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

import app.reflect.ItemviewChooseMatterLockBinder;
import app.reflect.ItemviewChooseMatterLockInflater;

import com.telmetia.leopard.R;

/**
 * A view binding class for the {@code itemview_choose_matter_lock} layout.
 */
public final class ItemviewChooseMatterLockBinding implements ViewBinding {
  /**
   * The view which is the root view for the layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with an ID of {@code @id/constraintLayout}.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The view with an ID of {@code @id/home_name_text}.
   */
  @NonNull
  public final TextView homeNameText;

  /**
   * The view with an ID of {@code @id/lock_name_text}.
   */
  @NonNull
  public final TextView lockNameText;

  /**
   * The view with an ID of {@code @id/radioButton}.
   */
  @NonNull
  public final RadioButton radioButton;

  /**
   * The view with an ID of {@code @id/seprator}.
   */
  @NonNull
  public final View seprator;

  private ItemviewChooseMatterLockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView homeNameText,
      @NonNull TextView lockNameText, @NonNull RadioButton radioButton, @NonNull View seprator) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.homeNameText = homeNameText;
    this.lockNameText = lockNameText;
    this.radioButton = radioButton;
    this.seprator = seprator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of this view binding. The returned view is not added to a parent.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @return The newly-created view binding instance.
   */
  @NonNull
  public static ItemviewChooseMatterLockBinding inflate(@NonNull LayoutInflater inflater) {
    return ItemviewChooseMatterLockInflater.inflateItemviewChooseMatterLock(inflater, null, false);
  }

  /**
   * Inflate a new instance of this view binding. If {@code attachToParent} is true, the view is
   * automatically added to the parent.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent The parent view to attach the inflated layout to. This value may be null.
   * @param attachToParent Whether the inflated hierarchy should be attached to the {@code parent}.
   * @return The newly-created view binding instance.
   */
  @NonNull
  public static ItemviewChooseMatterLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is false so the returned view is this layout's root, with parent used only for
    // layout parameters.
    View root = inflater.inflate(R.layout.itemview_choose_matter_lock, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemviewChooseMatterLockBinder.bindItemviewChooseMatterLock(root);
  }

  /**
   * Binds an existing instance of this view binding.
   *
   * @param view An existing set of views, typically from
   * {@link LayoutInflater#inflate(int, ViewGroup)}.
   * @return The newly-created view binding instance.
   */
  @NonNull
  public static ItemviewChooseMatterLockBinding bind(@NonNull View view) {
    // The root view is also exposed as constraintLayout.
    ConstraintLayout constraintLayout = (ConstraintLayout) view;
    // constraintLayout is the root itself, which findChildViewById would not match. The cast above
    // runs before any child check, so a root of another type throws ClassCastException before a
    // missing child is reported.
    int id;
    missingId: {
      // Lookup order decides which ID is reported when several are missing. Here home_name_text is
      // checked first.
      id = R.id.home_name_text;
      TextView homeNameText = ViewBindings.findChildViewById(view, id);
      if (homeNameText == null) {
        break missingId;
      }

      id = R.id.lock_name_text;
      TextView lockNameText = ViewBindings.findChildViewById(view, id);
      if (lockNameText == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(view, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.seprator;
      View seprator = ViewBindings.findChildViewById(view, id);
      if (seprator == null) {
        break missingId;
      }

      // The same view is passed for rootView and constraintLayout, so getRoot() and
      // constraintLayout return one object.
      return new ItemviewChooseMatterLockBinding(constraintLayout, constraintLayout, homeNameText,
          lockNameText, radioButton, seprator);
    }
    String missingId = view.getResources().getResourceName(id);
    // Only the first missing ID is reported. The message carries the full resource name, in the
    // form package:id/name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
