/*
 * Gives typed access to the fragment_new_bridge_plug_in_refreshed layout, a ConstraintLayout with
 * an add-bridge button, an image, a ScrollView and a prompt title and description. The no-parent
 * inflate calls NewBridgePlugInInflater. The three-argument inflate inflates the tree and passes
 * it to NewBridgePlugInBinder. bind confirms all five children exist before constructing the
 * binding, so every field is non-null in an instance bind returns.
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

import app.reflect.NewBridgePlugInBinder;
import app.reflect.NewBridgePlugInInflater;

import com.telmetia.leopard.R;

public final class FragmentNewBridgePlugInRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This button uses the same id, btn_add_bridge, as the find-pin layout; ids are resolved only
   * within this root, so the two do not clash.
   */
  @NonNull
  public final Button btnAddBridge;

  @NonNull
  public final ImageView ivPlugIn;

  @NonNull
  public final ScrollView pinContentLayout;

  @NonNull
  public final TextView tvPromptDescription;

  @NonNull
  public final TextView tvPromptTitle;

  private FragmentNewBridgePlugInRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddBridge, @NonNull ImageView ivPlugIn,
      @NonNull ScrollView pinContentLayout, @NonNull TextView tvPromptDescription,
      @NonNull TextView tvPromptTitle) {
    this.rootView = rootView;
    this.btnAddBridge = btnAddBridge;
    this.ivPlugIn = ivPlugIn;
    this.pinContentLayout = pinContentLayout;
    this.tvPromptDescription = tvPromptDescription;
    this.tvPromptTitle = tvPromptTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewBridgePlugInRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) throws Throwable {
    return NewBridgePlugInInflater.inflateNewBridgePlugIn(inflater, null, false);
  }

  @NonNull
  public static FragmentNewBridgePlugInRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // With attach false, the ConstraintLayout root comes back instead of the parent, and a
    // non-null parent still lends its layout parameters.
    View root = inflater.inflate(R.layout.fragment_new_bridge_plug_in_refreshed, parent, false);
    if (attachToParent) {
      // The caller must pass a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return NewBridgePlugInBinder.bindNewBridgePlugIn(root);
  }

  @NonNull
  public static FragmentNewBridgePlugInRefreshedBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in field order, and a missing view leaves id set to that view's id for
    // the error below.
    missingId: {
      id = R.id.btn_add_bridge;
      Button btnAddBridge = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBridge == null) {
        break missingId;
      }

      id = R.id.iv_plug_in;
      ImageView ivPlugIn = ViewBindings.findChildViewById(rootView, id);
      if (ivPlugIn == null) {
        break missingId;
      }

      id = R.id.pin_content_layout;
      ScrollView pinContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinContentLayout == null) {
        break missingId;
      }

      // The description and the title are separate ids, tv_prompt_description and tv_prompt_title,
      // and both must be present.
      id = R.id.tv_prompt_description;
      TextView tvPromptDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptDescription == null) {
        break missingId;
      }

      id = R.id.tv_prompt_title;
      TextView tvPromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentNewBridgePlugInRefreshedBinding((ConstraintLayout) rootView,
          btnAddBridge, ivPlugIn, pinContentLayout, tvPromptDescription, tvPromptTitle);
    }
    // For example, a missing title produces "Missing required view with ID:
    // com.telmetia.leopard:id/tv_prompt_title".
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
