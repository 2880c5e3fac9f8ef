/*
 * Single-method callback receiving referring parameters as JSON or a BranchException, both
 * nullable.
 */
package app.deeplink.callback

import branch.errors.BranchException
import org.json.JSONObject

fun interface InitFinishedListener {
    fun onInitFinished(referringParams: JSONObject?, error: BranchException?)
}
