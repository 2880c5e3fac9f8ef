/*
 * Shows the progress and result of sending Wi-Fi credentials to a lock; the fragment only renders
 * what its presenter asks for. newInstance builds the presenter in withSenseDevice, and the later
 * with* steps configure it through presenter(), so withSenseDevice must run first. presenterFrom
 * is the override that rebuilds the presenter from a Bundle instead of this chain. After onCreate
 * hands the presenter this view, the presenter drives the screen by calling setImageViewResource
 * and setText with drawable or view ids. Each id picks one fixed widget and content, and an
 * unmatched id changes nothing.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.FragmentLockWifiConfigStatusRefreshedBinding;
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.settings.presenter.LockWifiConfigStatusPresenter;
import com.telmetia.leopard.view_presenters.settings.view.LockWifiConfigStatusView;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class LockWifiConfigStatusFragment extends Hilt_LockWifiConfigStatusFragment<LockWifiConfigStatusPresenter>
        implements LockWifiConfigStatusView {

    /**
     * SSID kept only so setText can show it in the selected-network label; it stays empty until
     * withWifiSsidAndPassword runs.
     */
    private String mWifiSsid = "";

    /**
     * Assigned in onCreateView; setImageViewResource and setText dereference it, so they must not
     * be called before the view is inflated.
     */
    private FragmentLockWifiConfigStatusRefreshedBinding binding;

    /**
     * withFragmentHandler is inherited, so its result is cast back to this class; the order of the
     * chain matters because withSenseDevice creates the presenter the next two calls use.
     */
    public static LockWifiConfigStatusFragment newInstance(FragmentHandler fragmentHandler,
                                                           SenseDevice currentSenseDevice,
                                                           EntrywayDomainModel currentEntryway,
                                                           String wifiSSID,
                                                           String wifiPassword) throws Throwable {
        return (LockWifiConfigStatusFragment) new LockWifiConfigStatusFragment()
                .withSenseDevice(currentSenseDevice)
                .withWifiSsidAndPassword(wifiSSID, wifiPassword)
                .withEntryway(currentEntryway)
                .withFragmentHandler(fragmentHandler);
    }

    /**
     * Installs the presenter for this device; any call to presenter() before this has no presenter
     * to reach.
     */
    private LockWifiConfigStatusFragment withSenseDevice(SenseDevice senseDevice) {
        setPresenter(LockWifiConfigStatusPresenter.with(senseDevice));
        return this;
    }

    /**
     * The SSID is kept here for display and also passed on; the password goes only to the
     * presenter and is not stored in this fragment.
     */
    private LockWifiConfigStatusFragment withWifiSsidAndPassword(String wifiSSID, String wifiPassword) {
        mWifiSsid = wifiSSID;
        presenter().withWifiSsidAndPassword(wifiSSID, wifiPassword);
        return this;
    }

    private LockWifiConfigStatusFragment withEntryway(EntrywayDomainModel currentEntryway) {
        presenter().withEntryway(currentEntryway);
        return this;
    }

    @Override
    public LockWifiConfigStatusPresenter presenterFrom(Bundle bundle) {
        return LockWifiConfigStatusPresenter.from(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so base setup is done; the presenter receives the saved state
        // and this fragment as its view.
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentLockWifiConfigStatusRefreshedBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void setImageViewResource(int imageRes) {
        if (imageRes == R.drawable.ic_wifi_icon_stage_5_refreshed) {
            binding.ivWifiConfigProgress.clearAnimation();
            binding.ivWifiConfigProgress.setImageResource(R.drawable.ic_wifi_icon_stage_5_refreshed);
        } else if (imageRes == R.drawable.ic_fw_update_success_banner_refreshed) {
            binding.ivWifiConfigProgress.clearAnimation();
            binding.ivWifiConfigProgress.setImageResource(R.drawable.ic_fw_update_success_banner_refreshed);
        } else if (imageRes == R.drawable.wifi_connect_in_progress_refreshed){
            binding.ivWifiConfigProgress.setImageResource(R.drawable.wifi_connect_in_progress_refreshed);
            // The cast relies on this resource being a frame animation, and start() must follow
            // setImageResource so the drawable that gets started is the one just set.
            AnimationDrawable wifiAnimation = (AnimationDrawable) binding.ivWifiConfigProgress.getDrawable();
            wifiAnimation.start();
        } else if (imageRes == R.drawable.encode_lever_lock_standard) {
            binding.ivWifiConfigLock.setImageResource(R.drawable.encode_lever_lock_standard);
        } else if (imageRes == R.drawable.denali_lock) {
            binding.ivWifiConfigLock.setImageResource(R.drawable.denali_lock);
        } else if (imageRes == R.drawable.wkd_lock) {
            binding.ivWifiConfigLock.setImageResource(R.drawable.wkd_lock);
        } else if (imageRes == R.drawable.selene_secure) {
            binding.ivWifiConfigLock.setImageResource(R.drawable.selene_secure);
        } else if (imageRes == R.drawable.selene_entrance) {
            binding.ivWifiConfigLock.setImageResource(R.drawable.selene_entrance);
        }
        // Checked on its own after the chain above; it sets the lock image the same way the lock
        // branches do.
        if (imageRes == R.drawable.walton_lock) {
            binding.ivWifiConfigLock.setImageResource(R.drawable.walton_lock);
        }
    }

    @Override
    public void setText(int stringRes) {
        if (stringRes == R.id.tv_selected_wifi_name) {
            binding.tvSelectedWifiName.setText(mWifiSsid);
        } else if (stringRes == R.id.tv_wifi_status_title) {
            binding.tvWifiStatusTitle.setText(R.string.generic_success);
        } else if (stringRes == R.id.tv_wifi_status_message) {
            binding.tvWifiStatusMessage.setText(R.string.testing_connection_message_refreshed);
        }
    }

    @Override
    public boolean getIsFragmentAdded() {
        return !isAdded() || binding.ivWifiConfigProgress == null;
    }

    @Override
    public boolean onBackPressed() {
        return presenter().onBackPressed();
    }
}
