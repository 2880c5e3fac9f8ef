/*
 * Fills a WelcomeFragment's injected Settings fields from two providers. Every injectMembers call
 * fetches one value from each provider. The first value goes to the base-fragment setter and the
 * second to the fragment-specific setter, in that order. The constructor is private, so instances
 * are obtained only through create, which hands both providers to a factory.
 */
package com.telmetia.leopard.ui.fragments.login_signup;

import app.reflect.BaseFragmentSettingsInjector;
import app.reflect.WelcomeFragmentSettingsInjector;
import app.reflect.WelcomeFragmentMembersInjectorFactory;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WelcomeFragment_MembersInjector implements MembersInjector<WelcomeFragment> {
  private final Provider<Settings> settingsProvider;

  private final Provider<Settings> settingsProvider2;

  private WelcomeFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) {
    this.settingsProvider = settingsProvider;
    this.settingsProvider2 = settingsProvider2;
  }

  @Override
  public void injectMembers(WelcomeFragment instance) {
    BaseFragmentSettingsInjector.injectSettings(instance, settingsProvider.get());
    WelcomeFragmentSettingsInjector.injectWelcomeFragmentSettings(instance, settingsProvider2.get());
  }

  // Declares Throwable, so any caller must catch or rethrow it.
  public static MembersInjector<WelcomeFragment> create(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) throws Throwable {
    return WelcomeFragmentMembersInjectorFactory.newWelcomeFragmentMembersInjector(settingsProvider, settingsProvider2);
  }

  // Writes the field directly, without consulting either provider.
  public static void injectSettings(WelcomeFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
