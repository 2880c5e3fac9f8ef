/*
 * Single-method callback receiving a created link URL or a BranchException, both nullable.
 */
package app.deeplink.branch.callback.link

import branch.errors.BranchException

fun interface LinkCreateListener {
    fun onLinkCreate(url: String?, error: BranchException?)
}
