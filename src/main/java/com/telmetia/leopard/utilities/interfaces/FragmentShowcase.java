package com.telmetia.leopard.utilities.interfaces;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.StringRes;

import com.telmetia.leopard.ui.fragments.generic.BaseFragment;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * @param <T> - Fragment type which the Showcase would be branded for
 * @detail This class is used to control the tour of the provided user interface elements
 */
public abstract class FragmentShowcase<T extends BaseFragment> {

    public TapTargetSequence mCurrentSequence;
    public boolean mSequenceRunning;
    /**
     * Held weakly so the showcase does not keep the fragment alive. getFragment returns null once
     * it has been collected.
     */
    public WeakReference<T> mFragment;

    public FinishListener finishListener;

    /**
     * Method used to clean out any used resource references
     */
    public void cleanup() {

        // State is cleared before the listener runs, so the listener sees isRunning false and may
        // start another tour.
        mCurrentSequence = null;
        mSequenceRunning = false;

        if (finishListener == null) {
            Timber.d("No finish listener");
            return;
        }

        finishListener.onShowcaseFinished();
    }

    /**
     * Constructs a {@link TapTarget} instance used to create the specified ui icon
     *
     * @param targetView       - View
     * @param titleResource    - String resource
     * @param messageResource  - String resource
     * @return A cancelable {@link TapTarget} with a black dim color.
     *
     * @throws IllegalStateException    if a reference to the fragment was not set
     * @throws IllegalArgumentException if target view was not provided
     */
    public TapTarget createTarget(View targetView,
                                  @StringRes int titleResource,
                                  @StringRes int messageResource) {

        // Only the fragment's presence is checked. The strings are resolved from the target view's
        // own resources.
        if (getFragment() == null) {
            throw new IllegalStateException("No lock fragment instance");
        }

        if (targetView == null) {
            throw new IllegalArgumentException("Must provide targetView");
        }

        Resources resources = targetView.getResources();

        return TapTarget.forView(targetView,
                resources.getString(titleResource),
                resources.getString(messageResource))
                .cancelable(true)
                .dimColor(android.R.color.black);
    }

    /**
     * Attach a finish listener to the current showcase [build] instance.
     * @param l - FinishListener instance
     * @return - FragmentShowcase instance
     */
    public FragmentShowcase<T> finishListener(FinishListener l) {

        finishListener = l;

        return this;
    }

    /**
     * A finishing activity counts as unavailable, even while the fragment reference is still held.
     */
    public boolean fragmentAvailable() {

        return getFragment() != null &&
                getFragment().getActivity() != null &&
                !getFragment().getActivity().isFinishing();
    }

    /**
     * Method used to get a reference to the actively running tour sequence
     * @return - {@link TapTargetSequence}
     */
    public TapTargetSequence getCurrentSequence() {
        return mCurrentSequence;
    }

    /**
     * Getter for fragment instance reference
     *
     * @return - T
     */
    public T getFragment() {

        // Throws NullPointerException if setFragment was never called.
        return mFragment.get();
    }

    /**
     * Builds the current tour sequence from the provided targets
     * @param targets - {@link TapTarget} instance provided
     */
    public void initSequence(TapTarget... targets) {

        // With no targets, any previously built sequence is left unchanged.
        if (targets.length == 0) {
            Timber.d("No targets");
            return;
        }

        if (getFragment() == null) {
            Timber.d("No fragment");
            return;
        }

        // Tapping the outer circle counts as a cancel, and a cancel ends the whole sequence. The
        // sequence is only built here, not started.
        mCurrentSequence = new TapTargetSequence(getFragment().getActivity())
                .targets(targets)
                .considerOuterCircleCanceled(true)
                .continueOnCancel(false);
    }

    /**
     * Checks if there is a running sequence
     * @return boolean value on if it is active or not
     */
    public boolean isRunning() {
        return mSequenceRunning;
    }

    /**
     * Used to indicate which view was the object of showcase.
     * @param currentFragment - T extends BaseFragment instance
     */
    public void setFragment(T currentFragment) {

        mFragment = new WeakReference<>(currentFragment);
    }

    /**
     * Sets whether a sequence is running
     * @return the new running state
     */
    public boolean setRunning(boolean isRunning) {

        // start only reads this flag. It changes only here or through cleanup.
        mSequenceRunning = isRunning;

        return mSequenceRunning;
    }

    /**
     * Method used to start the sequence provided the minimal requirements are satisfied.
     * If there is no other tour currently running and the fragment is still visible, then
     * that specific tour will be bootstrapped.
     *
     * @param tourType - tour name
     * @return result of {@link #startTourForType(String)}, or false if the tour was not started
     */
    public boolean start(String tourType) {

        // Abort if tour is already running
        if (isRunning()) {
            Timber.d("Tour already running; cancel or complete before starting");
            return false;
        }

        // If reference to fragment reference is not available then abort
        if (!fragmentAvailable() || !getFragment().isVisible()) {
            Timber.d("Fragment is no longer visible, aborting");
            return false;
        }

        // Bootstrap the tour
        return startTourForType(tourType);
    }

    /**
     * Its result is returned by start as is.
     */
    public abstract boolean startTourForType(String tourType);

    public abstract boolean tourShown(String tourType);

    public interface FinishListener {

        void onShowcaseFinished();
    }
}
