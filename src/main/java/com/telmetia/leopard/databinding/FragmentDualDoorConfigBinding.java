/*
 * Holds typed references to the views of the dual-door configuration layout: a ConstraintLayout
 * root with three SwitchMaterial toggles, two buttons, a spacer view and three separator views.
 * bind looks up each view by resource id under a given root and either builds the holder or
 * throws, naming the first id it could not find. The three-argument inflate inflates the layout,
 * optionally attaches it, and passes the root to DualDoorConfigBinder. The one-argument inflate
 * delegates to DualDoorConfigInflater with no parent.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.DualDoorConfigBinder;
import app.reflect.DualDoorConfigInflater;

import com.telmetia.leopard.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Every view field is final and set once in the private constructor. Within this class only bind's
 * success path calls that constructor, and it runs only after every lookup has returned non-null.
 */
public final class FragmentDualDoorConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final Button btnDeRegister;

  @NonNull
  public final SwitchMaterial deadlockTogether;

  @NonNull
  public final View guidelineSpacer;

  @NonNull
  public final SwitchMaterial lockTogether;

  @NonNull
  public final View separateLine1;

  @NonNull
  public final View separateLine2;

  @NonNull
  public final View separateLine3;

  @NonNull
  public final SwitchMaterial unlockTogether;

  private FragmentDualDoorConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull Button btnDeRegister,
      @NonNull SwitchMaterial deadlockTogether, @NonNull View guidelineSpacer,
      @NonNull SwitchMaterial lockTogether, @NonNull View separateLine1,
      @NonNull View separateLine2, @NonNull View separateLine3,
      @NonNull SwitchMaterial unlockTogether) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnDeRegister = btnDeRegister;
    this.deadlockTogether = deadlockTogether;
    this.guidelineSpacer = guidelineSpacer;
    this.lockTogether = lockTogether;
    this.separateLine1 = separateLine1;
    this.separateLine2 = separateLine2;
    this.separateLine3 = separateLine3;
    this.unlockTogether = unlockTogether;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDualDoorConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which is the detached case of the
    // three-argument overload.
    return DualDoorConfigInflater.inflateDualDoorConfig(inflater, null, false);
  }

  @NonNull
  public static FragmentDualDoorConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Passes false even when attaching, so inflate returns the layout root rather than the parent,
    // and the parent only supplies layout parameters. The view is then added explicitly below.
    View root = inflater.inflate(R.layout.fragment_dual_door_config, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return DualDoorConfigBinder.bind(root);
  }

  @NonNull
  public static FragmentDualDoorConfigBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Any failed lookup breaks out of the labeled block, skipping the constructor call, with id
    // still holding the id that failed. Lookups run in field order, so only the first absent view
    // is reported. For example, with btn_continue present and btn_de_register absent, the block
    // exits with id equal to R.id.btn_de_register.
    missingId: {
      id = R.id.btn_continue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_de_register;
      Button btnDeRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnDeRegister == null) {
        break missingId;
      }

      id = R.id.deadlock_together;
      SwitchMaterial deadlockTogether = ViewBindings.findChildViewById(rootView, id);
      if (deadlockTogether == null) {
        break missingId;
      }

      id = R.id.guideline_spacer;
      View guidelineSpacer = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSpacer == null) {
        break missingId;
      }

      id = R.id.lock_together;
      SwitchMaterial lockTogether = ViewBindings.findChildViewById(rootView, id);
      if (lockTogether == null) {
        break missingId;
      }

      id = R.id.separate_line1;
      View separateLine1 = ViewBindings.findChildViewById(rootView, id);
      if (separateLine1 == null) {
        break missingId;
      }

      id = R.id.separate_line2;
      View separateLine2 = ViewBindings.findChildViewById(rootView, id);
      if (separateLine2 == null) {
        break missingId;
      }

      id = R.id.separate_line3;
      View separateLine3 = ViewBindings.findChildViewById(rootView, id);
      if (separateLine3 == null) {
        break missingId;
      }

      id = R.id.unlock_together;
      SwitchMaterial unlockTogether = ViewBindings.findChildViewById(rootView, id);
      if (unlockTogether == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the bound root is a ConstraintLayout.
      return new FragmentDualDoorConfigBinding((ConstraintLayout) rootView, btnContinue,
          btnDeRegister, deadlockTogether, guidelineSpacer, lockTogether, separateLine1,
          separateLine2, separateLine3, unlockTogether);
    }
    // Reached only through a break. The integer id is turned into its resource name so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
