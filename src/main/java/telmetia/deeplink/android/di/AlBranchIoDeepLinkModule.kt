/*
 * Koin module supplying one shared BranchUniversalObject, which AlBranchIoDeeplink injects and
 * refills for each link.
 */
package telmetia.deeplink.android.di

import io.branch.indexing.BranchUniversalObject
import org.koin.dsl.module

val alBranchIoDeepLinkComponent = module {
    single {
        BranchUniversalObject()
    }
}
