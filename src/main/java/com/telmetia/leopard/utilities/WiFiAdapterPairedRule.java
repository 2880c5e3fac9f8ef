/*
 * Integration rule that passes when the lock reports related devices. Its confirmation flow loads
 * the account's bridges while a progress message is shown and handles the result on the main
 * thread. With no bridges it starts commissioning a new bridge. Otherwise it opens manual linking
 * for the first bridge in the list, and any further bridges are not offered.
 */
package com.telmetia.leopard.utilities;

import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.ui.fragments.wfa.NewBridgeFindPinFragment;
import com.telmetia.leopard.ui.fragments.wfa.WFALinkLocksFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.ui.fragments.manager.FragmentTransition;

import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class WiFiAdapterPairedRule extends IntegrationRule {

    public static WiFiAdapterPairedRule isWiFiAdapterPaired() {
        return new WiFiAdapterPairedRule();
    }

    @Override
    @StringRes
    public int name(SenseDevice lock) {
        return R.string.integration_req_wifi_adapter;
    }

    @Override
    @DrawableRes
    public int image(SenseDevice lock) {
        return R.drawable.integration_req_progress_3;
    }

    @Override
    public boolean fulfilled(SenseDevice lock) {
        return lock.hasRelatedDevices();
    }

    @Override
    public void startConfirmationFlow(SenseDevice lock, Fragment fragment, FragmentHandler handler) {
        // The progress dialog opens on subscription. observeOn moves both callbacks to the main
        // thread, where they push fragments and show toasts.
        DeviceApiService
                .getBridgesRx()
                .doOnSubscribe(d -> ProgressUtility.setProgress(fragment.getActivity(), fragment.getString(R.string.progress_message_reading_lock_wifi_info)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        related -> {
                            // Progress is dismissed before the fragment check, so the dialog also
                            // closes when the screen was left during the request.
                            ProgressUtility.dismissProgress();
                            // The fragment may have been detached while the request ran. Pushing a
                            // screen with a null activity would fail, so the result is dropped.
                            if (!fragment.isAdded() || fragment.getActivity() == null) {
                                return;
                            }

                            // No bridges found: start commissioning a new WFA
                            if (related.isEmpty()) {
                                // An empty list starts the new bridge commissioning path in place
                                // of linking.
                                handler.push(fragment.getActivity(),
                                        NewBridgeFindPinFragment.newInstance(handler).newWfaCommissioning(), FragmentTransition.sliding());
                                return;
                            }

                            // Launch manual linking flow
                            handler.push(fragment.getActivity(),
                                    WFALinkLocksFragment.newInstanceWithManualLinking(handler, related.get(0)),
                                    FragmentTransition.sliding());
                        }, e -> {
                            // On failure the progress dialog closes and the error is logged
                            // whatever the fragment's state. The same attachment check then guards
                            // the toast.
                            ProgressUtility.dismissProgress();
                            Timber.e(e);
                            if (!fragment.isAdded() || fragment.getActivity() == null) {
                                return;
                            }
                            // Failures only produce this long toast, and the user stays on the
                            // current screen.
                            Toast.makeText(fragment.getActivity(),
                                    R.string.new_lock_do_you_have_a_wfa_failed_to_retrieve_wfa_details_error_toast, Toast.LENGTH_LONG).show();
                        });
    }
}
