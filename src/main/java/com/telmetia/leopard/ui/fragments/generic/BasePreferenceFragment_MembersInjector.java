/*
 * Injects the Settings dependency into BasePreferenceFragment. Each injectMembers call takes a
 * fresh value from settingsProvider and passes it to BasePreferenceFragmentSettingsInjector. The
 * static injectSettings writes the fragment's package-visible field directly.
 */
package com.telmetia.leopard.ui.fragments.generic;

import app.reflect.BasePreferenceFragmentInjectorFactory;
import app.reflect.BasePreferenceFragmentMembersInjectorInvoker;
import app.reflect.BasePreferenceFragmentSettingsInjector;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BasePreferenceFragment_MembersInjector implements MembersInjector {
  private final Provider<Settings> settingsProvider;

  private BasePreferenceFragment_MembersInjector(Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  /**
   * Creation goes through BasePreferenceFragmentInjectorFactory rather than the private
   * constructor.
   */
  public static MembersInjector<BasePreferenceFragment> create(Provider<Settings> settingsProvider) throws Throwable {
    return BasePreferenceFragmentInjectorFactory.create(settingsProvider);
  }

  public void injectMembers(BasePreferenceFragment instance) {
    BasePreferenceFragmentSettingsInjector.injectSettings(instance, settingsProvider.get());
  }

  public static void injectSettings(BasePreferenceFragment instance, Settings settings) {
    instance.settings = settings;
  }

  @Override
  public void injectMembers(Object instance) {
    BasePreferenceFragmentMembersInjectorInvoker.injectMembers(this, (BasePreferenceFragment) instance);
  }
}
