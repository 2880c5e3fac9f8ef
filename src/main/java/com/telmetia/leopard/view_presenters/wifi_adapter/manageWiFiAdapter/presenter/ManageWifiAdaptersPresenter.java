/*
 * Presenter for the Wi-Fi adapter list screen. It owns a WFASyncPresenter and forwards its
 * lifecycle calls, creation and saved state to it. linkLock and settings take the view's focused
 * adapter and push a modal fragment for it, and onAddNewDevice pushes the PIN-finding
 * commissioning flow. Because onCreate hands the same view to the sync presenter, which loads the
 * device list when the view starts, a ManageWFAView must also serve as that presenter's view.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.manageWiFiAdapter.presenter;

import android.os.Bundle;

import com.telmetia.leopard.fragments.LinkedLocksFragment;
import com.telmetia.leopard.fragments.NewBridgeFindPinFragment;
import com.telmetia.leopard.fragments.WFASettingsFragment;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.rx.Subscribers;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.wifi_adapter.manageWiFiAdapter.view.ManageWFAView;

public class ManageWifiAdaptersPresenter extends BasePresenter<ManageWFAView> {

    public final WFASyncPresenter syncPresenter;

    public ManageWifiAdaptersPresenter() {
        syncPresenter = new WFASyncPresenter();
    }

    public static ManageWifiAdaptersPresenter from(Bundle savedInstanceState) {
        // Ignores the bundle; the only saved state is the sync presenter's, which is handed to it
        // in onCreate.
        return new ManageWifiAdaptersPresenter();
    }

    public static ManageWifiAdaptersPresenter presenter() {
        return new ManageWifiAdaptersPresenter();
    }
    public void linkLock() {
        // With no view or no focused adapter, the Maybe stays empty and nothing is pushed; the
        // logger subscriber receives whatever ends the chain.
        view().flatMap(ManageWFAView::focusedWifiAdapter)
                .flatMap(ma -> view().ifPresent(v -> v.pushFragment(LinkedLocksFragment.newInstance(v.fragmentHandler(), ma),
                        FragmentTransition.modal())))
                .subscribe(Subscribers.withMaybeLogger());
    }

    public void onAddNewDevice() {
        view().ifPresent(view -> view.pushFragment(NewBridgeFindPinFragment.newInstance(view.fragmentHandler())
                        .newWfaCommissioning(),
                FragmentTransition.sliding()));
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        view().ifPresent(ManageWFAView::showWFAWillBridgeCount);
        syncPresenter().onViewCreated();
    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        syncPresenter().onViewDestroyed();
    }

    @Override
    public void onViewPaused() {
        super.onViewPaused();
        syncPresenter().onViewPaused();
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        syncPresenter().onViewResumed();
    }

    @Override
    public void onViewStarted() {
        super.onViewStarted();
        syncPresenter().onViewStarted();
    }

    @Override
    public void saveState(Bundle outState) {
        // Writes only the sync presenter's state; nothing of this presenter is saved.
        syncPresenter.saveState(outState);
    }

    public void settings() {
        view().flatMap(ManageWFAView::focusedWifiAdapter)
                .flatMap(wa -> view().ifPresent(v -> v.pushFragment(WFASettingsFragment.newInstance(v.fragmentHandler(), wa),
                        FragmentTransition.modal())))
                .subscribe(Subscribers.withMaybeLogger());
    }

    public WFASyncPresenter syncPresenter() {
        return syncPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, ManageWFAView view) {
        super.onCreate(savedInstanceState, view);

        syncPresenter().onCreate(savedInstanceState, view);
    }

}
