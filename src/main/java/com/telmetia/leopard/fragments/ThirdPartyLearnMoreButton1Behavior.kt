/*
 * Strategy for the first button on the third-party learn-more screen; its coloring hook defaults
 * to doing nothing.
 */
package com.telmetia.leopard.fragments

interface ThirdPartyLearnMoreButton1Behavior
{
    fun onButton1Tapped()
    fun setButton1BackgroundColor()
    {
        // nothing
    }
}
