/*
 * Fills a SignUpFragment's injected Settings fields from two providers. Each injectMembers call
 * asks both providers for a value. It hands the first value to the base-fragment setter, then the
 * second to the fragment's own setter. The constructor is private, so instances come only from
 * create, which delegates to a factory.
 */
package com.telmetia.leopard.ui.fragments.login_signup;

import app.reflect.BaseFragmentSettingsInjector;
import app.reflect.SignUpFragmentSettingsInjector;
import app.reflect.SignUpFragmentMembersInjectorFactory;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
  private final Provider<Settings> settingsProvider;

  private final Provider<Settings> settingsProvider2;

  private SignUpFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) {
    this.settingsProvider = settingsProvider;
    this.settingsProvider2 = settingsProvider2;
  }

  @Override
  public void injectMembers(SignUpFragment instance) {
    BaseFragmentSettingsInjector.injectSettings(instance, settingsProvider.get());
    SignUpFragmentSettingsInjector.injectSignUpFragmentSettings(instance, settingsProvider2.get());
  }

  // Declares Throwable, so any caller must catch or rethrow it.
  public static MembersInjector<SignUpFragment> create(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) throws Throwable {
    return SignUpFragmentMembersInjectorFactory.newSignUpFragmentMembersInjector(settingsProvider, settingsProvider2);
  }

  // Assigns the field directly, bypassing both providers.
  public static void injectSettings(SignUpFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
