package branch.api

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.deeplink.callback.InitFinishedListener
import app.deeplink.branch.callback.link.LinkCreateListener
import app.deeplink.branch.callback.link.AlLinkProperties

interface BranchApi {

    /**
     * Creates a deep link.
     *
     * @param context  The context.
     * @param linkProperties  [AlLinkProperties] The properties of the link.
     * @param callback  [LinkCreateListener] The callback that receives the created link or the error.
     */
    fun createDeepLink(
        context: Context,
        linkProperties: AlLinkProperties,
        callback: LinkCreateListener
    )

    /**
     * Starts a session for the given activity using the incoming link data in data; the outcome is
     * reported through callback.
     */
    fun startSession(callback: InitFinishedListener, data: Uri?, activity: Activity)
}
