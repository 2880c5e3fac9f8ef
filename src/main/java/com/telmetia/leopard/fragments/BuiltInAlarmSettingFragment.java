/*
 * A settings screen for a lock's built-in alarm, split between this view and a presenter. The
 * fragment inflates the layout and creates the presenter from a lock device detail read out of a
 * state bundle. It passes user input to the presenter either as direct calls or as events posted
 * on the presenter's event queue. The presenter drives the screen back through the view methods
 * here, which map a resource id to one bound widget to check, enable, fade or show it.
 * onViewCreated hands the presenter the fragment listener and loads the settings. saveSettings
 * posts the current switch, radio and slider values together as one save event.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.custom_views.CustomSeekBar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Map;

import unnamed.AlarmModeResetEvent;
import unnamed.AlarmSettingBaseFragment;
import unnamed.AlarmSwitchEvent;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import unnamed.BuiltInAlarmSettingPresenter;
import unnamed.BuiltInAlarmSettingView;
import unnamed.ControlsEnableEvent;
import unnamed.DoorMovementSelectEvent;
import unnamed.DoorMovementShowEvent;
import unnamed.EventQueue;
import unnamed.ForcedEntryResetEvent;
import unnamed.LockBeepShowEvent;
import unnamed.LockDeviceDetail;
import unnamed.NotificationShowEvent;
import unnamed.PresenterEvent;
import unnamed.SaveSettingsEvent;
import unnamed.SensitivityShowEvent;
import unnamed.SeparatorShowEvent;
import unnamed.SettingsCallback;

/**
 * A {@link AlarmSettingBaseFragment} for built in alarm setting
 */
public class BuiltInAlarmSettingFragment extends AlarmSettingBaseFragment implements BuiltInAlarmSettingView {

    /**
     * Handles clicks on the two radio buttons and the alarm switch; any other id falls through the
     * switch and does nothing.
     */
    @OnClick
    public void onClickListener(View view) {
        BuiltInAlarmSettingPresenter presenter = ((BuiltInAlarmSettingPresenter) this.presenter);
        switch (view.getId()) {
            case R.id.radio_detect_door_movement:
                // Posts a fixed series in order: reset the alarm mode and forced entry, select
                // door movement, show sensitivity, notification, beep, separator and door-movement
                // rows, enable the controls, refresh the switch, and finally a PresenterEvent
                // carrying the presenter and the code 4.
                EventQueue eventQueue = presenter.getEventQueue();
                eventQueue.post(AlarmModeResetEvent.INSTANCE);
                eventQueue.post(ForcedEntryResetEvent.INSTANCE);
                eventQueue.post(DoorMovementSelectEvent.INSTANCE);
                eventQueue.post(SensitivityShowEvent.INSTANCE);
                eventQueue.post(NotificationShowEvent.INSTANCE);
                eventQueue.post(LockBeepShowEvent.INSTANCE);
                eventQueue.post(SeparatorShowEvent.INSTANCE);
                eventQueue.post(DoorMovementShowEvent.INSTANCE);
                eventQueue.post(ControlsEnableEvent.INSTANCE);
                eventQueue.post(AlarmSwitchEvent.REFRESH);
                eventQueue.post(new PresenterEvent(presenter, 4));
                break;
            case R.id.radio_detect_forced_entry:
                // Forced entry calls the presenter directly instead of going through the queue.
                presenter.enableAlarm();
                break;
            case R.id.switch_build_in_alarm:
                // A tap on the switch can reach the presenter both here, as a TOGGLE event, and
                // through onCheckedChanged.
                presenter.getEventQueue().post(AlarmSwitchEvent.TOGGLE);

                break;

        }
    }

    @OnCheckedChanged
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        BuiltInAlarmSettingPresenter presenter = ((BuiltInAlarmSettingPresenter) this.presenter);
        switch (compoundButton.getId()) {
            case R.id.switch_build_in_alarm:
                if (checked) {
                    presenter.enableAlarm();
                } else {
                    presenter.disableAlarm();
                }
                break;
        }
    }

    /**
     * The bound widgets are filled in by view binding. The view methods below assume they are set;
     * only setSensitivity checks for null.
     */
    @BindView
    public RadioButton mRadioDetectDoorMovement;

    @BindView
    public RadioButton mRadioForcedEntry;

    @BindView
    public AppCompatTextView mTxtDetectDoorMovement;

    @BindView
    public View mSeparateLine2;

    @BindView
    public View mSeparateLine3;

    @BindView
    public AppCompatTextView mTxtBeep;

    @BindView
    public View mSeparateLine4;

    @BindView
    public AppCompatTextView mTxtNotify;

    @BindView
    public SwitchMaterial mSwitchBuildInAlarm;

    @BindView
    public LinearLayout mAlarmSensitivityLayout;

    @BindView
    public CustomSeekBar mAlarmSensitivity;

    @BindView
    public SwitchMaterial mSwitchNotification;

    @BindView
    public SwitchMaterial mSwitchLockBeep;

    @BindView
    public AppCompatTextView mTxtDetectForcedEntry;

    @BindView
    public AppCompatTextView mTxtDetectForcedEntrySummary;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.alarm_settingrefresh, container, false);
    }

    @Override
    public BasePresenter createPresenter(Bundle currentState) {
        Map<Integer, Integer> transformOfStates = BuiltInAlarmSettingPresenter.stateTransforms;
        // currentState must be non-null and hold the device detail under its class's simple name;
        // a null bundle throws at getParcelable.
        LockDeviceDetail sdkLockDeviceDetail = (LockDeviceDetail) currentState.getParcelable(LockDeviceDetail.class.getSimpleName());
        return new BuiltInAlarmSettingPresenter(sdkLockDeviceDetail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BuiltInAlarmSettingPresenter presenter = (BuiltInAlarmSettingPresenter) this.presenter;
        // Attaches this fragment as the presenter's view with the saved state; the settings
        // callback is set right after.
        presenter.attach(savedInstanceState, this);
        presenter.callback = new SettingsCallback(this);
    }

    @Override
    public void showDoorMovement() {
        // Each show method reveals a text row together with its separator line.
        mTxtDetectDoorMovement.setVisibility(View.VISIBLE);
        mSeparateLine2.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLockBeep() {
        mTxtBeep.setVisibility(View.VISIBLE);
        mSeparateLine3.setVisibility(View.VISIBLE);
    }

    @Override
    public void setChecked(final int resource, final boolean checkState) {
        switch (resource) {
            case R.id.switch_build_in_alarm:
                mSwitchBuildInAlarm.setChecked(checkState);
                break;
            case R.id.radio_detect_forced_entry:
                mRadioForcedEntry.setChecked(checkState);
                break;
            case R.id.radio_detect_door_movement:
                mRadioDetectDoorMovement.setChecked(checkState);
                break;
            case R.id.switch_notify_when_detected:
                mSwitchNotification.setChecked(checkState);
                break;
            case R.id.switch_lock_beep_when_detected:
                mSwitchLockBeep.setChecked(checkState);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleCalled = true;
        // Restores the default toolbar title size.
        setToolbarTitleSize(18);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The seek bar is its own change and touch listener. Next, the presenter gets the fragment
        // listener before loadSettings is called.
        mAlarmSensitivity.setOnSeekBarChangeListener(mAlarmSensitivity);
        mAlarmSensitivity.setOnTouchListener(mAlarmSensitivity);
        ((BuiltInAlarmSettingPresenter) presenter).listener = fragmentListener;
        ((BuiltInAlarmSettingPresenter) presenter).loadSettings();
    }

    @Override
    public boolean isChecked(final int resource) {
        switch (resource) {
            case R.id.radio_detect_door_movement:
                return  mRadioDetectDoorMovement.isChecked();
            case R.id.switch_lock_beep_when_detected:
                return mSwitchLockBeep.isChecked();
            case R.id.switch_notify_when_detected:
                return mSwitchNotification.isChecked();
        }
        return false;
    }

    @Override
    public void setSensitivity(final int sensitivity) {
        // The only setter that checks for null, so it does nothing if the slider is not bound.
        if(mAlarmSensitivity != null)
            mAlarmSensitivity.setValue(sensitivity);
    }

    @Override
    public void setViewAlpha(int resource, float alpha) {
        // Only the sensitivity row supports alpha; other ids are ignored.
        switch (resource) {
            case R.id.ll_sensitivity:
                mAlarmSensitivityLayout.setAlpha(alpha);
                break;
        }
    }

    @Override
    public void showNotify() {
        mTxtNotify.setVisibility(View.VISIBLE);
        mSeparateLine4.setVisibility(View.VISIBLE);
    }

    @Override
    public void setViewEnabled(final int resource, final boolean enable) {
        // Ids without a case are ignored.
        switch (resource) {
            case R.id.radio_detect_forced_entry:
                mRadioForcedEntry.setEnabled(enable);
                break;
            case R.id.switch_notify_when_detected:
                mSwitchNotification.setEnabled(enable);
                break;
            case R.id.switch_lock_beep_when_detected:
                mSwitchLockBeep.setEnabled(enable);
                break;
            case R.id.txt_detect_door_movement:
                mTxtDetectDoorMovement.setEnabled(enable);
                break;
            case R.id.radio_detect_door_movement:
                mRadioDetectDoorMovement.setEnabled(enable);
                break;
            case R.id.seekbar:
                mAlarmSensitivity.touchBlocked = enable;
                break;
            case R.id.txt_notify_when_detected:
                mTxtNotify.setEnabled(enable);
                break;
            case R.id.txt_detect_forced_entry:
                mTxtDetectForcedEntry.setEnabled(enable);
                break;
            case R.id.txt_detect_forced_entry_summary:
                mTxtDetectForcedEntrySummary.setEnabled(enable);
                break;
            case R.id.txt_lock_beep_when_detected:
                mTxtBeep.setEnabled(enable);
                break;
        }
    }

    @Override
    public void setToolbarTitleSize(final int size) {
        // Does nothing without a host activity or toolbar; the size is applied in dp.
        if ((this.getHostActivity() != null)) {
            Toolbar toolbar = this.getHostActivity().findViewById(R.id.sense_toolbar);
            if (toolbar != null) {
                TextView textView = toolbar.findViewById(R.id.toolbar_title);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) size);
            }
        }

    }

    @Override
    public boolean saveSettings() {
        BuiltInAlarmSettingPresenter presenter = ((BuiltInAlarmSettingPresenter) this.presenter);
        boolean enabled = mSwitchBuildInAlarm.isChecked();
        boolean detectForcedEntry = mRadioForcedEntry.isChecked();
        boolean detectDoorMovement = mRadioDetectDoorMovement.isChecked();
        int sensitivity =  mAlarmSensitivity.getValue();
        presenter.getEventQueue().post(new SaveSettingsEvent(presenter, enabled, detectDoorMovement, sensitivity, detectForcedEntry));
        return true;
    }
}
