/*
 * Fills in the settings of an AccountAccessCodeFragment from two Settings providers. injectMembers
 * reads one value from each provider on every call. It hands the first value to the base-fragment
 * injector and the second to the fragment's own injector, in that order, so the fragment-level
 * write comes last. create does not call the private constructor. It delegates building the
 * injector to a factory and is declared to throw.
 */
package com.telmetia.leopard.ui.fragments.access_code_virtual_key;

import app.reflect.AccountAccessCodeFragmentMembersInjectorFactory;
import app.reflect.AccountAccessCodeFragmentSettingsInjector;
import app.reflect.BaseFragmentSettingsInjector;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
public final class AccountAccessCodeFragment_MembersInjector implements MembersInjector<AccountAccessCodeFragment> {
  private final Provider<Settings> settingsProvider;

  private final Provider<Settings> settingsProvider2;

  private AccountAccessCodeFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) {
    this.settingsProvider = settingsProvider;
    this.settingsProvider2 = settingsProvider2;
  }

  public static MembersInjector<AccountAccessCodeFragment> create(
      Provider<Settings> settingsProvider, Provider<Settings> settingsProvider2) throws Throwable {
    return AccountAccessCodeFragmentMembersInjectorFactory.newAccountAccessCodeFragmentMembersInjector(settingsProvider, settingsProvider2);
  }

  /**
   * Writes the field directly with no null check, so a null settings value is stored as is.
   */
  public static void injectSettings(AccountAccessCodeFragment instance, Settings settings) {
    instance.settings = settings;
  }

  @Override
  public void injectMembers(AccountAccessCodeFragment instance) {
    // The base injector runs first. If both injectors write the same state, the value from the
    // second provider is the one that remains.
    BaseFragmentSettingsInjector.injectSettings(instance, settingsProvider.get());
    AccountAccessCodeFragmentSettingsInjector.injectSettings(instance, settingsProvider2.get());
  }
}
