/*
 * Holds typed references to the "other locks" layout: a LinearLayoutCompat root, three
 * LockCircuitBoardCardView cards and two text views. The three-argument inflate inflates the
 * layout resource, attaches it to the parent if asked, and hands the root to
 * NewOtherLocksRefreshedBinder.bind. The static bind method resolves all five children by ID in a
 * fixed order and calls the private constructor itself. If any child is missing, bind throws
 * NullPointerException naming the first absent ID.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.NewOtherLocksInflater;
import app.reflect.NewOtherLocksRefreshedBinder;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.custom_views.LockCircuitBoardCardView;

public final class FragmentNewOtherLocksRefreshedBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The three card fields share the LockCircuitBoardCardView type and differ only in the resource
   * ID each is bound from, so swapping IDs in bind would silently swap which card each field
   * refers to.
   */
  @NonNull
  public final LockCircuitBoardCardView cvSenseLockCircuitBoard;

  @NonNull
  public final LockCircuitBoardCardView cvZWaveLockCircuitBoard;

  @NonNull
  public final LockCircuitBoardCardView cvZigbeeLockCircuitBoard;

  @NonNull
  public final TextView tvRemoveTheBatteryCover;

  @NonNull
  public final TextView tvTapTheImage;

  private FragmentNewOtherLocksRefreshedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LockCircuitBoardCardView cvSenseLockCircuitBoard,
      @NonNull LockCircuitBoardCardView cvZWaveLockCircuitBoard,
      @NonNull LockCircuitBoardCardView cvZigbeeLockCircuitBoard,
      @NonNull TextView tvRemoveTheBatteryCover, @NonNull TextView tvTapTheImage) {
    this.rootView = rootView;
    this.cvSenseLockCircuitBoard = cvSenseLockCircuitBoard;
    this.cvZWaveLockCircuitBoard = cvZWaveLockCircuitBoard;
    this.cvZigbeeLockCircuitBoard = cvZigbeeLockCircuitBoard;
    this.tvRemoveTheBatteryCover = tvRemoveTheBatteryCover;
    this.tvTapTheImage = tvTapTheImage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the stored root as its own LinearLayoutCompat type, so no separate typed accessor is
    // needed.
    return rootView;
  }

  @NonNull
  public static FragmentNewOtherLocksRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and false: the root is inflated detached, with no parent layout parameters.
    return NewOtherLocksInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewOtherLocksRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // Inflates with attach set to false, so the parent only provides layout parameters; adding the
    // root to the parent is a separate step below.
    View root = inflater.inflate(R.layout.fragment_new_other_locks_refreshed, parent, false);
    if (attachToParent) {
      // attachToParent being true requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return NewOtherLocksRefreshedBinder.bind(root);
  }

  @NonNull
  public static FragmentNewOtherLocksRefreshedBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in this order, and the first one that returns null exits the labeled
    // block with id still holding that view's ID.
    missingId: {
      id = R.id.cv_sense_lock_circuit_board;
      LockCircuitBoardCardView cvSenseLockCircuitBoard = ViewBindings.findChildViewById(rootView, id);
      if (cvSenseLockCircuitBoard == null) {
        break missingId;
      }

      id = R.id.cv_z_wave_lock_circuit_board;
      // The view with this ID must be a LockCircuitBoardCardView.
      LockCircuitBoardCardView cvZWaveLockCircuitBoard = ViewBindings.findChildViewById(rootView, id);
      if (cvZWaveLockCircuitBoard == null) {
        break missingId;
      }

      id = R.id.cv_zigbee_lock_circuit_board;
      LockCircuitBoardCardView cvZigbeeLockCircuitBoard = ViewBindings.findChildViewById(rootView, id);
      if (cvZigbeeLockCircuitBoard == null) {
        break missingId;
      }

      id = R.id.tv_remove_the_battery_cover;
      TextView tvRemoveTheBatteryCover = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveTheBatteryCover == null) {
        break missingId;
      }

      id = R.id.tv_tap_the_image;
      TextView tvTapTheImage = ViewBindings.findChildViewById(rootView, id);
      if (tvTapTheImage == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, so a root of another type throws
      // ClassCastException before the binding is constructed.
      return new FragmentNewOtherLocksRefreshedBinding((LinearLayoutCompat) rootView,
          cvSenseLockCircuitBoard, cvZWaveLockCircuitBoard, cvZigbeeLockCircuitBoard,
          tvRemoveTheBatteryCover, tvTapTheImage);
    }
    // For example, if the three cards are present but tv_remove_the_battery_cover is missing, the
    // fourth lookup fails and the message names that ID's resource, even when tv_tap_the_image is
    // also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
