/*
 * Reports whether the first lock tour has been shown and presents the quick tour dialog.
 * showQuickTour builds the dialog with a finish callback that forwards to the optional listener,
 * pushes it onto the fragment handler with an appear transition, and then tracks a show event. The
 * event is tagged with an origin: help center when a HelpCenterFragment is already held by the
 * handler, lock screen otherwise.
 */
package com.telmetia.leopard.utilities;

import androidx.fragment.app.FragmentActivity;

import app.reflect.FragmentTransitionInvoker;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.interfaces.FinishTourListener;
import com.telmetia.leopard.ui.fragments.dialogs.QuickTourDialogFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.ui.fragments.settings.HelpCenterFragment;

import app.logging.core.Logger;

public final class QuickTourUtility {

    private QuickTourUtility() {

    }

    /**
     * Reads the settings flag twice, once for the log line and once for the return value.
     */
    public static boolean isTourShown() {
        Logger.v("Tour shown: %s", MainApp.getSettingsInstance().getFirstLockTourShownCOH());
        return MainApp.getSettingsInstance().getFirstLockTourShownCOH();
    }

    public static void showQuickTour(FragmentHandler fragmentHandler,
                                     FinishTourListener finishTourListener,
                                     FragmentActivity activity) {

        // The listener is checked when the tour finishes rather than here, so callers may pass
        // null and the tour still runs.
        QuickTourDialogFragment fragment = QuickTourDialogFragment.Companion.newInstance(fragmentHandler, () -> {
            if(finishTourListener != null){
                finishTourListener.onTourFinished();
            }
        });

        // A null fragment only skips the push; the analytics event below is still tracked.
        if (fragment != null) {
            Logger.v("Showing App Tour");
            fragmentHandler.pushDialog(activity, fragment, FragmentTransitionInvoker.getAppearTransition());
        }

        // Tracked whether or not the tour was shown:
        MainApp
                .getAnalyticsInstance()
                .trackEvent(activity.getString(R.string.category_app_tour),
                                          activity.getString(R.string.action_show_tour),
                                          1L,

                                          bundle -> {

                                              // The origin is decided when the bundle is built, by
                                              // asking the handler whether a HelpCenterFragment is
                                              // present.
                                              bundle.putString(activity.getString(R.string
                                                                                          .event_key_origin),
                                                               fragmentHandler.containsFragment(activity,
                                                                                                HelpCenterFragment.class) ?
                                                                       activity.getString(R.string
                                                                                                  .origin_help_center) :
                                                                       activity.getString(R.string
                                                                                                  .origin_lock_screen));

                                              return bundle;
                                          },
                                          null);
    }

    /**
     * Five page identifiers, in declaration order.
     */
    public enum QuickTourPageID {
        WELCOME_TO_SCHLAGE,
        WHOLE_HOME_CONTROL,
        HOME_AND_LOCK_SETTINGS,
        WORKS_WITH,
        WELCOME_HOME
    }

}
