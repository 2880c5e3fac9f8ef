/*
 * Supplies an analytics object to the dependency graph from a context provider. Construction goes
 * through a creator helper because the constructor is private, and get hands the factory to a
 * getter helper. getAnalytics pulls a context from the stored provider on each call and forwards
 * it to provideAnalytics.
 */
package com.telmetia.leopard.di;

import android.content.Context;

import app.reflect.AnalyticsFactoryCreator;
import app.reflect.AnalyticsFactoryGetter;

import com.telmetia.leopard.analytics.SchlageHomeAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideAnalyticsFactory implements Factory {
    private final Provider<Context> contextProvider;

    private AppModule_ProvideAnalyticsFactory(Provider<Context> provider) {
        contextProvider = provider;
    }

    public static AppModule_ProvideAnalyticsFactory create(Provider<Context> provider) throws Throwable {
        return AnalyticsFactoryCreator.newProvideAnalyticsFactory(provider);
    }

    /**
     * Asks the module singleton for the instance, and checkNotNullFromProvides throws instead of
     * returning null, so callers of this method never see null.
     */
    public static SchlageHomeAnalytics provideAnalytics(Context context) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAnalytics(context));
    }

    public SchlageHomeAnalytics getAnalytics() {
        return provideAnalytics(this.contextProvider.get());
    }

    @Override
    public Object get() {
        return AnalyticsFactoryGetter.getAnalytics(this);
    }
}
