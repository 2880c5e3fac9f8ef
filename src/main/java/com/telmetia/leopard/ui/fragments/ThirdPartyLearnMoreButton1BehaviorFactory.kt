/*
 * Picks the button behavior for a third-party learn-more page from the presenter's page title and
 * lock counts in Settings. Three flags are computed up front and then checked in order. Only the
 * third flag produces ThirdPartyLearnMoreButtonBehaviorLockOwner; every other outcome comes from
 * ThirdPartyLearnMoreButtonLockFactory, cast to the interface.
 */
package com.telmetia.leopard.ui.fragments

import app.reflect.ThirdPartyLearnMoreButtonLockFactory
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.view_presenters.main.presenter.ThirdPartyPresenter

class ThirdPartyLearnMoreButton1BehaviorFactory {

    fun makeThirdPartyLearnMoreButton1Behavior(settings: Settings, thirdPartyPresenter: ThirdPartyPresenter,
                                               linkedPreferencesKey: String, button1TitleId: Int, button2TitleId: Int): ThirdPartyLearnMoreButtonBehavior {
        // True when the title equals the first header string and containsUnsupportedLocks()
        // returns 0.
        val shouldDisplayAirbnbNotSupportedBehavior = thirdPartyPresenter.pageTitle == MainApp.getInstance().getString(R.string.airbnb_header_text)
                && settings.containsUnsupportedLocks() == 0

        // The two resource titles are uppercased before the exact comparison, so the page title
        // must also be uppercase to match.
        val shouldDisplayLocalUnlockOnlyBehavior = (thirdPartyPresenter.pageTitle == MainApp.getInstance().getString(R.string.google_assistant_title).uppercase()
                || thirdPartyPresenter.pageTitle  == MainApp.getInstance().getString(R.string.amazon_alexa_title).uppercase())
                && settings.isOnlyRemoteWaltonLockCommissioned
        // On the learn-more app title page, this needs numOwnedEncodeFamilyWifiLocks > 0; on any
        // other title, it needs numOwnedWifiLocks > 0. For example, another title with
        // numOwnedWifiLocks = 2 gives true.
        val shouldDisplayNotUnlockAndAccessCodeNotSupportedBehavior =
            (thirdPartyPresenter.pageTitle == MainApp.getInstance().getString(R.string.learn_more_ring_app_title) && settings.numOwnedEncodeFamilyWifiLocks > 0) || (thirdPartyPresenter.pageTitle != MainApp.getInstance().getString(R.string.learn_more_ring_app_title) && settings.numOwnedWifiLocks > 0)
        // The first, second and last branches make the same call. So the result is the lock-owner
        // behavior exactly when the third flag is true and the first two are false.
        if (shouldDisplayAirbnbNotSupportedBehavior){
            // Airbnb
            return ThirdPartyLearnMoreButtonLockFactory.newThirdPartyLearnMoreButtonLock(thirdPartyPresenter) as ThirdPartyLearnMoreButtonBehavior
        } else if(shouldDisplayLocalUnlockOnlyBehavior){
            // Google Assistant / Amazon Alexa
            return ThirdPartyLearnMoreButtonLockFactory.newThirdPartyLearnMoreButtonLock(thirdPartyPresenter) as ThirdPartyLearnMoreButtonBehavior
        } else if (shouldDisplayNotUnlockAndAccessCodeNotSupportedBehavior) {
            return ThirdPartyLearnMoreButtonBehaviorLockOwner(thirdPartyPresenter, settings, linkedPreferencesKey, button1TitleId, button2TitleId)

        }  else {
            // The cast throws ClassCastException if the returned object does not implement
            // ThirdPartyLearnMoreButtonBehavior.
            return ThirdPartyLearnMoreButtonLockFactory.newThirdPartyLearnMoreButtonLock(thirdPartyPresenter) as ThirdPartyLearnMoreButtonBehavior
        }
    }

}
