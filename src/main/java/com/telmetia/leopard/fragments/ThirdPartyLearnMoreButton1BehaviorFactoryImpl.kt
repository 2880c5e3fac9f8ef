/*
 * Chooses the button-1 behavior from the owned Wi-Fi lock count in settings; each behavior holds
 * the fragment and calls back into it.
 */
package com.telmetia.leopard.fragments

import com.telmetia.leopard.utilities.Settings

class ThirdPartyLearnMoreButton1BehaviorFactoryImpl : ThirdPartyLearnMoreButton1BehaviorFactory
{
    override fun makeThirdPartyLearnMoreButton1Behavior(settings : Settings, thirdPartyLearnMoreFragment : ThirdPartyLearnMoreFragment) : ThirdPartyLearnMoreButton1Behavior
    {
        // Example: numOwnedWifiLocks = 2 gives the lock-owner behavior; 0 or less gives the
        // not-owner one, whose color hook passes gray.
        val behavior = if (settings.numOwnedWifiLocks > 0)
        {
            ThirdPartyLearnMoreButton1BehaviorLockOwner(thirdPartyLearnMoreFragment)
        }
        else
        {
            ThirdPartyLearnMoreButton1BehaviorNotLockOwner(thirdPartyLearnMoreFragment)
        }

        return behavior
    }
}
