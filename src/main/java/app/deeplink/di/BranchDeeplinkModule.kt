/*
 * Declares a Koin module holding one shared BranchUniversalObject, created on first request.
 */
package app.deeplink.di

import io.branch.indexing.BranchUniversalObject
import org.koin.dsl.module

val alBranchIoDeepLinkComponent = module {
    single { BranchUniversalObject() }
}
