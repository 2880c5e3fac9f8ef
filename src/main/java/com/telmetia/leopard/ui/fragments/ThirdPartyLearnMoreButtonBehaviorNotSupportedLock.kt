/*
 * Button behavior that greys out button 1 and, on tap, shows a dialog saying linking needs the
 * lock owner. The button 2 hooks keep the interface's no-op defaults.
 */
package com.telmetia.leopard.ui.fragments

import android.graphics.Color
import com.telmetia.leopard.view_presenters.main.presenter.ThirdPartyPresenter

class ThirdPartyLearnMoreButtonBehaviorNotSupportedLock(private val thirdPartyPresenter: ThirdPartyPresenter) :
    ThirdPartyLearnMoreButtonBehavior {
    override fun onButton1Tapped() {
        thirdPartyPresenter.displayCannotLinkUnlessLockOwnerDialog()
    }


    override fun setButton1BackgroundColor() {
        thirdPartyPresenter.onSetButton1BackgroundColor(Color.GRAY)

    }

}
