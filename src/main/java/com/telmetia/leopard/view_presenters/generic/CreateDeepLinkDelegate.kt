/*
 * Creates deep links through the app-wide deep-link object from MainApp, always passing the
 * application context given at construction. The result reaches the caller through the listener.
 */
package com.telmetia.leopard.view_presenters.generic

import android.content.Context
import app.deeplink.branch.callback.link.LinkCreateListener
import app.deeplink.branch.callback.link.LinkPropertiesData
import com.telmetia.leopard.MainApp

class CreateDeepLinkDelegate(private val applicationContext: Context) {

    fun createDeepLink(linkProperties: LinkPropertiesData, callback: LinkCreateListener) {
        MainApp.getDeepLink().createDeepLink(applicationContext, linkProperties, callback)
    }

}
