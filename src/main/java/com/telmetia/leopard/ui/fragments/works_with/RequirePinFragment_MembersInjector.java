/*
 * Supplies a RequirePinFragment's Settings from a single provider, with no separate base-fragment
 * step. The typed injectMembers fetches one value and passes it to a helper. The Object overload
 * casts and forwards to another helper.
 */
package com.telmetia.leopard.ui.fragments.works_with;

import app.reflect.RequirePinFragmentInjector;
import app.reflect.RequirePinInjectMembers;
import app.reflect.RequirePinMembersInjectorConstructor;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class RequirePinFragment_MembersInjector implements MembersInjector {
  private final Provider<Settings> settingsProvider;

  private RequirePinFragment_MembersInjector(Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  /**
   * Declares Throwable because the delegated factory call may throw anything, so callers must
   * handle it.
   */
  public static MembersInjector<RequirePinFragment> create(Provider<Settings> settingsProvider) throws Throwable {
    return RequirePinMembersInjectorConstructor.createMembersInjector(settingsProvider);
  }

  /**
   * Sets the field directly from the given argument and skips the provider.
   */
  public static void injectSettings(RequirePinFragment instance, Settings settings) {
    instance.settings = settings;
  }

  /**
   * Each call invokes get on the provider once.
   */
  public void injectMembers(RequirePinFragment instance) {
    RequirePinFragmentInjector.injectRequirePinFragmentSettings(instance, (Settings) settingsProvider.get());
  }

  /**
   * Any argument that is not a RequirePinFragment causes a ClassCastException.
   */
  @Override
  public void injectMembers(Object instance) {
    RequirePinInjectMembers.injectMembers(this, (RequirePinFragment) instance);
  }
}
