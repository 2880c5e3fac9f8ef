/*
 * Binds the built-in alarm settings screen's views into the fields of a
 * BuiltInAlarmSettingFragment and forwards their events to it. The constructor looks up each view
 * in the given source view, casts it into the fragment's field and attaches listeners. unbind
 * later nulls those fields and detaches the listeners through the five view references kept here.
 * The constructor must run before unbind, and unbind may run only once, since a second call finds
 * target null and throws.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.custom_views.CustomSeekBar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class BuiltInAlarmSettingFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    public BuiltInAlarmSettingFragment target;

    /**
     * Kept so unbind can remove both the checked-change and the click listener from the built-in
     * alarm switch.
     */
    public View viewSwitchBuildInAlarm;

    /**
     * The two other switches get only a checked-change listener, so unbind clears only that one on
     * them.
     */
    public View viewSwitchLockBeep;

    public View viewSwitchNotification;

    /**
     * The radio buttons get click listeners only, so unbind clears just those.
     */
    public View viewRadioForcedEntry;

    public View viewRadioDetectDoorMovement;

    /**
     * Each findRequiredView call throws if the id is missing from source, and castView throws if
     * the view is not of the given class; the description strings only feed those error messages.
     * Binding stops at the first failure, leaving earlier fields already assigned.
     */
    public BuiltInAlarmSettingFragment_ViewBinding(final BuiltInAlarmSettingFragment target, View source) {
        this.target = target;

        View view;
        // The built-in alarm switch is the only view wired to two handlers: a tap toggles it,
        // which calls onCheckedChanged, and then also calls onClickListener, so one tap reaches
        // the fragment through both methods.
        view = Utils.findRequiredView(source, R.id.switch_build_in_alarm, "field 'mSwitchBuildInAlarm', method 'onCheckedChanged', and method 'onClickListener'");
        target.mSwitchBuildInAlarm = Utils.castView(view, R.id.switch_build_in_alarm, "field 'mSwitchBuildInAlarm'", SwitchMaterial.class);
        this.viewSwitchBuildInAlarm = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // All three switches share this one fragment method, which must tell them apart by
                // the button passed in.
                target.onCheckedChanged(button, isChecked);
            }
        });
        // The debouncing base class ignores further clicks until the main thread has run its
        // posted reset, so a quick double tap reaches onClickListener once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_lock_beep_when_detected, "field 'mSwitchLockBeep' and method 'onCheckedChanged'");
        target.mSwitchLockBeep = Utils.castView(view, R.id.switch_lock_beep_when_detected, "field 'mSwitchLockBeep'", SwitchMaterial.class);
        this.viewSwitchLockBeep = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onCheckedChanged(button, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_notify_when_detected, "field 'mSwitchNotification' and method 'onCheckedChanged'");
        target.mSwitchNotification = Utils.castView(view, R.id.switch_notify_when_detected, "field 'mSwitchNotification'", SwitchMaterial.class);
        this.viewSwitchNotification = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onCheckedChanged(button, isChecked);
            }
        });
        // Both radio buttons report through onClickListener rather than a checked-change listener,
        // so the fragment sees user taps but not programmatic setChecked calls.
        view = Utils.findRequiredView(source, R.id.radio_detect_forced_entry, "field 'mRadioForcedEntry' and method 'onClickListener'");
        target.mRadioForcedEntry = Utils.castView(view, R.id.radio_detect_forced_entry, "field 'mRadioForcedEntry'", RadioButton.class);
        this.viewRadioForcedEntry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_detect_door_movement, "field 'mRadioDetectDoorMovement' and method 'onClickListener'");
        target.mRadioDetectDoorMovement = Utils.castView(view, R.id.radio_detect_door_movement, "field 'mRadioDetectDoorMovement'", RadioButton.class);
        this.viewRadioDetectDoorMovement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
        // The remaining views are bound without listeners, so unbind only has to null their
        // fields.
        target.mTxtDetectDoorMovement = Utils.castView(Utils.findRequiredView(source, R.id.txt_detect_door_movement, "field 'mTxtDetectDoorMovement'"), R.id.txt_detect_door_movement, "field 'mTxtDetectDoorMovement'", AppCompatTextView.class);
        target.mTxtBeep = Utils.castView(Utils.findRequiredView(source, R.id.txt_lock_beep_when_detected, "field 'mTxtBeep'"), R.id.txt_lock_beep_when_detected, "field 'mTxtBeep'", AppCompatTextView.class);
        target.mTxtNotify = Utils.castView(Utils.findRequiredView(source, R.id.txt_notify_when_detected, "field 'mTxtNotify'"), R.id.txt_notify_when_detected, "field 'mTxtNotify'", AppCompatTextView.class);
        target.mTxtDetectForcedEntrySummary = Utils.castView(Utils.findRequiredView(source, R.id.txt_detect_forced_entry_summary, "field 'mTxtDetectForcedEntrySummary'"), R.id.txt_detect_forced_entry_summary, "field 'mTxtDetectForcedEntrySummary'", AppCompatTextView.class);
        target.mTxtDetectForcedEntry = Utils.castView(Utils.findRequiredView(source, R.id.txt_detect_forced_entry, "field 'mTxtDetectForcedEntry'"), R.id.txt_detect_forced_entry, "field 'mTxtDetectForcedEntry'", AppCompatTextView.class);
        target.mAlarmSensitivity = Utils.castView(Utils.findRequiredView(source, R.id.seekbar, "field 'mAlarmSensitivity'"), R.id.seekbar, "field 'mAlarmSensitivity'", CustomSeekBar.class);
        target.mAlarmSensitivityLayout = Utils.castView(Utils.findRequiredView(source, R.id.ll_sensitivity, "field 'mAlarmSensitivityLayout'"), R.id.ll_sensitivity, "field 'mAlarmSensitivityLayout'", LinearLayout.class);
        // The separator lines are stored as plain View, so no cast is needed.
        target.mSeparateLine3 = Utils.findRequiredView(source, R.id.separate_line_3, "field 'mSeparateLine3'");
        target.mSeparateLine4 = Utils.findRequiredView(source, R.id.separate_line_4, "field 'mSeparateLine4'");
        target.mSeparateLine2 = Utils.findRequiredView(source, R.id.separate_line_2, "field 'mSeparateLine2'");
    }

    /**
     * Nulls target first so a second call throws, then clears every field the constructor set and
     * detaches the listeners through the saved view references.
     */
    @Override
    public void unbind() {
        BuiltInAlarmSettingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSwitchBuildInAlarm = null;
        target.mSwitchLockBeep = null;
        target.mSwitchNotification = null;
        target.mRadioForcedEntry = null;
        target.mRadioDetectDoorMovement = null;
        target.mTxtDetectDoorMovement = null;
        target.mTxtBeep = null;
        target.mTxtNotify = null;
        target.mTxtDetectForcedEntrySummary = null;
        target.mTxtDetectForcedEntry = null;
        target.mAlarmSensitivity = null;
        target.mAlarmSensitivityLayout = null;
        target.mSeparateLine3 = null;
        target.mSeparateLine4 = null;
        target.mSeparateLine2 = null;

        ((CompoundButton) viewSwitchBuildInAlarm).setOnCheckedChangeListener(null);
        // This switch also had a click listener, so it needs both calls.
        viewSwitchBuildInAlarm.setOnClickListener(null);
        viewSwitchBuildInAlarm = null;
        ((CompoundButton) viewSwitchLockBeep).setOnCheckedChangeListener(null);
        viewSwitchLockBeep = null;
        ((CompoundButton) viewSwitchNotification).setOnCheckedChangeListener(null);
        viewSwitchNotification = null;
        viewRadioForcedEntry.setOnClickListener(null);
        viewRadioForcedEntry = null;
        viewRadioDetectDoorMovement.setOnClickListener(null);
        viewRadioDetectDoorMovement = null;
    }
}
