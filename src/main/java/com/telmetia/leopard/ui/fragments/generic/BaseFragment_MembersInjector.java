/*
 * Injects the Settings dependency into BaseFragment's package-visible field. A Provider supplies a
 * fresh lookup on each injectMembers call, and the static injectSettings assigns a given Settings
 * directly. create builds the injector through BaseFragmentMembersInjectorFactory rather than
 * through the private constructor.
 */
package com.telmetia.leopard.ui.fragments.generic;

import app.reflect.BaseFragmentMembersInjectorFactory;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<Settings> settingsProvider;

  private BaseFragment_MembersInjector(Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<Settings> settingsProvider) throws Throwable {
    return BaseFragmentMembersInjectorFactory.createMembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectSettings(BaseFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
