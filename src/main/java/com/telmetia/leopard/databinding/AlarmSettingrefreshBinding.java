/*
 * Gives typed access to the views of the alarm_settingrefresh layout, which holds two radio
 * buttons, three switches, six text views, five separator lines and a nested seekbar layout. The
 * three-argument inflate builds the view tree and passes its root to
 * AlarmSettingrefreshBinder.bindView, and bind resolves every child by id. bind checks the ids in
 * a fixed order and stops at the first one that is absent, reporting that id by name in a
 * NullPointerException. Once constructed, a binding only holds the view references it was given.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.AlarmSettingrefreshBinder;
import app.reflect.AlarmSettingrefreshInflater;
import app.reflect.SeekbarRefreshBinder;

import com.telmetia.leopard.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Every field is final and set once by the private constructor, so a binding always reflects the
 * views that were found when bind ran.
 */
public final class AlarmSettingrefreshBinding implements ViewBinding {
  /**
   * The layout root, which bind casts to ConstraintLayout; a root of any other type makes that
   * cast throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton radioDetectDoorMovement;

  @NonNull
  public final RadioButton radioDetectForcedEntry;

  /**
   * Holds a nested binding rather than a plain View: bind wraps the view found under
   * seekbar_layout with SeekbarRefreshBinder.bindView.
   */
  @NonNull
  public final SeekbarRefreshBinding seekbarLayout;

  /**
   * The five separator lines are typed only as View, so the layout may use any view class for
   * them.
   */
  @NonNull
  public final View separateLine1;

  @NonNull
  public final View separateLine2;

  @NonNull
  public final View separateLine3;

  @NonNull
  public final View separateLine4;

  @NonNull
  public final View separateLine5;

  @NonNull
  public final SwitchMaterial switchBuildInAlarm;

  @NonNull
  public final SwitchMaterial switchLockBeepWhenDetected;

  @NonNull
  public final SwitchMaterial switchNotifyWhenDetected;

  @NonNull
  public final AppCompatTextView txtBuildInAlarm;

  @NonNull
  public final AppCompatTextView txtDetectDoorMovement;

  @NonNull
  public final AppCompatTextView txtDetectForcedEntry;

  @NonNull
  public final AppCompatTextView txtDetectForcedEntrySummary;

  @NonNull
  public final AppCompatTextView txtLockBeepWhenDetected;

  @NonNull
  public final AppCompatTextView txtNotifyWhenDetected;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private AlarmSettingrefreshBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton radioDetectDoorMovement, @NonNull RadioButton radioDetectForcedEntry,
      @NonNull SeekbarRefreshBinding seekbarLayout, @NonNull View separateLine1,
      @NonNull View separateLine2, @NonNull View separateLine3, @NonNull View separateLine4,
      @NonNull View separateLine5, @NonNull SwitchMaterial switchBuildInAlarm,
      @NonNull SwitchMaterial switchLockBeepWhenDetected,
      @NonNull SwitchMaterial switchNotifyWhenDetected, @NonNull AppCompatTextView txtBuildInAlarm,
      @NonNull AppCompatTextView txtDetectDoorMovement,
      @NonNull AppCompatTextView txtDetectForcedEntry,
      @NonNull AppCompatTextView txtDetectForcedEntrySummary,
      @NonNull AppCompatTextView txtLockBeepWhenDetected,
      @NonNull AppCompatTextView txtNotifyWhenDetected) {
    this.rootView = rootView;
    this.radioDetectDoorMovement = radioDetectDoorMovement;
    this.radioDetectForcedEntry = radioDetectForcedEntry;
    this.seekbarLayout = seekbarLayout;
    this.separateLine1 = separateLine1;
    this.separateLine2 = separateLine2;
    this.separateLine3 = separateLine3;
    this.separateLine4 = separateLine4;
    this.separateLine5 = separateLine5;
    this.switchBuildInAlarm = switchBuildInAlarm;
    this.switchLockBeepWhenDetected = switchLockBeepWhenDetected;
    this.switchNotifyWhenDetected = switchNotifyWhenDetected;
    this.txtBuildInAlarm = txtBuildInAlarm;
    this.txtDetectDoorMovement = txtDetectDoorMovement;
    this.txtDetectForcedEntry = txtDetectForcedEntry;
    this.txtDetectForcedEntrySummary = txtDetectForcedEntrySummary;
    this.txtLockBeepWhenDetected = txtLockBeepWhenDetected;
    this.txtNotifyWhenDetected = txtNotifyWhenDetected;
  }

  /**
   * Returns the same ConstraintLayout that bind received, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates to AlarmSettingrefreshInflater.inflate with a null parent and attachToParent false.
   */
  @NonNull
  public static AlarmSettingrefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return AlarmSettingrefreshInflater.inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, or the addView call throws
   * NullPointerException.
   */
  @NonNull
  public static AlarmSettingrefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflates with attachToRoot false even when a parent is given, so the parent supplies layout
    // parameters but the view is not added yet; the explicit addView below attaches it only when
    // asked.
    View root = inflater.inflate(R.layout.alarm_settingrefresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root, whether attached or not, goes to AlarmSettingrefreshBinder.bindView to
    // produce the binding.
    return AlarmSettingrefreshBinder.bindView(root);
  }

  @NonNull
  public static AlarmSettingrefreshBinding bind(@NonNull View rootView) throws Throwable {
    int id;
    // Each lookup first stores its id in the shared id variable and breaks out of this labeled
    // block on null. For example, if separate_line_3 is absent, id still holds
    // R.id.separate_line_3 when control reaches the throw, so the message names that view, and the
    // views already found are discarded.
    missingId: {
      id = R.id.radio_detect_door_movement;
      RadioButton radioDetectDoorMovement = ViewBindings.findChildViewById(rootView, id);
      if (radioDetectDoorMovement == null) {
        break missingId;
      }

      id = R.id.radio_detect_forced_entry;
      RadioButton radioDetectForcedEntry = ViewBindings.findChildViewById(rootView, id);
      if (radioDetectForcedEntry == null) {
        break missingId;
      }

      id = R.id.seekbar_layout;
      View seekbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLayout == null) {
        break missingId;
      }
      // The seekbar child is bound as soon as it is found, before the separators are checked, so a
      // failure inside SeekbarRefreshBinder.bindView surfaces before any later missing id is
      // reported.
      SeekbarRefreshBinding binding_seekbarLayout = SeekbarRefreshBinder.bindView(seekbarLayout);

      id = R.id.separate_line_1;
      View separateLine1 = ViewBindings.findChildViewById(rootView, id);
      if (separateLine1 == null) {
        break missingId;
      }

      id = R.id.separate_line_2;
      View separateLine2 = ViewBindings.findChildViewById(rootView, id);
      if (separateLine2 == null) {
        break missingId;
      }

      id = R.id.separate_line_3;
      View separateLine3 = ViewBindings.findChildViewById(rootView, id);
      if (separateLine3 == null) {
        break missingId;
      }

      id = R.id.separate_line_4;
      View separateLine4 = ViewBindings.findChildViewById(rootView, id);
      if (separateLine4 == null) {
        break missingId;
      }

      id = R.id.separate_line_5;
      View separateLine5 = ViewBindings.findChildViewById(rootView, id);
      if (separateLine5 == null) {
        break missingId;
      }

      id = R.id.switch_build_in_alarm;
      SwitchMaterial switchBuildInAlarm = ViewBindings.findChildViewById(rootView, id);
      if (switchBuildInAlarm == null) {
        break missingId;
      }

      id = R.id.switch_lock_beep_when_detected;
      SwitchMaterial switchLockBeepWhenDetected = ViewBindings.findChildViewById(rootView, id);
      if (switchLockBeepWhenDetected == null) {
        break missingId;
      }

      id = R.id.switch_notify_when_detected;
      SwitchMaterial switchNotifyWhenDetected = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifyWhenDetected == null) {
        break missingId;
      }

      id = R.id.txt_build_in_alarm;
      AppCompatTextView txtBuildInAlarm = ViewBindings.findChildViewById(rootView, id);
      if (txtBuildInAlarm == null) {
        break missingId;
      }

      id = R.id.txt_detect_door_movement;
      AppCompatTextView txtDetectDoorMovement = ViewBindings.findChildViewById(rootView, id);
      if (txtDetectDoorMovement == null) {
        break missingId;
      }

      id = R.id.txt_detect_forced_entry;
      AppCompatTextView txtDetectForcedEntry = ViewBindings.findChildViewById(rootView, id);
      if (txtDetectForcedEntry == null) {
        break missingId;
      }

      id = R.id.txt_detect_forced_entry_summary;
      AppCompatTextView txtDetectForcedEntrySummary = ViewBindings.findChildViewById(rootView, id);
      if (txtDetectForcedEntrySummary == null) {
        break missingId;
      }

      id = R.id.txt_lock_beep_when_detected;
      AppCompatTextView txtLockBeepWhenDetected = ViewBindings.findChildViewById(rootView, id);
      if (txtLockBeepWhenDetected == null) {
        break missingId;
      }

      id = R.id.txt_notify_when_detected;
      AppCompatTextView txtNotifyWhenDetected = ViewBindings.findChildViewById(rootView, id);
      if (txtNotifyWhenDetected == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the argument order must match the
      // constructor's parameter list.
      return new AlarmSettingrefreshBinding((ConstraintLayout) rootView, radioDetectDoorMovement,
          radioDetectForcedEntry, binding_seekbarLayout, separateLine1, separateLine2, separateLine3,
          separateLine4, separateLine5, switchBuildInAlarm, switchLockBeepWhenDetected,
          switchNotifyWhenDetected, txtBuildInAlarm, txtDetectDoorMovement, txtDetectForcedEntry,
          txtDetectForcedEntrySummary, txtLockBeepWhenDetected, txtNotifyWhenDetected);
    }
    // getResources().getResourceName turns the failing numeric id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
