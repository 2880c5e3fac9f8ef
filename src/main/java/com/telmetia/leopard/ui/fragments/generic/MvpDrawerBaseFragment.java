/*
 * Forwards lifecycle events to an optional presenter in the same order as the plain fragment
 * variant. The superclass runs first in every hook, and the presenter is told about start, resume,
 * pause, view destruction and saving only when presenter() is non-null. On recreation, onCreate
 * rebuilds the presenter through presenterFrom and hands it to
 * MvpDrawerBaseFragmentPresenterInvoker.
 */
package com.telmetia.leopard.ui.fragments.generic;

import android.os.Bundle;

import androidx.annotation.CallSuper;

import app.reflect.MvpDrawerBaseFragmentPresenterInvoker;
import app.logging.core.Logger;

import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;

@SuppressWarnings("unused")
public abstract class MvpDrawerBaseFragment<T extends BasePresenter> extends BaseFragment {
    private T presenter;

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is restored from saved state only after the superclass onCreate has
        // finished.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Logger.d("[%s -- RECREATED]", this.getClass());
            MvpDrawerBaseFragmentPresenterInvoker.setPresenter(this, presenterFrom(savedInstanceState));
        } else {
            Logger.d("[%s -- CREATED]", this.getClass());
        }
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is told that the view is gone, but the fragment and presenter both stay
        // alive.
        if (presenter() != null) presenter().onViewDestroyed();
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
        if (presenter() != null) presenter().onViewPaused();
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        if (presenter() != null) presenter().onViewResumed();
    }

    @Override
    @CallSuper
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's state goes into the same bundle that presenterFrom later receives on
        // recreation.
        if (presenter() != null) presenter().saveState(outState);
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        if (presenter() != null) presenter().onViewStarted();
    }

    protected T presenter() {
        return this.presenter;
    }

    /**
     * Creates the Presenter when the Fragment is recreated by the Android System
     * from the given saved state.
     */
    public abstract T presenterFrom(Bundle savedInstanceState);

    /**
     * On first creation nothing assigns the presenter, so subclasses must call this for the
     * lifecycle forwarding to happen.
     */
    protected void setPresenter(T presenter) {
        this.presenter = presenter;
    }
}
