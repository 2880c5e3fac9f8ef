package com.telmetia.leopard.ui.activities

import app.deeplink.callback.dQESw1
import app.deeplink.branch.callback.link.ty1zP2
import branch.errors.qArk42

import org.json.JSONObject

/**
 * Branch session callback; both callbacks do nothing.
 */
internal class BranchSessionCallback : ty1zP2, dQESw1 {

    /**
     * The created link and any error are ignored.
     */
    override fun onLinkCreate(url: String?, error: qArk42?) {
    }

    /**
     * Init errors are dropped, and the referring parameters are never read.
     */
    override fun onInitFinished(referringParams: JSONObject?, error: qArk42?) {
    }
}
