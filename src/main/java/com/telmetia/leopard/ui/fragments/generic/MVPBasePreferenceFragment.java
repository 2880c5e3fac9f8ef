/*
 * Forwards fragment lifecycle events to an optional presenter for preference screens. After each
 * superclass call it notifies the presenter of start, resume, pause, view destruction and state
 * saving. Every hook is skipped while the presenter is null.
 */
package com.telmetia.leopard.ui.fragments.generic;

import android.os.Bundle;

import androidx.annotation.CallSuper;

import app.reflect.MvpBasePreferenceFragmentPresenterInvoker;
import app.logging.core.Logger;

import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;

@SuppressWarnings("unused")
public abstract class MVPBasePreferenceFragment<T extends BasePresenter> extends BasePreferenceFragment {
    private T presenter;

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        // On recreation, the presenter rebuilt by presenterFrom is handed to
        // MvpBasePreferenceFragmentPresenterInvoker before super.onCreate runs. In
        // PreferenceFragmentCompat, super.onCreate is where onCreatePreferences is called.
        if (savedInstanceState != null) {
            Logger.d("[%s -- RECREATED]", this.getClass());
            MvpBasePreferenceFragmentPresenterInvoker.setPresenter(this, presenterFrom(savedInstanceState));
        } else {
            Logger.d("[%s -- CREATED]", this.getClass());
        }
        super.onCreate(savedInstanceState);
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass has already set binding to null.
        if (this.presenter != null) {
            this.presenter.onViewDestroyed();
        }
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        if (this.presenter != null) {
            this.presenter.onViewPaused();
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        if (this.presenter != null) {
            this.presenter.onViewResumed();
        }
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.presenter != null) {
            this.presenter.saveState(outState);
        }
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        if (this.presenter != null) {
            this.presenter.onViewStarted();
        }
    }

    protected T presenter() {
        return this.presenter;
    }

    /**
     * Called only when onCreate receives a non-null saved state.
     */
    public abstract T presenterFrom(Bundle bundle);

    protected void setPresenter(T presenter) {
        this.presenter = presenter;
    }
}
