/*
 * Gives the dependency graph a history repository built from a context. create passes the context
 * provider to a creator helper, and get routes the call through a getter helper.
 * getHistoryRepository reads the provider afresh on every call and feeds that context into
 * provideHistoryRepository.
 */
package com.telmetia.leopard.di;

import android.content.Context;

import app.reflect.HistoryRepositoryFactoryCreator;
import app.reflect.HistoryRepositoryFactoryGetter;

import com.telmetia.leopard.data_store.repository.history.HistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideHistoryRepositoryFactory implements Factory {
    private final Provider<Context> contextProvider;

    private AppModule_ProvideHistoryRepositoryFactory(Provider<Context> provider) {
        contextProvider = provider;
    }

    public static AppModule_ProvideHistoryRepositoryFactory create(Provider<Context> provider) throws Throwable {
        return HistoryRepositoryFactoryCreator.newProvideHistoryRepositoryFactory(provider);
    }

    public static HistoryRepository provideHistoryRepository(Context context) {
        // The module singleton builds the repository, and checkNotNullFromProvides turns a null
        // result into an exception rather than returning it.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideHistoryRepository(context));
    }

    public HistoryRepository getHistoryRepository() {
        // No result is cached, so repeated calls ask the module again each time.
        return provideHistoryRepository(this.contextProvider.get());
    }

    @Override
    public Object get() {
        return HistoryRepositoryFactoryGetter.getHistoryRepository(this);
    }
}
