package app.deeplink.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Lookups stay apart from any globally started Koin, so startKoin is not required.
 */
interface DeeplinkKoinComponent : KoinComponent {
    // Resolves dependencies from the deeplink module's own Koin application
    override fun getKoin(): Koin = alDeeplinkKoinApp.koin
}
