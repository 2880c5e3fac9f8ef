/*
 * Presenter for the product picker in lock commissioning. Once the view exists, it gives the view
 * two picture resources. When the user picks a product, it records an analytics event and slides
 * in the lock-installed question screen for that device type. The analytics field is only filled
 * in onCreate, so the start methods rely on onCreate having run first; before that, analytics()
 * returns null.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter;

import android.os.Bundle;

import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.commissioning.CommissioningAnalytics;
import com.telmetia.leopard.model.lock.data.SenseDevice.DeviceType;
import com.telmetia.leopard.ui.fragments.lock_commission.IsLockInstalledFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentTransition;
import com.telmetia.leopard.view_presenters.commissioning.view.ChooseProductView;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;

/**
 * Manage loading image and handling actions
 */

public class ChooseProductPresenter extends BasePresenter<ChooseProductView> {

    public CommissioningAnalytics analytics;

    /**
     * The state is not read; each call returns a new instance whose analytics stay unset until
     * onCreate.
     */
    public static ChooseProductPresenter from(Bundle state) {
        return new ChooseProductPresenter();
    }

    public CommissioningAnalytics analytics() {
        return this.analytics;
    }

    public final void loadImages(ChooseProductView view) {
        view.loadImageEncode(R.drawable.denali_lock_picker);
        view.loadImageSense(R.drawable.sense_lock_picker);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        view()
                //Conditionals
                .ifPresent(v -> {
                    //Pre
                })
                //View
                .ifPresent(this::loadImages);
    }

    /**
     * Tracks the event before pushing the next screen, which is built with DENALI as the device
     * type; both steps run only while a view is attached.
     */
    public void startEncodeCommissioning() {
        view()
                .ifPresent(v -> {
                    analytics().trackEncodeProductChoosenEvent();
                })
                .ifPresent(v -> v.pushFragment(
                        IsLockInstalledFragment.newInstance(v.fragmentHandler(), DeviceType.DENALI),
                        FragmentTransition.sliding()
                ));
    }

    /**
     * Same flow as the Encode path, but the next screen is built with SENSE.
     */
    public void startSenseCommissioning() {
        view()
                .ifPresent(v -> {
                    analytics().trackSenseProductChoosenEvent();
                })
                .ifPresent(v -> v.pushFragment(
                        IsLockInstalledFragment.newInstance(v.fragmentHandler(), DeviceType.SENSE),
                        FragmentTransition.sliding()
                ));
    }

    @Override
    public void onCreate(Bundle state, ChooseProductView view) {
        super.onCreate(state, view);
        this.analytics = new CommissioningAnalytics(view);
    }
}
