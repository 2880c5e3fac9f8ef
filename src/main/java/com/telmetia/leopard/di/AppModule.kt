/*
 * Hilt module in the singleton component that supplies one shared instance each of analytics,
 * event bus, history repository and settings, with each instance built through that type's own
 * factory or getInstance call.
 */
package com.telmetia.leopard.di

import android.app.Application
import android.content.Context
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.AnalyticsUtility
import com.telmetia.leopard.analytics.SchlageHomeAnalytics
import com.telmetia.leopard.data_store.repository.history.HistoryRepository
import com.telmetia.leopard.data_store.repository.history.HistoryRepositoryFactory
import com.telmetia.leopard.event_bus.EventBus
import com.telmetia.leopard.utilities.Settings
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Main module used to provide Singleton Object's instances to the application
 * Provided instances will help in DI Injection.
 * */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideAnalytics(@ApplicationContext context: Context): SchlageHomeAnalytics {
        // The cast relies on the ApplicationContext qualifier supplying the Application object
        // itself.
        return AnalyticsUtility.getInstance(context as Application)
    }

    @Provides
    @Singleton
    fun provideEventBus(): EventBus {
        return EventBus.getInstance()
    }

    @Provides
    @Singleton
    fun provideHistoryRepository(@ApplicationContext context: Context): HistoryRepository =
        HistoryRepositoryFactory.getHistoryRepository(context,context.getString(R.string.today))

    @Provides
    @Singleton
    fun provideSettings(@ApplicationContext context: Context): Settings =
        Settings.singleton(context)
}
