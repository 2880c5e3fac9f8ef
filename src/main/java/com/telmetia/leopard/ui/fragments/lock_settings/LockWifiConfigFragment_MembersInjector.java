/*
 * Dagger members injector that fills a LockWifiConfigFragment's Settings fields from two
 * providers. injectMembers(LockWifiConfigFragment) reads each provider once per call, passing the
 * first value to the base fragment's settings injection and the second to this fragment's own. The
 * Object overload casts the instance and hands it to a dispatcher. create builds injectors through
 * a factory, and injectSettings assigns the fragment's package-visible settings field directly.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

import app.reflect.BaseFragmentSettingsInjector;
import app.reflect.LockWifiConfigFragmentInjector;
import app.reflect.LockWifiConfigFragmentInjectorFactory;
import app.reflect.LockWifiConfigFragmentMembersDispatcher;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LockWifiConfigFragment_MembersInjector implements MembersInjector {
  private final Provider<Settings> settingsProvider;

  private final Provider<Settings> settingsProvider2;

  private LockWifiConfigFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) {
    this.settingsProvider = settingsProvider;
    this.settingsProvider2 = settingsProvider2;
  }

  public void injectMembers(LockWifiConfigFragment instance) {
    BaseFragmentSettingsInjector.injectSettings(instance, settingsProvider.get());
    LockWifiConfigFragmentInjector.injectLockWifiConfigFragmentSettings(instance, settingsProvider2.get());
  }

  /**
   * Passing an instance that is not a LockWifiConfigFragment throws ClassCastException.
   */
  @Override
  public void injectMembers(Object instance) {
    LockWifiConfigFragmentMembersDispatcher.injectMembers(this, (LockWifiConfigFragment) instance);
  }

  public static MembersInjector<LockWifiConfigFragment> create(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) throws Throwable {
    return LockWifiConfigFragmentInjectorFactory.newMembersInjector(settingsProvider, settingsProvider2);
  }

  public static void injectSettings(LockWifiConfigFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
