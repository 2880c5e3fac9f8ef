/*
 * Integration rule that passes only for DENALI_WIFI locks. Its confirmation flow opens the Wi-Fi
 * network selection screen for the lock.
 */
package com.telmetia.leopard.utilities;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.fragments.lock_settings.SelectLockWifiNetworkFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.ui.fragments.manager.FragmentTransition;

public class WifiEnabledRule extends IntegrationRule {

    public static WifiEnabledRule isWifiEnabled() {
        return new WifiEnabledRule();
    }

    @Override
    @StringRes
    public int name(SenseDevice lock) {
        return R.string.integration_req_wifi_enabled;
    }

    @Override
    @DrawableRes
    public int image(SenseDevice lock) {
        return R.drawable.integration_req_progress_3;
    }

    @Override
    public boolean fulfilled(SenseDevice lock) {
        // Any other device type fails this rule, including plain DENALI.
        return lock.deviceType().is(SenseDevice.DeviceType.DENALI_WIFI);
    }

    @Override
    public void startConfirmationFlow(SenseDevice lock, Fragment fragment, FragmentHandler handler) {
        // The network selection screen opens with null as its third argument.
        handler.push(fragment.getActivity(),
                SelectLockWifiNetworkFragment.newInstance(handler, lock, null), FragmentTransition.sliding());
    }
}
