/*
 * Builds the button-1 strategy for a given learn-more fragment from the current settings, keeping
 * that choice out of the fragment.
 */
package com.telmetia.leopard.fragments

import com.telmetia.leopard.utilities.Settings

interface ThirdPartyLearnMoreButton1BehaviorFactory
{
    fun makeThirdPartyLearnMoreButton1Behavior(settings : Settings, thirdPartyLearnMoreFragment : ThirdPartyLearnMoreFragment) : ThirdPartyLearnMoreButton1Behavior
}
