/*
 * Fills the Settings dependencies of a ChangePasswordFragment from two providers. The static
 * create obtains the injector from a loader instead of the private constructor. The untyped
 * injectMembers(Object) casts its argument and hands it to an invoker, while the typed overload
 * writes the base-fragment setting first and then the fragment's own injected settings field.
 */
package com.telmetia.leopard.ui.fragments.settings;

import app.reflect.BaseFragmentSettingsInjector;
import app.reflect.ChangePasswordFragmentSettingsInjector;
import app.reflect.ChangePasswordMembersInjectInvoker;
import app.reflect.ChangePasswordMembersInjectorLoader;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChangePasswordFragment_MembersInjector implements MembersInjector {
  private final Provider<Settings> settingsProvider;

  private final Provider<Settings> settingsProvider2;

  private ChangePasswordFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) {
    this.settingsProvider = settingsProvider;
    this.settingsProvider2 = settingsProvider2;
  }

  public static MembersInjector<ChangePasswordFragment> create(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) throws Throwable {
    // Declared to throw Throwable, so callers must handle any failure raised while the loader
    // builds the injector.
    return ChangePasswordMembersInjectorLoader.createChangePasswordMembersInjector(
        settingsProvider, settingsProvider2);
  }

  public static void injectSettings(ChangePasswordFragment instance, Settings settings) {
    instance.settings = settings;
  }

  public void injectMembers(ChangePasswordFragment instance) {
    // Each provider's get() is called once per injection, so whether both targets share one
    // Settings object depends on what each provider returns.
    BaseFragmentSettingsInjector.injectSettings(instance, settingsProvider.get());
    ChangePasswordFragmentSettingsInjector.injectSettings(instance, settingsProvider2.get());
  }

  @Override
  public void injectMembers(Object instance) {
    // A non-ChangePasswordFragment argument fails the cast with a ClassCastException before any
    // field is set.
    ChangePasswordMembersInjectInvoker.injectChangePasswordMembers(this, (ChangePasswordFragment) instance);
  }
}
