/*
 * Supplies Settings to a NewLockCommissioningSuccessFragment from two providers. The first fills
 * the base-fragment settings and the second fills the fragment's own settings field. create and
 * the untyped injectMembers delegate to app.reflect helpers.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

import app.reflect.BaseFragmentSettingsInjector;
import app.reflect.NewLockCommissioningSuccessFragmentInjector;
import app.reflect.NewLockSuccessInjectorBridge;
import app.reflect.NewLockSuccessInjectorFactory;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NewLockCommissioningSuccessFragment_MembersInjector implements MembersInjector {
  private final Provider<Settings> settingsProvider;

  private final Provider<Settings> settingsProvider2;

  private NewLockCommissioningSuccessFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) {
    this.settingsProvider = settingsProvider;
    this.settingsProvider2 = settingsProvider2;
  }

  public static MembersInjector<NewLockCommissioningSuccessFragment> create(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) throws Throwable {
    return NewLockSuccessInjectorFactory.newMembersInjector(settingsProvider, settingsProvider2);
  }

  /**
   * Assigns the package-visible field directly, without going through a provider.
   */
  public static void injectSettings(NewLockCommissioningSuccessFragment instance, Settings settings) {
    instance.settings = settings;
  }

  /**
   * Calls get on each provider once per injection and fills the base-class settings before the
   * subclass field.
   */
  public void injectMembers(NewLockCommissioningSuccessFragment instance) {
    BaseFragmentSettingsInjector.injectSettings(instance, settingsProvider.get());
    NewLockCommissioningSuccessFragmentInjector.injectNewLockCommissioningSuccessFragmentSettings(instance, settingsProvider2.get());
  }

  @Override
  public void injectMembers(Object instance) {
    NewLockSuccessInjectorBridge.invokeInjectMembers(this, (NewLockCommissioningSuccessFragment) instance);
  }
}
