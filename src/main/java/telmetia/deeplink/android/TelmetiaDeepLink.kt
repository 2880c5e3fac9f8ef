/*
 * Builds the DeepLink for the requested provider; for BRANCH_IO it creates the Branch singleton
 * from the Application, applies tracking and debug flags, and returns an AlBranchIoDeeplink.
 */
package telmetia.deeplink.android

import branch.api.ServiceProvider as AlDeepLinkType
import branch.api.BranchApi as DeepLink
import android.app.Application
import io.branch.referral.Branch

class TelmetiaDeepLink {
    @JvmOverloads
    fun initialize(
        alDeepLinkType: AlDeepLinkType,
        context: Application,
        debug: Boolean = false,
        disableTracking: Boolean = true
    ): DeepLink {

        return when (alDeepLinkType) {
            AlDeepLinkType.BRANCH_IO -> {
                AlBranchIoDeeplink().also {
                    // Tracking stays disabled unless callers pass false.
                    Branch.getAutoInstance(context).disableTracking(disableTracking)

                    if (debug) {
                        Branch.enableDebugMode()
                    }
                }
            }
        }
    }
}
