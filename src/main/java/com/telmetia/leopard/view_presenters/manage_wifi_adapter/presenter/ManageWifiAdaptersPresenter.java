/*
 * Drives a bridge management screen and forwards each lifecycle callback it overrides to an owned
 * WFASyncPresenter after running its own. linkLock and settings take the bridge the view reports
 * as focused and, when there is one, push the linked locks or settings screen with a modal
 * transition, while onAddNewDevice pushes the commissioning screen with a sliding one. State
 * saving is left entirely to the sync presenter.
 */
package com.telmetia.leopard.view_presenters.manage_wifi_adapter.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import static app.reflect.FragmentTransitionFactory.slidingTransition;
import static app.reflect.FragmentTransitionModalInvoker.modalTransition;
import static app.reflect.MaybeLoggerBridge.maybeLogger;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.ui.fragments.wfa.LinkedLocksFragment;
import com.telmetia.leopard.ui.fragments.wfa.NewBridgeFindPinFragment;
import com.telmetia.leopard.ui.fragments.wfa.WFASettingsFragment;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.manage_wifi_adapter.view.ManageWFAView;

import io.reactivex.Maybe;

public class ManageWifiAdaptersPresenter extends BasePresenter<ManageWFAView> {
    /**
     * Created with the presenter and never replaced, so the same instance receives every forwarded
     * lifecycle call and is what syncPresenter returns.
     */
    private final WFASyncPresenter syncPresenter = new WFASyncPresenter();

    private ManageWifiAdaptersPresenter() {
    }

    /**
     * Empty when no view is attached or the view reports no focused bridge; linkLock and settings
     * then push nothing.
     */
    private Maybe<WebBridge> focusedWifiAdapter() {
        return view().flatMap(ManageWFAView::focusedWifiAdapter);
    }

    /**
     * Both from and presenter build the same fresh instance and take no input.
     */
    public static ManageWifiAdaptersPresenter from() {
        return new ManageWifiAdaptersPresenter();
    }

    public static ManageWifiAdaptersPresenter presenter() {
        return new ManageWifiAdaptersPresenter();
    }

    public void linkLock() {
        // The push runs as a side effect inside flatMap; the logger subscriber only starts the
        // chain and records its outcome.
        focusedWifiAdapter()
                .flatMap(wfa -> view()
                        .ifPresent(view -> view.pushFragment(
                                LinkedLocksFragment.newInstance(view.fragmentHandler(), wfa),
                                modalTransition()
                        ))
                )
                .subscribe(maybeLogger());
    }

    public void onAddNewDevice() {
        view().ifPresent(view ->
                view.pushFragment(
                        NewBridgeFindPinFragment
                                .newInstance(view.fragmentHandler())
                                .newWfaCommissioning(),
                        slidingTransition()
                )
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState, ManageWFAView view) {
        super.onCreate(savedInstanceState, view);
        // The sync presenter gets the same bundle and view, so both work on one screen.
        syncPresenter().onCreate(savedInstanceState, view);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        view().ifPresent(view -> view.setTitleWithNoMutation(getStringSafely(R.string.drawer_bridge)));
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
    public void saveState(@NonNull final Bundle bundle) {
        // This presenter has no state of its own to store beyond the sync presenter, which writes
        // to the bundle.
        syncPresenter.saveState(bundle);
    }

    public void settings() {
        focusedWifiAdapter()
                .flatMap(wfa -> view()
                        .ifPresent(view -> view.pushFragment(
                                WFASettingsFragment.newInstance(view.fragmentHandler(), wfa),
                                modalTransition()
                        ))
                ).subscribe(maybeLogger());
    }

    public WFASyncPresenter syncPresenter() {
        return syncPresenter;
    }
}
