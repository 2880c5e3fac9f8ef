/*
 * Provides the settings object to the dependency graph, resolving a context from the stored
 * provider on every get and passing it to the module singleton. Instances come only from a creator
 * helper because the constructor is private.
 */
package com.telmetia.leopard.di;

import android.content.Context;

import app.reflect.SettingsFactoryCreator;

import com.telmetia.leopard.utilities.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideSettingsFactory implements Factory<Settings> {
    private final Provider<Context> contextProvider;

    private AppModule_ProvideSettingsFactory(Provider<Context> provider) {
        contextProvider = provider;
    }

    public static AppModule_ProvideSettingsFactory create(Provider<Context> provider) throws Throwable {
        return SettingsFactoryCreator.newProvideSettingsFactory(provider);
    }

    public static Settings provideSettings(Context context) {
        // Throws rather than returning null when the module yields nothing.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSettings(context));
    }

    @Override
    public Settings get() {
        return provideSettings(this.contextProvider.get());
    }
}
