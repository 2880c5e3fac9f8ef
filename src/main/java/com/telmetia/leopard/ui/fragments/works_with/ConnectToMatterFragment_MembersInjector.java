/*
 * Fills the Settings fields of a ConnectToMatterFragment from two separate Settings providers. The
 * typed injectMembers reads the base provider first and passes that value to the base-fragment
 * helper, then reads the second provider for the fragment's own field. The Object overload casts
 * its argument and forwards to a helper class.
 */
package com.telmetia.leopard.ui.fragments.works_with;

import app.reflect.BaseFragmentSettingsInjector;
import app.reflect.ConnectToMatterFragmentInjector;
import app.reflect.ConnectToMatterInjectMembers;
import app.reflect.ConnectToMatterMembersInjectorConstructor;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ConnectToMatterFragment_MembersInjector implements MembersInjector {
  /**
   * Source of the Settings value handed to the base-fragment helper; get is called once per typed
   * injectMembers call.
   */
  private final Provider<Settings> baseSettingsProvider;

  private final Provider<Settings> settingsProvider;

  private ConnectToMatterFragment_MembersInjector(Provider<Settings> baseSettingsProvider,
      Provider<Settings> settingsProvider) {
    this.baseSettingsProvider = baseSettingsProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Declares Throwable because the delegated factory call is allowed to throw anything, so every
   * caller must catch or rethrow it.
   */
  public static MembersInjector<ConnectToMatterFragment> create(
      Provider<Settings> baseSettingsProvider, Provider<Settings> settingsProvider) throws Throwable {
    return ConnectToMatterMembersInjectorConstructor.createMembersInjector(baseSettingsProvider, settingsProvider);
  }

  /**
   * Assigns the fragment's settings field directly without touching either provider, which
   * requires package access to that field.
   */
  public static void injectSettings(ConnectToMatterFragment instance, Settings settings) {
    instance.settings = settings;
  }

  /**
   * The base provider is read and applied before the fragment-level provider, one get call each.
   */
  public void injectMembers(ConnectToMatterFragment instance) {
    BaseFragmentSettingsInjector.injectSettings(instance, (Settings) baseSettingsProvider.get());
    ConnectToMatterFragmentInjector.injectConnectToMatterFragmentSettings(instance, (Settings) settingsProvider.get());
  }

  /**
   * Throws ClassCastException when given anything other than a ConnectToMatterFragment.
   */
  @Override
  public void injectMembers(Object instance) {
    ConnectToMatterInjectMembers.injectMembers(this, (ConnectToMatterFragment) instance);
  }
}
