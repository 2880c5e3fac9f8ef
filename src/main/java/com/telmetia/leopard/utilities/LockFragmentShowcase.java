/*
 * Runs the two feature-discovery tours on a lock fragment: the first-launch tour points at the
 * toolbar's add item, and the first-lock tour steps through the refresh, settings and users views.
 * Each start method checks that the target views exist, builds a TapTargetSequence and attaches a
 * listener. That listener records the tour as shown in settings whether the user finishes it or
 * cancels it. startTourForType picks a tour by its string key, and tourShown reads the matching
 * settings flag, or reports every tour as shown when the showcase feature toggle is off.
 */
package com.telmetia.leopard.utilities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.telmetia.leopard.BuildConfig;
import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.fragments.LockFragment;
import com.telmetia.leopard.utilities.interfaces.FragmentShowcase;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import timber.log.Timber;

// No complicated tour with multiple options at this point, just first launch tour and first lock tour

public class LockFragmentShowcase extends FragmentShowcase<LockFragment> {

    /**
     * Tour keys accepted by startTourForType and tourShown; any other key is turned down by both.
     */
    public static final String FIRST_LAUNCH = "first_launch";
    public static final String FIRST_LOCK = "first_lock";


    /**
     * The fragment must be set before a tour starts, because viewsReady and every target look up
     * their views through its activity.
     */
    public static LockFragmentShowcase newInstance(LockFragment fragment) {

        LockFragmentShowcase t = new LockFragmentShowcase();
        t.setFragment(fragment);
        return t;
    }

    public boolean startFirstLaunchSequence() {
        if (viewsReady(R.id.sense_toolbar)) {
            final Toolbar toolbar = (Toolbar) getFragment().getActivity().findViewById(R.id.sense_toolbar);
            final View add = toolbar.getChildAt(2); // find the view for the "add" menu item
            initSequence(createTarget(add, R.string.feature_discovery_add_lock_title,
                    R.string.feature_discovery_add_lock_message));
        }
        // Reached with no current sequence, for example because viewsReady failed above, the
        // method reports that the tour did not start.
        if (getCurrentSequence() == null) {
            Timber.d("Sequence initialization failed.");
            return false;
        }
        // Finally, set a listener that marks the tour as shown and cleans up once the sequence ends
        getCurrentSequence().listener(new TapTargetSequence.Listener() {
            @Override
            public void onSequenceFinish() {
                // Finishing and cancelling both set the flag, so tourShown reports the
                // first-launch tour as shown after the user ends it either way.
                MainApp.getSettingsInstance().setFirstLaunchTourShown(true);
                cleanup();
            }

            @Override
            public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                // nothing to do here
            }

            @Override
            public void onSequenceCanceled(TapTarget lastTarget) {
                MainApp.getSettingsInstance().setFirstLaunchTourShown(true);
                cleanup();
            }

        }).start();
        return setRunning(true);
    }

    public boolean startFirstLockSequence() {
        // All three views must exist before any target is built; the targets then run in the order
        // refresh, settings, users.
        if (viewsReady(R.id.refresh_status, R.id.lock_settings, R.id.users)) {
            initSequence(createTarget(getFragment().getActivity().findViewById(R.id.refresh_status), R.string.feature_discovery_refresh_status_title,
                    R.string.feature_discovery_refresh_status_message),
                    createTarget(getFragment().getActivity().findViewById(R.id.lock_settings), R.string.feature_discovery_settings_title,
                            R.string.feature_discovery_settings_message),
                    createTarget(getFragment().getActivity().findViewById(R.id.users), R.string.feature_discovery_user_management_title,
                            R.string.feature_discovery_user_management_message));
        }
        if (getCurrentSequence() == null) {
            Timber.d("Sequence initialization failed.");
            return false;
        }
        // Finally, set a listener that marks the tour as shown and cleans up once the sequence ends
        getCurrentSequence().listener(new TapTargetSequence.Listener() {
            @Override
            public void onSequenceFinish() {
                MainApp.getSettingsInstance().setFirstLockTourShown(true);
                cleanup();
            }

            @Override
            public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                // nothing to do here
            }

            @Override
            public void onSequenceCanceled(TapTarget lastTarget) {
                MainApp.getSettingsInstance().setFirstLockTourShown(true);
                cleanup();
            }

        }).start();
        return setRunning(true);
    }

    /**
     * Returns false if the fragment is unavailable or any id has no view in its activity; with no
     * ids given it returns true once the fragment is available.
     */
    public final boolean viewsReady(int... ids) {
        if (!fragmentAvailable()) return false;
        for (int id : ids) {
            if (getFragment().getActivity().findViewById(id) == null) return false;
        }
        return true;
    }

    @Override
    public boolean startTourForType(String tourType) {
        switch (tourType) {
            case FIRST_LAUNCH:
                return startFirstLaunchSequence();

            case FIRST_LOCK:
                return startFirstLockSequence();

            default:
                Timber.d("Unsupported showcase type");
                return false;
        }
    }

    @Override
    public boolean tourShown(String tourType) {
        // With the showcase feature toggle off, every tour type, known or not, is reported as
        // already shown.
        if (!BuildConfig.CONFIG.getApplication().getFeatureToggles().getShowCase()) {
            return true;
        }

        switch (tourType) {
            case FIRST_LAUNCH:
                return MainApp.getSettingsInstance().getFirstLaunchTourShown();

            case FIRST_LOCK:
                return MainApp.getSettingsInstance().getFirstLockTourShown();

            // An unknown type gives false here, and startTourForType also returns false for it, so
            // no tour starts for that type.
            default:
                Timber.d("Unsupported tour type");
                return false;
        }
    }

}
