/*
 * Builds the BranchApi implementation for the chosen service provider and configures the shared
 * Branch instance for the application before returning it.
 */
package app.branch.deeplink

import android.app.Application
import branch.api.BranchApi
import branch.api.ServiceProvider
import io.branch.referral.Branch

class DeepLinkClientFactory {

    @JvmOverloads
    fun initialize(alDeepLinkType: ServiceProvider, context: Application, debug: Boolean = false, disableTracking: Boolean = true): BranchApi {
        return when (alDeepLinkType) {
            ServiceProvider.BRANCH_IO -> {
                val branchDeepLinkProvider = BranchDeepLinkProvider()
                // Creates the Branch singleton that BranchDeepLinkProvider later reaches through
                // Branch.getInstance(), so this must run before startSession. Tracking stays
                // disabled unless the caller passes false.
                Branch.getAutoInstance(context)
                    .disableTracking(disableTracking)
                if (debug) { Branch.enableLogging() }
                branchDeepLinkProvider
            }
        }
    }
}
