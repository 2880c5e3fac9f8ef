/*
 * Behavior used when the user owns no Wi-Fi locks: tapping shows the fragment's dialog saying
 * linking needs lock ownership, and the color hook asks the fragment to paint the button gray.
 */
package com.telmetia.leopard.fragments

import android.graphics.Color

class ThirdPartyLearnMoreButton1BehaviorNotLockOwner(val thirdPartyLearnMoreFragment : ThirdPartyLearnMoreFragment) : ThirdPartyLearnMoreButton1Behavior
{
    override fun onButton1Tapped()
    {
        thirdPartyLearnMoreFragment.displayCannotLinkUnlessLockOwnerDialog()
    }

    override fun setButton1BackgroundColor()
    {
        thirdPartyLearnMoreFragment.onSetButton1BackgroundColor(Color.GRAY)
    }
}
