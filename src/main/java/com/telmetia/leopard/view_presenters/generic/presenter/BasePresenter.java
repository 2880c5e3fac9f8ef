/*
 * Base for every presenter here: it keeps the view and the Rx subscriptions that outlive a single
 * call. onCreate stores the view in a WeakReference, so the presenter does not keep a destroyed
 * view alive, and view() returns an empty RxOptional before onCreate or after the view is
 * collected. The *Safely helpers resolve resources through that optional view and return "", 0 or
 * an empty array when no view or context is available. Subscriptions added through addDisposable
 * are cleared in onViewDestroyed.
 */
package com.telmetia.leopard.view_presenters.generic.presenter;

import android.os.Bundle;

import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import app.logging.core.Logger;

public abstract class BasePresenter<T extends BaseView> {

    public static final String PRESENTER_TYPE = "presenter_type";

    /**
     * Null until onCreate runs; view() checks for that case.
     */
    private WeakReference<T> viewRef;
    /**
     * clear() in onViewDestroyed disposes everything added here, and the container stays usable
     * for later additions.
     */
    protected final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void onCreate(final Bundle savedInstanceState, final T view) {
        this.viewRef = new WeakReference<>(view);

        Logger.v("[%s] presenting view [%s]", getClass().getSimpleName(), view.getClass().getSimpleName());
    }

    public void onViewCreated() {}

    public void onViewStop() {}

    public void onViewPaused() {}

    public void onViewResumed() {}

    public void onViewDestroyed() {
        this.mCompositeDisposable.clear();
    }

    public void onViewStarted() {}

    public void saveState(final Bundle outState) {
        // Records the concrete presenter class under PRESENTER_TYPE. Subclasses call super first
        // and then add their own entries, as the Wi-Fi adapter presenter does with its bridge.
        outState.putSerializable(PRESENTER_TYPE, this.getClass());
    }

    public RxOptional<T> view() {
        return RxOptional.maybe(this.viewRef != null ? this.viewRef.get() : null);
    }

    /**
     * Returns "" when the view is gone or has no context, so callers never have to handle a
     * missing view.
     */
    public String getStringSafely(final int stringResourceId) {
        return view()
                .mapIfPresent(v -> v.getContext() != null ? v.getContext().getString(stringResourceId) : "")
                .or("")
                .get();
    }

    public int getIntegerSafely(final int integerResourceId) {
        return view()
                .mapIfPresent(v -> v.getContext() != null ? v.getContext().getResources().getInteger(integerResourceId) : 0)
                .or(0)
                .get();
    }

    public String[] getStringArraySafely(final int arrayResourceId) {
        return view()
                .mapIfPresent(v -> v.getContext() != null ? v.getContext().getResources().getStringArray(arrayResourceId) : new String[0])
                .or(new String[0])
                .get();
    }

    /**
     * Same fallback as the single-argument form; the objects fill the format placeholders of the
     * resource string.
     */
    public String getStringSafely(final int stringResourceId, final Object... objects) {
        return view()
                .mapIfPresent(v -> v.getContext() != null ? v.getContext().getString(stringResourceId, objects) : "")
                .or("")
                .get();
    }

    protected void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    /**
     * Returns false by default; subclasses override it to handle back presses themselves.
     */
    public boolean onBackPressed() {
        return false;
    }
}
