/*
 * Adapts the Branch SDK to the DeepLink interface, so callers see only their own listener and
 * error types. createDeepLink fills the Koin-provided BranchUniversalObject from AlLinkProperties
 * and asks Branch for a short URL. startSession starts a Branch session for an activity. Both
 * methods forward the SDK's asynchronous result to the caller's listener, converting any
 * BranchError through BranchErrorBridge and passing null on success. startSession uses
 * Branch.getInstance(), so the Branch singleton must already exist, as TelmetiaDeepLink.initialize
 * creates it with getAutoInstance.
 */
package telmetia.deeplink.android

import app.deeplink.di.DeeplinkKoinComponent as AlDeeplinkKoinComponent
import branch.api.BranchApi as DeepLink
import app.reflect.BranchErrorBridge
import app.deeplink.branch.callback.link.LinkCreateListener as AlLinkCreateListener
import app.deeplink.branch.callback.link.AlLinkProperties
import app.deeplink.callback.InitFinishedListener as AlReferralInitListener
import app.deeplink.branch.callback.link.IndexingMode as IndexMode
import app.deeplink.branch.callback.link.toLinkProperties as toBranchIoModel
import android.app.Activity
import android.content.Context
import android.net.Uri
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.util.ContentMetadata
import org.json.JSONObject
import org.koin.core.component.inject

class AlBranchIoDeeplink() : DeepLink, AlDeeplinkKoinComponent {

    /**
     * Reassigned by every createDeepLink call; each pending link reports to its own call's listener.
     */
    lateinit var alBranchLinkCreateListener: AlLinkCreateListener

    /**
     * Session listener, replaced on each startSession and read only when Branch reports, so it
     * must be set before initSession runs.
     */
    lateinit var callback: AlReferralInitListener

    override fun createDeepLink(
        context: Context, linkProperties: AlLinkProperties, callback: AlLinkCreateListener
    ) {
        this.alBranchLinkCreateListener = callback

        // The module declares this object as a single, so every call sets each field anew.
        val branchUniversalObject: BranchUniversalObject by inject()

        branchUniversalObject.setTitle(linkProperties.title)
        branchUniversalObject.setCanonicalIdentifier(linkProperties.canonicalIdentifier)

        // Only PUBLIC makes content public; every other mode, including any added later, falls
        // back to PRIVATE.
        when (linkProperties.indexingMode) {
            IndexMode.PUBLIC -> {
                branchUniversalObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
            }
            else -> {
                branchUniversalObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PRIVATE)
            }
        }

        // A fresh ContentMetadata each call keeps pairs from an earlier link off this one, since
        // the universal object itself is shared.
        val contentMetaData = ContentMetadata()
        linkProperties.contentData.forEach { value ->
            contentMetaData.addCustomMetadata(
                value.first, value.second
            )
        }

        branchUniversalObject.contentMetadata = contentMetaData

        // Returns before the URL exists; the listener is called later by the SDK.
        branchUniversalObject.generateShortUrl(
            context,
            linkProperties.toBranchIoModel(),
            object : Branch.BranchLinkCreateListener {
                override fun onLinkCreate(s: String?, error: BranchError?) {

                    // s is passed on in both branches, so on error the listener still gets
                    // whatever string the SDK supplied.
                    if (error != null) {
                        callback.onLinkCreate(
                            s, BranchErrorBridge.toDeeplinkError(error)
                        )
                    } else {
                        callback.onLinkCreate(s, null)
                    }
                }
            }) }

    override fun startSession(
        callback: AlReferralInitListener, data: Uri?, activity: Activity
    ) {
        this.callback = callback
        // data may be null; it is handed to initSession unchanged along with the activity.
        Branch.getInstance()
            .initSession(object : Branch.BranchReferralInitListener {
                override fun onInitFinished(
                    referringParams: JSONObject?, error: BranchError?
                ) {
                    if (error != null) {
                        // The field is read when the result arrives, so if startSession runs again
                        // first, the newer listener receives this result.
                        this@AlBranchIoDeeplink.callback.onInitFinished(
                            referringParams, BranchErrorBridge.toDeeplinkError(error)
                        )
                    } else {
                        this@AlBranchIoDeeplink.callback.onInitFinished(referringParams, null)
                    }

                }

            }, data, activity)
}
}
