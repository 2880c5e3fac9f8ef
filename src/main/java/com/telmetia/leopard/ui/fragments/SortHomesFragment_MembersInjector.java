/*
 * Injects Settings into a SortHomesFragment as a Dagger MembersInjector, taking one value from
 * each of two providers. The base fragment's injector first sets its own settings from the first
 * provider. Then this class's injectSettings assigns instance.settings from the second provider.
 */
package com.telmetia.leopard.ui.fragments;

import com.telmetia.leopard.ui.fragments.generic.BaseFragment_MembersInjector;
import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SortHomesFragment_MembersInjector implements MembersInjector<SortHomesFragment> {
  private final Provider<Settings> settingsProvider;

  private final Provider<Settings> settingsProvider2;

  // Private, so instances are made only through create.
  private SortHomesFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) {
    this.settingsProvider = settingsProvider;
    this.settingsProvider2 = settingsProvider2;
  }

  public static MembersInjector<SortHomesFragment> create(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) {
    return new SortHomesFragment_MembersInjector(settingsProvider, settingsProvider2);
  }

  @Override
  public void injectMembers(SortHomesFragment instance) {
    // Each provider's get is called once per injection, and the base-class injection always runs
    // before this class's own.
    BaseFragment_MembersInjector.injectSettings(instance, settingsProvider.get());
    injectSettings(instance, settingsProvider2.get());
  }

  public static void injectSettings(SortHomesFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
