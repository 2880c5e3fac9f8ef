/*
 * Builds a standalone Koin application from the Branch module; DeeplinkKoinComponent resolves
 * dependencies through it.
 */
package app.deeplink.di

import org.koin.dsl.koinApplication

val alDeeplinkKoinApp = koinApplication {
    modules(
        alBranchIoDeepLinkComponent,
    )
}
