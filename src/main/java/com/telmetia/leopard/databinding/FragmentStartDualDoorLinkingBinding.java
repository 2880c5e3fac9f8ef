/*
 * Binds the dual door linking layout to typed references for seven required child views. The
 * one-argument inflate hands off to a separate inflater with no parent. The three-argument inflate
 * builds the view tree itself and passes the root to a separate binder. bind looks up each ID in a
 * fixed order, stops at the first missing view and reports it in a NullPointerException. Otherwise
 * it builds an immutable holder whose fields only reference the views.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.StartDualDoorLinkingBinder;
import app.reflect.StartDualDoorLinkingInflater;

import com.telmetia.leopard.R;

public final class FragmentStartDualDoorLinkingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the view it receives to this type,
   * so that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancelDualDoor;

  @NonNull
  public final AppCompatButton btnFinishDualDoor;

  @NonNull
  public final AppCompatButton btnRetryDualDoor;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View guidelineSpacer;

  @NonNull
  public final TextView progressDescriptionTextview;

  @NonNull
  public final RecyclerView progressRecyclerview;

  @NonNull
  public final AppCompatTextView txtDualDoorLinkingDesc;

  /**
   * Private, so outside code gets instances through inflate or bind. It stores the references
   * without checks, relying on bind having already rejected any missing view.
   */
  private FragmentStartDualDoorLinkingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancelDualDoor, @NonNull AppCompatButton btnFinishDualDoor,
      @NonNull AppCompatButton btnRetryDualDoor, @NonNull View guidelineSpacer,
      @NonNull TextView progressDescriptionTextview, @NonNull RecyclerView progressRecyclerview,
      @NonNull AppCompatTextView txtDualDoorLinkingDesc) {
    this.rootView = rootView;
    this.btnCancelDualDoor = btnCancelDualDoor;
    this.btnFinishDualDoor = btnFinishDualDoor;
    this.btnRetryDualDoor = btnRetryDualDoor;
    this.guidelineSpacer = guidelineSpacer;
    this.progressDescriptionTextview = progressDescriptionTextview;
    this.progressRecyclerview = progressRecyclerview;
    this.txtDualDoorLinkingDesc = txtDualDoorLinkingDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartDualDoorLinkingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the arguments for a detached view,
    // instead of running the three-argument variant's own steps.
    return StartDualDoorLinkingInflater.inflateStartDualDoorLinking(inflater, null, false);
  }

  @NonNull
  public static FragmentStartDualDoorLinkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // The parent is passed with attachToRoot false so LayoutInflater can build layout params from
    // it without adding the view, and attachment happens explicitly below. A true attachToParent
    // requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_start_dual_door_linking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The result comes from the separate binder, not from this class's bind, so that binder
    // decides which checks apply to the new tree.
    return StartDualDoorLinkingBinder.bindFragment(root);
  }

  @NonNull
  public static FragmentStartDualDoorLinkingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits by break at the first missing view, leaving id set to that view's ID
    // for the code after the block. Example: if btn_cancel_dual_door is found but
    // btn_finish_dual_door is not, id stays R.id.btn_finish_dual_door and the later five views are
    // never looked up.
    missingId: {
      id = R.id.btn_cancel_dual_door;
      AppCompatButton btnCancelDualDoor = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDualDoor == null) {
        break missingId;
      }

      id = R.id.btn_finish_dual_door;
      AppCompatButton btnFinishDualDoor = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishDualDoor == null) {
        break missingId;
      }

      id = R.id.btn_retry_dual_door;
      AppCompatButton btnRetryDualDoor = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryDualDoor == null) {
        break missingId;
      }

      id = R.id.guideline_spacer;
      View guidelineSpacer = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSpacer == null) {
        break missingId;
      }

      id = R.id.progress_description_textview;
      TextView progressDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (progressDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.progress_recyclerview;
      RecyclerView progressRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (progressRecyclerview == null) {
        break missingId;
      }

      id = R.id.txt_dual_door_linking_desc;
      AppCompatTextView txtDualDoorLinkingDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDualDoorLinkingDesc == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentStartDualDoorLinkingBinding((ConstraintLayout) rootView, btnCancelDualDoor,
          btnFinishDualDoor, btnRetryDualDoor, guidelineSpacer, progressDescriptionTextview,
          progressRecyclerview, txtDualDoorLinkingDesc);
    }
    // getResourceName gives the full name in package:type/entry form, so the message names the
    // exact view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
