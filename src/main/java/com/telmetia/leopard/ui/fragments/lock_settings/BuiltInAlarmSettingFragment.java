/*
 * Settings screen for a lock's built-in alarm. It inflates the alarm layout and forwards switch
 * and radio-button events to BuiltInAlarmSettingsPresenter, keyed by view id. The presenter calls
 * back through the setters to check, enable, fade or reveal views. The presenter is attached with
 * the device in newInstance, or rebuilt from a Bundle through presenterFrom, and gets this
 * fragment as its view in onCreate. The binding field is only set in onCreateView, so every
 * view-facing method assumes it runs after that point. On back press, the switch, radio and
 * seek-bar values are handed to the presenter in one call.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import dagger.hilt.android.AndroidEntryPoint;

import app.reflect.AlarmSettingrefreshInflater;
import app.reflect.SeekBarDraggableBridge;
import app.reflect.SeekBarIdBridge;
import app.reflect.SeekBarValueGetBridge;
import app.reflect.SeekBarValueSetBridge;

import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.AlarmSettingrefreshBinding;
import com.telmetia.leopard.model.generic.ShowActionRequiredParams;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.permission.NotificationPermissionManager;
import com.telmetia.leopard.utilities.permission.PermissionHandler;
import com.telmetia.leopard.view_presenters.settings.presenter.BuiltInAlarmSettingsPresenter;
import com.telmetia.leopard.view_presenters.settings.view.BuiltInAlarmSettingsView;

/**
 * Hilt injects into this fragment. It also implements PermissionHandler so that a
 * NotificationPermissionManager can be built with it in onCreateView.
 */
@AndroidEntryPoint
public class BuiltInAlarmSettingFragment extends Hilt_BuiltInAlarmSettingFragment<BuiltInAlarmSettingsPresenter>
        implements BuiltInAlarmSettingsView, PermissionHandler {

    /**
     * Assigned in onCreateView; any method that reads it before then throws a
     * NullPointerException.
     */
    private AlarmSettingrefreshBinding binding;

    /**
     * Two chained steps. withFragmentHandler, from the base class, stores the handler and returns
     * the base type, hence the cast. withSenseDevice then creates the presenter for the given
     * device.
     */
    public static BuiltInAlarmSettingFragment newInstance(FragmentHandler handler, SenseDevice device) {
        return ((BuiltInAlarmSettingFragment) new BuiltInAlarmSettingFragment()
                .withFragmentHandler(handler))
                .withSenseDevice(device);
    }

    /**
     * Private, so a device is only bound through newInstance; it replaces any presenter already
     * set.
     */
    private BuiltInAlarmSettingFragment withSenseDevice(SenseDevice device) {
        setPresenter(BuiltInAlarmSettingsPresenter.with(device));
        return this;
    }

    /**
     * Delegates to BuiltInAlarmSettingsPresenter.from, so the presenter decides what the bundle
     * must contain.
     */
    @Override
    public BuiltInAlarmSettingsPresenter presenterFrom(Bundle bundle) {
        return BuiltInAlarmSettingsPresenter.from(bundle);
    }

    /**
     * Only the door-movement radio and the two detection switches are answered. Any other id,
     * including the forced-entry radio or the main alarm switch, yields false.
     */
    @Override
    public boolean getViewState(int resourceId) {
        if (resourceId == binding.radioDetectDoorMovement.getId()) {
            return binding.radioDetectDoorMovement.isChecked();
        }
        if (resourceId == binding.switchLockBeepWhenDetected.getId()) {
            return binding.switchLockBeepWhenDetected.isChecked();
        }
        if (resourceId == binding.switchNotifyWhenDetected.getId()) {
            return binding.switchNotifyWhenDetected.isChecked();
        }
        return false;
    }

    @Override
    public boolean onBackPressed() throws NoSuchMethodException {
        // Any NoSuchMethodException from reading the seek bar propagates to the caller instead of
        // being handled here.
        return presenter().onBackPressed(binding.switchBuildInAlarm.isChecked(), binding.radioDetectForcedEntry.isChecked(), binding.radioDetectDoorMovement.isChecked(), SeekBarValueGetBridge.getSeekValue(binding.seekbarLayout.seekbar));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the presenter the saved state and this fragment as its view; this happens before
        // onViewCreated calls presenter().onViewCreated().
        presenter().onCreate(savedInstanceState,this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentActivity fragmentActivity = getActivity();
        // The home repository is supplied only under MainActivity; under any other host activity
        // the presenter gets none.
        if (fragmentActivity instanceof MainActivity) {
            presenter().setHomeRepository(((MainActivity)fragmentActivity).getHomeRepository());
        }
        // Created before the view exists, so that onViewCreated can pass it to the presenter.
        permissionManager = new NotificationPermissionManager(this,requireActivity(),null);
        // Inflates without attaching to the container; the fragment framework adds the returned
        // root itself.
        binding = AlarmSettingrefreshInflater.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The toolbar belongs to the activity, so a title size set here would otherwise stay on
        // later screens; stopping resets it to 18 sp.
        setTitleSize(18);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The seek bar is its own change and touch listener, so dragging is handled inside the
        // widget and not by the presenter.
        binding.seekbarLayout.seekbar.setOnSeekBarChangeListener(binding.seekbarLayout.seekbar);
        binding.seekbarLayout.seekbar.setOnTouchListener(binding.seekbarLayout.seekbar);

        // instanceof both casts the manager and skips a null one, since it is false for null.
        if (permissionManager instanceof NotificationPermissionManager) {
            presenter().setPermissionManager((NotificationPermissionManager)permissionManager);
        }
        // Runs before the listeners below are attached, so any setChecked the presenter makes
        // synchronously here fires no onCheckedChanged.
        presenter().onViewCreated();


        binding.radioDetectDoorMovement.setOnClickListener(v1 -> presenter().onClickListener(R.id.radio_detect_door_movement));
        binding.radioDetectForcedEntry.setOnClickListener(v1 -> presenter().onClickListener(R.id.radio_detect_forced_entry));

        // The main switch reports both a click and a checked change, so one tap reaches the
        // presenter twice. A later programmatic setChecked fires only onCheckedChanged.
        binding.switchBuildInAlarm.setOnClickListener(v1 -> presenter().onClickListener(R.id.switch_build_in_alarm));
        binding.switchBuildInAlarm.setOnCheckedChangeListener((buttonView, isChecked) -> presenter().onCheckedChanged(R.id.switch_build_in_alarm, isChecked));
        binding.switchLockBeepWhenDetected.setOnCheckedChangeListener((buttonView, isChecked) -> presenter().onCheckedChanged(R.id.switch_lock_beep_when_detected, isChecked));
        binding.switchNotifyWhenDetected.setOnCheckedChangeListener((buttonView, isChecked) -> presenter().onCheckedChanged(R.id.switch_notify_when_detected, isChecked));
    }

    @Override
    public void setAlarmSensitivity(int cur) throws NoSuchMethodException {
        // Only the seek bar is null-checked; binding itself must already exist.
        if (binding.seekbarLayout.seekbar != null) {
            SeekBarValueSetBridge.setSeekValue(binding.seekbarLayout.seekbar, cur);
        }
    }

    @Override
    public void setAlpha(int resourceId, float alpha) {
        // Compared with the resource constant rather than a bound view's getId(); any other id is
        // ignored.
        if (resourceId == R.id.ll_sensitivity) {
            binding.seekbarLayout.llSensitivity.setAlpha(alpha);
        }
    }

    @Override
    public void setChecked(int resourceId, boolean isChecked) {
        // The first matching control is updated and an unknown id is ignored. For the three
        // switches with change listeners, this also sends the new value back to the presenter
        // through onCheckedChanged.
        if (resourceId == binding.switchBuildInAlarm.getId()) {
            binding.switchBuildInAlarm.setChecked(isChecked);
        } else if (resourceId == binding.radioDetectDoorMovement.getId()) {
            binding.radioDetectDoorMovement.setChecked(isChecked);
        } else if (resourceId == binding.radioDetectForcedEntry.getId()) {
            binding.radioDetectForcedEntry.setChecked(isChecked);
        } else if (resourceId == binding.switchLockBeepWhenDetected.getId()) {
            binding.switchLockBeepWhenDetected.setChecked(isChecked);
        } else if (resourceId == binding.switchNotifyWhenDetected.getId()) {
            binding.switchNotifyWhenDetected.setChecked(isChecked);
        }
    }

    @Override
    public void setShouldEnabled(int resourceId, boolean enabled) throws NoSuchMethodException {
        if (resourceId == binding.txtDetectDoorMovement.getId()) {
            binding.txtDetectDoorMovement.setEnabled(enabled);
        } else if (resourceId == binding.txtLockBeepWhenDetected.getId()) {
            binding.txtLockBeepWhenDetected.setEnabled(enabled);
        } else if (resourceId == binding.txtNotifyWhenDetected.getId()) {
            binding.txtNotifyWhenDetected.setEnabled(enabled);
        } else if (resourceId == binding.txtDetectForcedEntrySummary.getId()) {
            binding.txtDetectForcedEntrySummary.setEnabled(enabled);
        } else if (resourceId == binding.txtDetectForcedEntry.getId()) {
            binding.txtDetectForcedEntry.setEnabled(enabled);
        } else if (resourceId == binding.radioDetectDoorMovement.getId()) {
            binding.radioDetectDoorMovement.setEnabled(enabled);
        } else if (resourceId == binding.radioDetectForcedEntry.getId()) {
            binding.radioDetectForcedEntry.setEnabled(enabled);
        } else if (resourceId == binding.switchLockBeepWhenDetected.getId()) {
            binding.switchLockBeepWhenDetected.setEnabled(enabled);
        } else if (resourceId == binding.switchNotifyWhenDetected.getId()) {
            binding.switchNotifyWhenDetected.setEnabled(enabled);
        } else if (resourceId == SeekBarIdBridge.getSeekId(binding.seekbarLayout.seekbar)) {
            SeekBarDraggableBridge.setDraggable(binding.seekbarLayout.seekbar, enabled);
        }
    }

    @Override
    public void setTitleSize(int size) {
        // Does nothing while detached from an activity or when the toolbar is absent. Otherwise a
        // size of 18 becomes 18 scaled pixels on the title.
        if (getActivity() != null) {
            Toolbar toolbar = getActivity().findViewById(R.id.sense_toolbar);
            if (toolbar != null) {
                ((TextView) toolbar.findViewById(R.id.toolbar_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        }
    }

    @Override
    public void showActionRequired(ShowActionRequiredParams params) {
        // Uses the interface's default behaviour unchanged, as showSnackBar does below.
        BuiltInAlarmSettingsView.super.showActionRequired(params);
    }

    @Override
    public void showDetectDoorMovement() {
        // Each show method makes a row and its separator visible together, so they appear in step.
        binding.txtDetectDoorMovement.setVisibility(View.VISIBLE);
        binding.separateLine2.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLockBeepWhenDetected() {
        binding.txtLockBeepWhenDetected.setVisibility(View.VISIBLE);
        binding.separateLine3.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNotificationWhenDetected() {
        binding.txtNotifyWhenDetected.setVisibility(View.VISIBLE);
        binding.separateLine4.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSnackBar(int resourceId, int duration) {
        BuiltInAlarmSettingsView.super.showSnackBar(resourceId, duration);
    }
}
