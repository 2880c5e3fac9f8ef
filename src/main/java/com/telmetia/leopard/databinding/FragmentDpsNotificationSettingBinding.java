/*
 * Binds the door-notification settings layout, whose root is a ConstraintLayout, to typed
 * references for ten children. These are two switches, two seek bars with their text labels, a
 * heading label and three separator views. bind finds each child in a fixed order, reports the
 * first one that is missing by its resource name, and otherwise builds the binding through the
 * private constructor. The two-argument inflate forwards to DpsNotificationSettingInflater. The
 * three-argument inflate inflates the layout and passes the root to DpsNotificationSettingBinder.
 * All references are final and are assigned once.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.DpsNotificationSettingBinder;
import app.reflect.DpsNotificationSettingInflater;

import com.telmetia.leopard.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentDpsNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchMaterial doorClosed;

  @NonNull
  public final SwitchMaterial doorOpened;

  @NonNull
  public final SeekBar seekbarDoorClose;

  @NonNull
  public final SeekBar seekbarDoorOpen;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup; the same holds for
   * separateLine2 and separateLine3.
   */
  @NonNull
  public final View separateLine1;

  @NonNull
  public final View separateLine2;

  @NonNull
  public final View separateLine3;

  @NonNull
  public final AppCompatTextView txtDoorCloseSeekbar;

  @NonNull
  public final AppCompatTextView txtDoorOpenSeekbar;

  @NonNull
  public final AppCompatTextView txtDpsNotification;

  /**
   * Several parameters share a type: two SwitchMaterial, two SeekBar, three View and three
   * AppCompatTextView. Only the argument order in bind ties each view to its field, and swapping
   * two of them compiles but misbinds.
   */
  private FragmentDpsNotificationSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchMaterial doorClosed, @NonNull SwitchMaterial doorOpened,
      @NonNull SeekBar seekbarDoorClose, @NonNull SeekBar seekbarDoorOpen,
      @NonNull View separateLine1, @NonNull View separateLine2, @NonNull View separateLine3,
      @NonNull AppCompatTextView txtDoorCloseSeekbar, @NonNull AppCompatTextView txtDoorOpenSeekbar,
      @NonNull AppCompatTextView txtDpsNotification) {
    this.rootView = rootView;
    this.doorClosed = doorClosed;
    this.doorOpened = doorOpened;
    this.seekbarDoorClose = seekbarDoorClose;
    this.seekbarDoorOpen = seekbarDoorOpen;
    this.separateLine1 = separateLine1;
    this.separateLine2 = separateLine2;
    this.separateLine3 = separateLine3;
    this.txtDoorCloseSeekbar = txtDoorCloseSeekbar;
    this.txtDoorOpenSeekbar = txtDoorOpenSeekbar;
    this.txtDpsNotification = txtDpsNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDpsNotificationSettingBinding bind(@NonNull View view) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Checks run in field order and break at the first null, leaving later ids unsearched. For
    // example, if doorClosed and doorOpened are found but seekbar_door_close is missing, id ends
    // as R.id.seekbar_door_close and the message names that view.
    missingId: {
      id = R.id.doorClosed;
      // The generic lookup casts at this assignment, so a non-SwitchMaterial view under this id
      // throws ClassCastException instead of yielding null.
      SwitchMaterial doorClosed = ViewBindings.findChildViewById(view, id);
      if (doorClosed == null) {
        break missingId;
      }

      id = R.id.doorOpened;
      SwitchMaterial doorOpened = ViewBindings.findChildViewById(view, id);
      if (doorOpened == null) {
        break missingId;
      }

      id = R.id.seekbar_door_close;
      SeekBar seekbarDoorClose = ViewBindings.findChildViewById(view, id);
      if (seekbarDoorClose == null) {
        break missingId;
      }

      id = R.id.seekbar_door_open;
      SeekBar seekbarDoorOpen = ViewBindings.findChildViewById(view, id);
      if (seekbarDoorOpen == null) {
        break missingId;
      }

      id = R.id.separate_line1;
      View separateLine1 = ViewBindings.findChildViewById(view, id);
      if (separateLine1 == null) {
        break missingId;
      }

      id = R.id.separate_line2;
      View separateLine2 = ViewBindings.findChildViewById(view, id);
      if (separateLine2 == null) {
        break missingId;
      }

      id = R.id.separate_line3;
      View separateLine3 = ViewBindings.findChildViewById(view, id);
      if (separateLine3 == null) {
        break missingId;
      }

      id = R.id.txt_door_close_seekbar;
      AppCompatTextView txtDoorCloseSeekbar = ViewBindings.findChildViewById(view, id);
      if (txtDoorCloseSeekbar == null) {
        break missingId;
      }

      id = R.id.txt_door_open_seekbar;
      AppCompatTextView txtDoorOpenSeekbar = ViewBindings.findChildViewById(view, id);
      if (txtDoorOpenSeekbar == null) {
        break missingId;
      }

      id = R.id.txt_dps_notification;
      AppCompatTextView txtDpsNotification = ViewBindings.findChildViewById(view, id);
      if (txtDpsNotification == null) {
        break missingId;
      }

      // The cast requires view to be the ConstraintLayout root of this layout; another type throws
      // ClassCastException. The argument order must match the constructor's parameters one for
      // one.
      return new FragmentDpsNotificationSettingBinding((ConstraintLayout) view, doorClosed,
          doorOpened, seekbarDoorClose, seekbarDoorOpen, separateLine1, separateLine2, separateLine3,
          txtDoorCloseSeekbar, txtDoorOpenSeekbar, txtDpsNotification);
    }
    // Reached only through a break, so id holds the failed lookup; getResourceName gives its
    // "package:id/entry" form for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentDpsNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add the returned root to a container itself.
    return DpsNotificationSettingInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDpsNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is false, so the inflater takes only layout parameters from parent; attaching
    // happens just below.
    View root = inflater.inflate(R.layout.fragment_dps_notification_setting, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return DpsNotificationSettingBinder.bind(root);
  }
}
