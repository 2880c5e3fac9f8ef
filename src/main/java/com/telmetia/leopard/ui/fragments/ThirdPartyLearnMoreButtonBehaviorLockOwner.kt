/*
 * Button behavior for the lock-owner case. Each hook forwards to ThirdPartyPresenter, passing the
 * resource IDs it was built with. Button 1 sends the presenter's own compliance tag back to it as
 * a third-party click. Button 2 asks the presenter to enable unlocking.
 */
package com.telmetia.leopard.ui.fragments

import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.view_presenters.main.presenter.ThirdPartyPresenter

class ThirdPartyLearnMoreButtonBehaviorLockOwner(
    private val thirdPartyPresenter: ThirdPartyPresenter,
    private val settings: Settings,
    private val linkedPreferencesKey: String,
    private val button1TitleId: Int,
    private val button2TitleId: Int
) : ThirdPartyLearnMoreButtonBehavior {

    override fun onButton1Tapped() {
        thirdPartyPresenter.handleThirdPartyClick(thirdPartyPresenter.thirdPartyComplianceTag)
    }
    override fun onButton2Tapped() {
        thirdPartyPresenter.handleEnableUnlockingClick()
    }

    override fun setButton2Title() {
        thirdPartyPresenter.onSetButton2Title(button2TitleId)
    }

    override fun setButton1Title() {
        // The title is set only when the third party is linked under linkedPreferencesKey.
        // Otherwise nothing is called, and button 1 keeps whatever title it already has.
        if (settings.getThirdPartyLinked(linkedPreferencesKey)) {
            thirdPartyPresenter.onSetButton1Title(button1TitleId)

        }
    }

    override fun setButton2ContentMessage() {
        thirdPartyPresenter.onSetUpdateButton2ContentMessage()

    }

}
