/*
 * Device registration screen whose presenter is built from the given SenseDevice. The presenter
 * decides whether the lock panel and the Wi-Fi adapter panel are shown or hidden, and it sets
 * their texts. Taps on the lock and wfa views go to the presenter. onCreate hands the presenter
 * its saved state and this view; onViewCreated notifies it once the layout exists. presenterFrom
 * rebuilds the presenter from saved state.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.fragments.generic.MvpBaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.settings.presenter.DeviceRegistrationPresenter;
import com.telmetia.leopard.view_presenters.settings.view.DeviceRegistrationView;

public class DeviceRegistrationFragment extends MvpBaseFragment<DeviceRegistrationPresenter> implements DeviceRegistrationView {

    public static DeviceRegistrationFragment newInstance(FragmentHandler fragmentHandler, SenseDevice device) {
        DeviceRegistrationFragment fragment = new DeviceRegistrationFragment();
        // The presenter is made from the device before the fragment handler is attached.
        fragment.setPresenter(DeviceRegistrationPresenter.with(device));

        return (DeviceRegistrationFragment) fragment.withFragmentHandler(fragmentHandler);
    }

    // region injected_views
    @BindView(R.id.wfa_detail_layout)
    public RelativeLayout wfaDetailLayout;
    @BindView(R.id.wfa_name)
    public TextView wfaName;
    @BindView(R.id.wfa_detail)
    public TextView wfaDetail;

    @BindView(R.id.lock_detail_layout)
    public RelativeLayout lockDetailLayout;
    @BindView(R.id.lock_name)
    public TextView lockName;
    @BindView(R.id.lock_finsh)
    public TextView lockFinish;
    // endregion

    @Override
    public void hideLockDetails() {
        // GONE also frees the panel's space, so the other panel can move up.
        lockDetailLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideWFALayout() {
        wfaDetailLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_your_device, container, false);
    }

    /**
     * Bound to taps on the view with id lock; the fragment only forwards them.
     */
    @OnClick(R.id.lock)
    @Override
    public void onRegisterLock() {
        presenter().onRegisterLock();
    }

    /**
     * Bound to taps on the view with id wfa; the presenter handles the registration.
     */
    @OnClick(R.id.wfa)
    @Override
    public void onRegisterBridge() {
        presenter().onRegisterBridge();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter().onViewCreated();
    }

    /**
     * Texts are set before the panel becomes visible, so it never shows stale values.
     */
    @Override
    public void showLockDetails(String lockName, String lockFinish) {
        this.lockName.setText(lockName);
        this.lockFinish.setText(lockFinish);

        lockDetailLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWFADetails(String wfaName, String wfaDetail) {
        // Texts are set before the panel becomes visible, so it never shows stale values.
        this.wfaName.setText(wfaName);
        this.wfaDetail.setText(wfaDetail);

        wfaDetailLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public DeviceRegistrationPresenter presenterFrom(Bundle savedInstanceState) {
        // Used when the fragment is recreated, so the presenter's state comes from the bundle
        // rather than from newInstance.
        return DeviceRegistrationPresenter.from(savedInstanceState);
    }
}
