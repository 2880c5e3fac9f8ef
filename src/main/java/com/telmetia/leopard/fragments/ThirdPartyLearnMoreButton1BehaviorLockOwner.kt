/*
 * Behavior used when the user owns Wi-Fi locks: tapping starts the fragment's third-party
 * handling, and the color hook defers to the interface's empty default.
 */
package com.telmetia.leopard.fragments

class ThirdPartyLearnMoreButton1BehaviorLockOwner(val thirdPartyLearnMoreFragment : ThirdPartyLearnMoreFragment) : ThirdPartyLearnMoreButton1Behavior
{
    override fun onButton1Tapped()
    {
        thirdPartyLearnMoreFragment.handleThirdPartyClick()
    }

    override fun setButton1BackgroundColor()
    {
        super.setButton1BackgroundColor()
    }
}
