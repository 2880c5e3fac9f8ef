/*
 * Supplies NewLockHandingFragment's Settings dependency from two providers. create hands both
 * providers to a factory. injectMembers writes one value through a base-fragment injector and the
 * other through a fragment-specific injector.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

import app.reflect.BaseFragmentSettingsInjector;
import app.reflect.NewLockHandingFragmentInjector;
import app.reflect.NewLockHandingInjectorBridge;
import app.reflect.NewLockHandingInjectorFactory;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NewLockHandingFragment_MembersInjector implements MembersInjector {
  /**
   * Read in injectMembers for the base fragment's settings; settingsProvider2 feeds the fragment's
   * own settings.
   */
  private final Provider<Settings> settingsProvider;
  private final Provider<Settings> settingsProvider2;

  private NewLockHandingFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) {
    this.settingsProvider = settingsProvider;
    this.settingsProvider2 = settingsProvider2;
  }

  public static MembersInjector<NewLockHandingFragment> create(
      Provider<Settings> settingsProvider, Provider<Settings> settingsProvider2) throws Throwable {
    return NewLockHandingInjectorFactory.newMembersInjector(settingsProvider, settingsProvider2);
  }

  /**
   * Assigns the package-visible settings field directly, with no provider involved.
   */
  public static void injectSettings(NewLockHandingFragment instance, Settings settings) {
    instance.settings = settings;
  }

  public void injectMembers(NewLockHandingFragment instance) {
    BaseFragmentSettingsInjector.injectSettings(instance, settingsProvider.get());
    NewLockHandingFragmentInjector.injectNewLockHandingFragmentSettings(instance, settingsProvider2.get());
  }

  @Override
  public void injectMembers(Object instance) {
    // The untyped overload casts and routes through the bridge; any object that is not a
    // NewLockHandingFragment fails with ClassCastException.
    NewLockHandingInjectorBridge.invokeInjectMembers(this, (NewLockHandingFragment) instance);
  }
}
