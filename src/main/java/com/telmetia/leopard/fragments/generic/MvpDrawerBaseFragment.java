/*
 * Drawer-capable fragment base that owns a presenter of type T, combining DrawerBaseFragment's
 * activity access with presenter lifecycle forwarding. Each of start, resume, pause, view
 * destruction and state saving is passed to the presenter after the superclass call, only when a
 * presenter exists. Recreation restores the presenter through presenterFrom with the saved bundle.
 * A fresh fragment has none until setPresenter is called.
 */
package com.telmetia.leopard.fragments.generic;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;

import timber.log.Timber;

/**
 * For fragments where DrawerBaseActivity's abilities are required.
 *
 */
public abstract class MvpDrawerBaseFragment<T extends BasePresenter> extends DrawerBaseFragment {

    public T presenter;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restored after super.onCreate, matching MvpBaseFragment's order.
        if (savedInstanceState != null) {
            Timber.d("[%s -- RECREATED]", getClass());
            setPresenter(presenterFrom(savedInstanceState));
        } else {
            Timber.d("[%s -- CREATED]", getClass());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter() != null) {
            // Called after ButterKnife unbinding in BaseFragment, so the presenter must not touch
            // bound views from here.
            presenter().onViewDestroyed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter() != null) {
            presenter().onViewPaused();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter() != null) {
            presenter().onViewResumed();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter() != null) {
            // Whatever the presenter writes here is what presenterFrom receives after recreation.
            presenter().saveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter() != null) {
            presenter().onViewStarted();
        }
    }

    public T presenter() {
        return presenter;
    }

    public void setPresenter(final T basePresenter) {
        this.presenter = basePresenter;
    }

    public abstract T presenterFrom(@Nullable final Bundle savedInstanceState);
}
