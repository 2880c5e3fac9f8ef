/*
 * Presenter for the commissioning step where the user finds the PIN on a new lock. It shows a
 * device-specific picture and then moves on to either a QR code scanner or manual PIN entry. The
 * device type is fixed at construction, and saveState and from use the same Bundle key for it, so
 * a recreated presenter keeps it. Two entry points lead onward: one picks the next screen from the
 * device type, the other from a dialog button index.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter;

import android.os.Bundle;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice.DeviceType;
import com.telmetia.leopard.ui.fragments.lock_commission.NewDeviceQrCodeScanFragment;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockEnterPinFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentTransition;
import com.telmetia.leopard.view_presenters.commissioning.view.NewLockFindPinView;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;

/**
 * Find the PIN code on the lock, show the new lock send pin fragment
 */

public class NewLockFindPinPresenter extends BasePresenter<NewLockFindPinView> {
    public final DeviceType deviceType;

    public NewLockFindPinPresenter(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Expects a Bundle filled by saveState, because every other method dereferences deviceType.
     */
    public static NewLockFindPinPresenter from(Bundle state) {
        return withDeviceType(
                (DeviceType) (Object) state.getSerializable(DeviceType.class.getSimpleName())
        );
    }

    public static NewLockFindPinPresenter withDeviceType(DeviceType deviceType) {
        return new NewLockFindPinPresenter(deviceType);
    }

    public void continueCommissioning() {
        view()
                //Pre
                .ifPresent(v -> {

                    // DENALI goes to the QR scanner, and only when the view reports camera
                    // permission; otherwise nothing is pushed. Every other type goes straight to
                    // PIN entry.
                    if (deviceType.is(DeviceType.DENALI)) {
                        view()
                                .ifPresent(view -> {
                                    if (view.hasPermissionForCamera())
                                        view.pushFragment(
                                                NewDeviceQrCodeScanFragment
                                                        .newInstance(view.fragmentHandler(), deviceType),
                                                FragmentTransition.sliding()
                                        );
                                });
                    } else {
                        //View
                        view()
                                .ifPresent(view -> view.pushFragment(
                                        NewLockEnterPinFragment
                                                .newInstance(view.fragmentHandler(), deviceType),
                                        FragmentTransition.sliding()
                                ));
                    }
                });
    }

    public final void loadImage(NewLockFindPinView view) {
        // Any type other than SENSE, including DENALI, gets the denali picture.
        view.loadImage(deviceType.is(DeviceType.SENSE) ? R.drawable.pairing_find_code_sense : R.drawable.pairing_find_code_denali);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        view()
                //Pre
                .ifPresent(v -> {

                })
                //View
                .ifPresent(this::loadImage);
    }

    @Override
    public void saveState(Bundle state) {
        state.putSerializable(DeviceType.class.getSimpleName(), deviceType);
    }

    /**
     * Any value of which other than 0 or -1 leaves the screen unchanged. Unlike the no-argument
     * version, the QR path here does not check camera permission.
     */
    public void continueCommissioning(int which) {
        view()
                .ifPresent(view -> {
                    // 0 opens the QR code scanner, -1 (positive button) opens PIN entry
                    if (which == 0) {
                        view.pushFragment(
                                NewDeviceQrCodeScanFragment.newInstance(view.fragmentHandler(), deviceType),
                                FragmentTransition.sliding()
                        );
                    }
                    if (which == -1) {
                        view.pushFragment(
                                NewLockEnterPinFragment.newInstance(view.fragmentHandler(), deviceType),
                                FragmentTransition.sliding()
                        );
                    }
                });
    }
}
