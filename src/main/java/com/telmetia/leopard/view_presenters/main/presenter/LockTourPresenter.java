/*
 * Decides whether to show the quick tour and shows it through a weakly held view. The decision
 * runs on the io scheduler and the result is delivered on the main thread. The tour is shown only
 * when the device is commissioned, the tour has not been shown before, exactly one cached lock is
 * owned, and LockFragment is the current fragment.
 */
package com.telmetia.leopard.view_presenters.main.presenter;

import androidx.fragment.app.FragmentActivity;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.fragments.LockFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.QuickTourUtility;
import com.telmetia.leopard.view_presenters.main.view.LockTourView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Objects;

import timber.log.Timber;

public class LockTourPresenter {

    /**
     * Held weakly so a pending tour check does not keep the view alive. If the view has been
     * collected when the result arrives, nothing is shown.
     */
    public transient WeakReference<LockTourView> tourView;
    public FragmentHandler mFragmentHandler;
    public FragmentActivity mActivity;

    /**
     * All three fields are set only here. An instance made through the plain constructor has null
     * fields and would fail in shouldShowTour or showTourIfRequired.
     */
    public static LockTourPresenter newInstance(LockTourView tourView, FragmentActivity fragmentActivity,
                                                @NonNull FragmentHandler fragmentHandler) {
        LockTourPresenter lockTourPresenter = new LockTourPresenter();
        lockTourPresenter.tourView = new WeakReference<>(tourView);
        lockTourPresenter.mActivity = fragmentActivity;
        lockTourPresenter.mFragmentHandler = fragmentHandler;
        return lockTourPresenter;
    }

    public final boolean shouldShowTour(boolean isDeviceCommissioned) {

        // No tour needed if we already performed it
        if (!isDeviceCommissioned || QuickTourUtility.isTourShown()) {
            return false;
        }

        // Check the number of owner locks we have
        int ownedLocks = 0;
        // Counts owned locks among the cached locks. Example: one owned lock and two guest locks
        // give 1, so the tour can run; two owned locks give 2, so it does not.
        for (SenseDevice lock : MainApp.getSettingsInstance().getLocks(false)) {
            if (lock.isOwner()) ownedLocks++;
        }
        Timber.d("App Tour: commissioned lock: %d", ownedLocks);

        // Can only you the tour if they have one lock in their profile
        if (ownedLocks == 1) {

            // If the current fragment is one that we expect, continue
            final Class<LockFragment> expect = LockFragment.class;
            // requireNonNull throws when there is no current fragment. That error reaches the
            // subscriber's error handler and is logged as not showing the tour.
            if (expect.equals(Objects.requireNonNull(mFragmentHandler.currentFragmentOf(mActivity)).getClass()))
                return true;
            return false;
        }
        // Multiple locks or other shouldn't influence tour trigger condtions
        else return false;
    }

    public void showTourIfRequired(boolean isDeviceCommissioned) {
        Timber.v("App Tour: isDeviceCommissioned: %s", isDeviceCommissioned);
        // filter turns the Single into a Maybe. A false decision completes empty and runs neither
        // callback, so only an exception reaches the "Not showing tour" log.
        Single.just(isDeviceCommissioned)
                .filter(this::shouldShowTour)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shouldShowTour -> {
                    // Show the quick tour if it hasn't been shown already
                    LockTourView view = tourView.get();
                    if (view != null) {
                        Timber.v("App Tour: Begin Quick Tour");
                        view.showTour();
                    }
                }, throwable -> {
                    Timber.v("App Tour: Not showing tour");
                });
    }
}
