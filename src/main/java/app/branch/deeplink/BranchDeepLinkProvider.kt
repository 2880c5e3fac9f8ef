/*
 * Adapts the Branch SDK to the BranchApi interface. startSession stores the init listener and
 * starts a Branch session. createDeepLink fills a Koin-injected BranchUniversalObject from
 * AlLinkProperties and requests a short URL. Both paths finish asynchronously: Branch later calls
 * small listeners built here, which turn any BranchError into the deeplink error type through
 * BranchErrorBridge and pass the result to the stored callbacks.
 */
package app.branch.deeplink

import android.app.Activity
import android.content.Context
import android.net.Uri
import branch.api.BranchApi
import app.deeplink.callback.InitFinishedListener
import app.deeplink.branch.callback.link.IndexingMode
import app.deeplink.branch.callback.link.LinkCreateListener
import app.deeplink.branch.callback.link.AlLinkProperties
import app.deeplink.branch.callback.link.toLinkProperties
import app.deeplink.di.DeeplinkKoinComponent
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.util.ContentMetadata
import org.json.JSONObject
import org.koin.core.component.inject
import app.reflect.BranchErrorBridge

class BranchDeepLinkProvider : BranchApi, DeeplinkKoinComponent {
    /**
     * Set only by startSession, so an init result that arrives before that call would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: InitFinishedListener
    /**
     * All link requests share this field. It is written when a request starts and written again
     * inside each result listener, just before it is read.
     */
    private lateinit var alBranchLinkCreateListener: LinkCreateListener

    override fun startSession(
        callback: InitFinishedListener,
        data: Uri?,
        activity: Activity
    ) {
        this.callback = callback
        Branch.getInstance().initSession(createInitListener(), data, activity)
    }

    override fun createDeepLink(context: Context, linkProperties: AlLinkProperties, callback: LinkCreateListener) {
        // Each call's listener is captured with its own request, so every result reaches its own caller.
        alBranchLinkCreateListener = callback
        // Lazy Koin delegate; the object is resolved on its first access on the next line.
        val branchUniversalObject by inject<BranchUniversalObject>()
        branchUniversalObject.title = linkProperties.title
        branchUniversalObject.canonicalIdentifier = linkProperties.canonicalIdentifier
        // Any mode other than PUBLIC falls back to PRIVATE indexing.
        when (linkProperties.indexingMode) {
            IndexingMode.PUBLIC -> {
                branchUniversalObject.contentIndexingMode = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC
            }
            else -> {
                branchUniversalObject.contentIndexingMode = BranchUniversalObject.CONTENT_INDEX_MODE.PRIVATE
            }
        }
        val contentMetadata = ContentMetadata()
        // Each pair becomes one custom metadata entry, with the key first. An empty list leaves
        // the metadata empty, and the list that map returns is discarded.
        linkProperties.contentData.map {
            contentMetadata.addCustomMetadata(it.first, it.second)
        }
        branchUniversalObject.contentMetadata = contentMetadata
        // Branch delivers the short URL asynchronously through the listener built below, not as
        // the return value of this call.
        branchUniversalObject.generateShortUrl(context, linkProperties.toLinkProperties(), createLinkCreateListener(callback))
    }

    private fun createInitListener(): Branch.BranchReferralInitListener {
        return Branch.BranchReferralInitListener { referringParams, error ->
            handleInitResult(referringParams, error)
        }
    }

    private fun handleInitResult(referringParams: JSONObject?, error: BranchError?) {
        // The referring params are forwarded as given in both branches and may be null; only the
        // error argument differs, converted or null.
        if (error != null) {
            callback.onInitFinished(referringParams, BranchErrorBridge.toDeeplinkError(error))
        } else {
            callback.onInitFinished(referringParams, null)
        }
    }

    private fun createLinkCreateListener(callback: LinkCreateListener): Branch.BranchLinkCreateListener {
        return Branch.BranchLinkCreateListener { url, error ->
            alBranchLinkCreateListener = callback
            handleLinkCreateResult(url, error)
        }
    }

    private fun handleLinkCreateResult(url: String?, error: BranchError?) {
        if (error != null) {
            alBranchLinkCreateListener.onLinkCreate(url, BranchErrorBridge.toDeeplinkError(error))
        } else {
            alBranchLinkCreateListener.onLinkCreate(url, null)
        }
    }
}
