/*
 * Wraps a view tree whose RelativeLayout root holds a Button, a LinearLayout and a FrameLayout
 * with the platform id list_container. inflate builds fragment_settings_with_bottom_button and
 * passes the root to a binder helper, while bind finds the three children in a fixed order and
 * calls the private constructor.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.SettingsWithBottomButtonInflater;
import app.reflect.SettingsWithBottomButtonBinder;
import app.reflect.SettingsBottomButtonRootGetter;

import com.telmetia.leopard.R;

public final class FragmentSettingsWithBottomButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final FrameLayout listContainer;

  /**
   * Same object as rootView, because bind casts the root itself here instead of looking up a
   * child.
   */
  @NonNull
  public final RelativeLayout rlSettingsContainer;

  private FragmentSettingsWithBottomButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDelete, @NonNull LinearLayout buttonContainer,
      @NonNull FrameLayout listContainer, @NonNull RelativeLayout rlSettingsContainer) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.buttonContainer = buttonContainer;
    this.listContainer = listContainer;
    this.rlSettingsContainer = rlSettingsContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return SettingsBottomButtonRootGetter.getSettingsBottomButtonRoot(this);
  }

  /**
   * Returns the stored root typed as RelativeLayout, whereas getRoot goes through a helper and is
   * typed only as View.
   */
  @NonNull
  public RelativeLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsWithBottomButtonBinding inflate(
      @NonNull LayoutInflater inflater) throws Throwable {
    return SettingsWithBottomButtonInflater.inflateSettingsWithBottomButton(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsWithBottomButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout params and keeps the result as the
    // inflated root rather than parent; when attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_settings_with_bottom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SettingsWithBottomButtonBinder.bindSettingsWithBottomButton(root);
  }

  @NonNull
  public static FragmentSettingsWithBottomButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // This id comes from android.R, so a missing frame is reported as android:id/list_container
      // rather than under the app package.
      id = android.R.id.list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, even after all three
      // children were found.
      RelativeLayout rlSettingsContainer = (RelativeLayout) rootView;

      return new FragmentSettingsWithBottomButtonBinding((RelativeLayout) rootView, btnDelete,
          buttonContainer, listContainer, rlSettingsContainer);
    }
    // Example: if btn_delete is found but button_container is not, id still holds
    // R.id.button_container, so the message ends in id/button_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
