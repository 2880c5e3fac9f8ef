/*
 * Fills the Settings fields of an AddLockFlowLockNameFragment from two Settings providers kept for
 * the injector's lifetime. The typed injectMembers draws one value from each provider and hands
 * them to two setter helpers, one for the fragment's own field and one for its base fragment's.
 * The untyped override casts the instance and delegates, and create builds the injector through a
 * factory.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

import app.reflect.AddLockFlowLockNameFragmentSettingsInjector;
import app.reflect.AddLockFlowLockNameMembersInjection;
import app.reflect.AddLockFlowLockNameMembersInjectorFactory;
import app.reflect.BaseFragmentSettingsInjector;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AddLockFlowLockNameFragment_MembersInjector implements MembersInjector {
  private final Provider<Settings> settingsProvider;

  private final Provider<Settings> settingsProvider2;

  private AddLockFlowLockNameFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) {
    this.settingsProvider = settingsProvider;
    this.settingsProvider2 = settingsProvider2;
  }

  /**
   * Each call asks both providers anew, so whether the two Settings values are one object depends
   * on the providers.
   */
  public void injectMembers(AddLockFlowLockNameFragment instance) {
    AddLockFlowLockNameFragmentSettingsInjector.injectSettings(instance, (Settings) settingsProvider.get());
    BaseFragmentSettingsInjector.injectSettings(instance, (Settings) settingsProvider2.get());
  }

  @Override
  public void injectMembers(Object instance) {
    // A non-fragment argument fails here with ClassCastException before any field is touched.
    AddLockFlowLockNameMembersInjection.injectAddLockFlowLockNameMembers(this, (AddLockFlowLockNameFragment) instance);
  }

  public static MembersInjector<AddLockFlowLockNameFragment> create(
      Provider<Settings> settingsProvider, Provider<Settings> settingsProvider2) throws Throwable {
    return AddLockFlowLockNameMembersInjectorFactory.newAddLockFlowLockNameMembersInjector(settingsProvider, settingsProvider2);
  }

  public static void injectSettings(AddLockFlowLockNameFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
