/*
 * Gives the deep-link library one object that listens for both link creation and session init, and
 * ignores the URL, the referring parameters and any error in each.
 */
package com.telmetia.leopard.ui.activities

import app.deeplink.callback.InitFinishedListener
import app.deeplink.branch.callback.link.LinkCreateListener
import branch.errors.BranchException

import org.json.JSONObject

/**
 * Branch session callback; both callbacks do nothing.
 */
internal class BranchSessionCallback : LinkCreateListener, InitFinishedListener {

    override fun onLinkCreate(url: String?, error: BranchException?) {
    }

    override fun onInitFinished(referringParams: JSONObject?, error: BranchException?) {
    }
}
