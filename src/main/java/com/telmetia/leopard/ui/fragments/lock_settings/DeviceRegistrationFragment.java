/*
 * Registration screen with a lock row and an optional bridge row. Taps on the lock icon and the
 * bridge detail text call the presenter's onRegisterLock and onRegisterBridge. The presenter fills
 * or hides each row through the show and hide methods. The presenter is attached with the device
 * in newInstance, or restored in presenterFrom, and receives this fragment as its view in
 * onCreate.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dagger.hilt.android.AndroidEntryPoint;

import app.reflect.RegisterYourDeviceInflater;

import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.FragmentRegisterYourDeviceRefreshedBinding;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.settings.presenter.DeviceRegistrationPresenter;
import com.telmetia.leopard.view_presenters.settings.view.DeviceRegistrationView;

@AndroidEntryPoint
public class DeviceRegistrationFragment extends Hilt_DeviceRegistrationFragment<DeviceRegistrationPresenter>
        implements DeviceRegistrationView, View.OnClickListener {

    private FragmentRegisterYourDeviceRefreshedBinding binding;

    /**
     * Here withSenseDevice runs first. withFragmentHandler then returns the base type, hence the
     * cast back to this class.
     */
    public static DeviceRegistrationFragment newInstance(FragmentHandler handler, SenseDevice senseDevice) {
        return (DeviceRegistrationFragment) new DeviceRegistrationFragment()
                .withSenseDevice(senseDevice)
                .withFragmentHandler(handler);
    }

    private DeviceRegistrationFragment withSenseDevice(SenseDevice senseDevice) {
        setPresenter(DeviceRegistrationPresenter.with(senseDevice));
        return this;
    }

    @Override
    public DeviceRegistrationPresenter presenterFrom(Bundle intent) {
        return DeviceRegistrationPresenter.from(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must be assigned before the lambdas capture presenter(). Clicks on these two
        // views go straight to the presenter.
        binding = RegisterYourDeviceInflater.inflateRegisterYourDevice(inflater, container, false);
        binding.lockLaunchIcon.setOnClickListener(v -> presenter().onRegisterLock());
        binding.wfaDetail.setOnClickListener(v -> presenter().onRegisterBridge());
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this fragment as the presenter's view before onViewCreated asks the presenter to
        // populate it.
        presenter().onCreate(savedInstanceState,this);
    }

    @Override
    public void onClick(View v) {
        // Two separate checks rather than else-if; a view has one id, so at most one presenter
        // call runs per click.
        if (v.getId() == R.id.lock_launch_icon) {
            presenter().onRegisterLock();
        }
        if (v.getId() == R.id.wfa_launch_icon) {
            presenter().onRegisterBridge();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter().onViewCreated();
    }

    @Override
    public void showWFADetails(String wfaName, @NonNull String wfaDetail) {
        // Fills the bridge row, then shows it with its separator. hideWFALayout hides the same
        // pair, keeping them in step.
        binding.wfaName.setText(wfaName);
        binding.wfaDetail.setText(wfaDetail);
        binding.wfaDetailLayout.setVisibility(View.VISIBLE);
        binding.seperator.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWFALayout() {
        binding.wfaDetailLayout.setVisibility(View.GONE);
        binding.seperator.setVisibility(View.GONE);
    }

    @Override
    public void showLockDetails(String title, String finishLabel, int imgRef) {
        // imgRef is a drawable resource id passed straight to setImageResource.
        binding.lockName.setText(title);
        binding.lockFinsh.setText(finishLabel);
        binding.lockImg.setImageResource(imgRef);
        binding.lockDetailLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLockDetails() {
        binding.lockDetailLayout.setVisibility(View.GONE);
    }
}
