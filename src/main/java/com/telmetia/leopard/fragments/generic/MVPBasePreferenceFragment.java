/*
 * Preference-screen base that owns a presenter of type T and forwards the start, resume, pause,
 * view-destruction and state-save callbacks to it, each only when a presenter is set. On
 * recreation, presenterFrom rebuilds the presenter from the saved bundle. On first creation the
 * presenter stays null until a subclass calls setPresenter.
 */
package com.telmetia.leopard.fragments.generic;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telmetia.leopard.fragments.BasePreferenceFragment;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;

import timber.log.Timber;

public abstract class MVPBasePreferenceFragment<T extends BasePresenter> extends BasePreferenceFragment {

    public T presenter;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // Unlike the other MVP bases, the presenter is restored before super.onCreate, so it
        // already exists during the superclass's creation work.
        if (savedInstanceState != null) {
            Timber.d("[%s -- RECREATED]", getClass());
            setPresenter(presenterFrom(savedInstanceState));
        } else {
            Timber.d("[%s -- CREATED]", getClass());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.onViewDestroyed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onViewPaused();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onViewResumed();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            // Saves the presenter's own state into the bundle that presenterFrom receives on
            // recreation.
            presenter.saveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onViewStarted();
        }
    }

    public T presenter() {
        return presenter;
    }

    public void setPresenter(final T basePresenter) {
        this.presenter = basePresenter;
    }

    /**
     * Receives the saved bundle; here it is called only with a non-null one.
     */
    public abstract T presenterFrom(@Nullable final Bundle savedInstanceState);
}
