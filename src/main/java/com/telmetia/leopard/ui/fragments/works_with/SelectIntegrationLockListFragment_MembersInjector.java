/*
 * Injects a SelectIntegrationLockListFragment with two Settings values from distinct providers.
 * The typed injectMembers applies the base provider's value through the base-fragment helper, then
 * the second provider's value through a fragment-specific helper. The untyped overload casts and
 * delegates to an invoker helper.
 */
package com.telmetia.leopard.ui.fragments.works_with;

import app.reflect.BaseFragmentSettingsInjector;
import app.reflect.SelectIntegrationLockListFragmentInjector;
import app.reflect.SelectLockListInjectorFactory;
import app.reflect.SelectLockListInjectorInvoker;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SelectIntegrationLockListFragment_MembersInjector implements MembersInjector {
  /**
   * Provider whose value goes to the base-fragment helper; it is kept separate from
   * settingsProvider.
   */
  private final Provider<Settings> baseSettingsProvider;

  private final Provider<Settings> settingsProvider;

  private SelectIntegrationLockListFragment_MembersInjector(
      Provider<Settings> baseSettingsProvider, Provider<Settings> settingsProvider) {
    this.baseSettingsProvider = baseSettingsProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Delegates construction to a factory helper; its declared Throwable must be handled by the
   * caller.
   */
  public static MembersInjector<SelectIntegrationLockListFragment> create(
      Provider<Settings> baseSettingsProvider, Provider<Settings> settingsProvider) throws Throwable {
    return SelectLockListInjectorFactory.newSelectLockListInjector(baseSettingsProvider, settingsProvider);
  }

  /**
   * Direct field write that bypasses both providers.
   */
  public static void injectSettings(SelectIntegrationLockListFragment instance, Settings settings) {
    instance.settings = settings;
  }

  /**
   * The base value is applied first, then the fragment's own value, with one get call on each
   * provider.
   */
  public void injectMembers(SelectIntegrationLockListFragment instance) {
    BaseFragmentSettingsInjector.injectSettings(instance, (Settings) baseSettingsProvider.get());
    SelectIntegrationLockListFragmentInjector.injectSelectIntegrationLockListFragmentSettings(instance, (Settings) settingsProvider.get());
  }

  /**
   * A non-matching argument type causes a ClassCastException at the cast.
   */
  @Override
  public void injectMembers(Object instance) {
    SelectLockListInjectorInvoker.injectSelectLockList(this, (SelectIntegrationLockListFragment) instance);
  }
}
