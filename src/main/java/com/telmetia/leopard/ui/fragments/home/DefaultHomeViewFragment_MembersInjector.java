/*
 * Sets the settings of a DefaultHomeViewFragment using two Settings providers. create delegates to
 * a factory that returns the typed injector. The typed injectMembers reads each provider once per
 * call: the first value goes to the base fragment injector and the second to the fragment's own
 * injector. The untyped override casts and hands off to an invoker with this injector.
 * injectSettings assigns the field directly, with no provider involved.
 */
package com.telmetia.leopard.ui.fragments.home;

import app.reflect.BaseFragmentSettingsInjector;
import app.reflect.DefaultHomeViewFragmentInjector;
import app.reflect.DefaultHomeViewFragmentMembersInjectorInvoker;
import app.reflect.DefaultHomeViewFragmentMembersInjectorFactory;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DefaultHomeViewFragment_MembersInjector implements MembersInjector {
  private final Provider<Settings> settingsProvider;

  /**
   * Supplies the Settings for the fragment's own field; it is kept separate from settingsProvider,
   * so the two values can differ.
   */
  private final Provider<Settings> fragmentSettingsProvider;

  private DefaultHomeViewFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Settings> fragmentSettingsProvider) {
    this.settingsProvider = settingsProvider;
    this.fragmentSettingsProvider = fragmentSettingsProvider;
  }

  public static MembersInjector<DefaultHomeViewFragment> create(Provider<Settings> settingsProvider,
      Provider<Settings> fragmentSettingsProvider) throws Throwable  {
    return DefaultHomeViewFragmentMembersInjectorFactory.createMembersInjector(settingsProvider, fragmentSettingsProvider);
  }

  public static void injectSettings(DefaultHomeViewFragment instance, Settings settings) {
    instance.settings = settings;
  }

  // Injects the base fragment's settings first, then this fragment's own settings.
  public void injectMembers(DefaultHomeViewFragment instance) {
    BaseFragmentSettingsInjector.injectSettings(instance, settingsProvider.get());
    DefaultHomeViewFragmentInjector.injectDefaultHomeViewFragmentSettings(instance, fragmentSettingsProvider.get());
  }

  @Override
  public void injectMembers(Object instance) {
    // Passing any other type fails this cast with ClassCastException, and the invoker is never
    // reached.
    DefaultHomeViewFragmentMembersInjectorInvoker.injectDefaultHomeViewMembers(this, (DefaultHomeViewFragment) instance);
  }
}
