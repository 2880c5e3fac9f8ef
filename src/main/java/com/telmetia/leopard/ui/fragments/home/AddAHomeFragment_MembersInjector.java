/*
 * Fills the settings fields of an AddAHomeFragment from two Settings providers. The static create
 * method hands construction to a factory. The typed injectMembers takes a fresh value from each
 * provider and passes them to two settings injectors. The untyped override casts its argument and
 * routes it through an invoker, together with this injector. injectSettings writes the field
 * directly, for callers that already hold a Settings.
 */
package com.telmetia.leopard.ui.fragments.home;

import app.reflect.AddAHomeFragmentMembersInjectorFactory;
import app.reflect.AddAHomeFragmentMembersInjectorInvoker;
import app.reflect.AddAHomeFragmentSettingsInjector;
import app.reflect.BaseFragmentSettingsInjector;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AddAHomeFragment_MembersInjector implements MembersInjector {
  /**
   * Supplies the Settings for the base fragment part; get is called again on every injection, so
   * each call may see a new value.
   */
  private final Provider<Settings> settingsProvider;

  private final Provider<Settings> fragmentSettingsProvider;

  private AddAHomeFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Settings> fragmentSettingsProvider) {
    this.settingsProvider = settingsProvider;
    this.fragmentSettingsProvider = fragmentSettingsProvider;
  }

  public static MembersInjector<AddAHomeFragment> create(Provider<Settings> settingsProvider,
      Provider<Settings> fragmentSettingsProvider) throws Throwable  {
    return AddAHomeFragmentMembersInjectorFactory.createMembersInjector(settingsProvider, fragmentSettingsProvider);
  }

  public static void injectSettings(AddAHomeFragment instance, Settings settings) {
    instance.settings = settings;
  }

  // Injects the base fragment's settings first, then this fragment's own settings.
  public void injectMembers(AddAHomeFragment instance) {
    BaseFragmentSettingsInjector.injectSettings(instance, settingsProvider.get());
    AddAHomeFragmentSettingsInjector.injectSettings(instance, fragmentSettingsProvider.get());
  }

  @Override
  public void injectMembers(Object instance) {
    // An argument that is not an AddAHomeFragment fails this cast with ClassCastException before
    // the invoker runs.
    AddAHomeFragmentMembersInjectorInvoker.injectMembers(this, (AddAHomeFragment) instance);
  }
}
