/*
 * Result screen after a firmware update. The presenter chooses the title, info text, banner image
 * and which of four buttons are visible, and this fragment applies those choices by resource id.
 * newInstance creates the presenter from the device, the firmware and a time value. The optional
 * withFailure, withBridgeFirmware and withMandatoryFirmwareSupports calls add data to that
 * presenter, so they must follow newInstance. Button taps, back presses and pauses are all
 * delegated to the presenter.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dagger.hilt.android.AndroidEntryPoint;

import app.reflect.BaseFragmentNavigateInvoker;
import app.reflect.FirmwareUpdateCompleteBindingInflater;

import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.FragmentFirmwareUpdateCompleteRefreshedBinding;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.settings.presenter.FirmwareUpdateCompletePresenter;
import com.telmetia.leopard.view_presenters.settings.view.FirmwareUpdateCompleteView;

@AndroidEntryPoint
public class FirmwareUpdateCompleteFragment extends Hilt_FirmwareUpdateCompleteFragment<FirmwareUpdateCompletePresenter> implements FirmwareUpdateCompleteView {

    private FragmentFirmwareUpdateCompleteRefreshedBinding binding;

    /**
     * with runs before withFragmentHandler; the base call returns the base type, hence the cast.
     */
    public static FirmwareUpdateCompleteFragment newInstance(FragmentHandler manager, SenseDevice senseDevice, Firmware firmwareCompatibility, long time) {
        return (FirmwareUpdateCompleteFragment) new FirmwareUpdateCompleteFragment()
                .with(senseDevice, firmwareCompatibility, time)
                .withFragmentHandler(manager);
    }

    private FirmwareUpdateCompleteFragment with(SenseDevice senseDevice, Firmware firmwareCompatibility, long time) {
        setPresenter(FirmwareUpdateCompletePresenter.with(senseDevice, firmwareCompatibility, time));
        return this;
    }

    /**
     * These chained setters call presenter(), so they need a presenter already set by newInstance;
     * each returns this for further chaining.
     */
    public FirmwareUpdateCompleteFragment withFailure(Throwable throwable) {
        presenter().withFailure(throwable);
        return this;
    }

    public FirmwareUpdateCompleteFragment withBridgeFirmware(WebBridge bridge, Firmware bridgeFirmware) {
        presenter().withBridgeFirmware(bridge, bridgeFirmware);
        return this;
    }

    public FirmwareUpdateCompleteFragment withMandatoryFirmwareSupports(boolean mandatoryFirmwareSupported) {
        presenter().withMandatoryFirmware(mandatoryFirmwareSupported);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the presenter this fragment as its view before the view is created.
        presenter().onCreate(savedInstanceState,this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Notifies the presenter after the base class has handled the pause.
        presenter().onViewPaused();
    }

    @Override
    public FirmwareUpdateCompletePresenter presenterFrom(Bundle savedInstanceState) {
        return FirmwareUpdateCompletePresenter.from(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates; button listeners are attached in onViewCreated once the view exists.
        binding = FirmwareUpdateCompleteBindingInflater.inflateFirmwareUpdateComplete(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each button passes its own id, so one presenter method tells all four buttons apart.
        binding.btnRetry.setOnClickListener(v -> presenter().handleButtonPress(R.id.btn_retry));
        binding.btnCancel.setOnClickListener(v -> presenter().handleButtonPress(R.id.btn_cancel));
        binding.btnSuccess.setOnClickListener(v -> presenter().handleButtonPress(R.id.btn_success));
        binding.btnContinueLockUpdate.setOnClickListener(v -> presenter().handleButtonPress(R.id.btn_continue_lock_update));
    }

    @Override
    public void navigateToOrigin() {
        // Navigation back to the origin screen is carried out by BaseFragmentNavigateInvoker with
        // this fragment.
        BaseFragmentNavigateInvoker.navigateToOrigin(this);
    }

    @Override
    public void setText(int resourceId, int stringRef) {
        // stringRef is a string resource id. Only update_title and fw_update_info are handled; any
        // other id is ignored.
        if (resourceId == R.id.update_title) {
            binding.updateTitle.setText(stringRef);
        } else if (resourceId == R.id.fw_update_info) {
            binding.fwUpdateInfo.setText(stringRef);

        }
    }

    @Override
    public void setImageResource(int resourceId, int iconRef) {
        if (resourceId == R.id.fw_update_banner) {
            binding.fwUpdateBanner.setImageResource(iconRef);
        }
    }

    @Override
    public void setVisibility(int resourceId, int param) {
        // param goes straight to setVisibility, so it takes View.VISIBLE, INVISIBLE or GONE. Ids
        // other than the four buttons are ignored.
        if (resourceId == R.id.btn_retry) {
            binding.btnRetry.setVisibility(param);

        } else if (resourceId == R.id.btn_cancel) {
            binding.btnCancel.setVisibility(param);

        } else if (resourceId == R.id.btn_success) {
            binding.btnSuccess.setVisibility(param);

        } else if (resourceId == R.id.btn_continue_lock_update) {
            binding.btnContinueLockUpdate.setVisibility(param);

        }
    }

    @Override
    public boolean onBackPressed() {
        // The presenter's result decides whether the back press is consumed.
        return presenter().onBackPressed();
    }

    @Override
    public boolean isFragmentAdded() {
        // Exposes Fragment.isAdded so the presenter can tell whether this fragment is currently
        // attached to an activity.
        return isAdded();
    }
}
