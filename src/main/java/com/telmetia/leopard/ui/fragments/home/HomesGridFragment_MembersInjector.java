/*
 * Populates the settings of a HomesGridFragment from two Settings providers. create builds the
 * injector through a factory. The typed injectMembers asks each provider for a value at call time
 * and gives the first to the base fragment injector and the second to the grid's own injector. The
 * untyped override casts the object and passes it with this injector to a separate injection
 * helper. injectSettings sets the field directly from a given value.
 */
package com.telmetia.leopard.ui.fragments.home;

import app.reflect.BaseFragmentSettingsInjector;
import app.reflect.HomesGridFragmentInjector;
import app.reflect.HomesGridFragmentMembersInjectorFactory;
import app.reflect.HomesGridFragmentMembersInjection;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class HomesGridFragment_MembersInjector implements MembersInjector {
  /**
   * Provides the base fragment's Settings; the value is fetched on each injectMembers call, not at
   * construction.
   */
  private final Provider<Settings> settingsProvider;

  private final Provider<Settings> fragmentSettingsProvider;

  private HomesGridFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Settings> fragmentSettingsProvider) {
    this.settingsProvider = settingsProvider;
    this.fragmentSettingsProvider = fragmentSettingsProvider;
  }

  public static MembersInjector<HomesGridFragment> create(Provider<Settings> settingsProvider,
      Provider<Settings> fragmentSettingsProvider) throws Throwable  {
    return HomesGridFragmentMembersInjectorFactory.newHomesGridMembersInjector(settingsProvider, fragmentSettingsProvider);
  }

  public static void injectSettings(HomesGridFragment instance, Settings settings) {
    instance.settings = settings;
  }

  // Injects the base fragment's settings first, then this fragment's own settings.
  public void injectMembers(HomesGridFragment instance) {
    BaseFragmentSettingsInjector.injectSettings(instance, settingsProvider.get());
    HomesGridFragmentInjector.injectHomesGridFragmentSettings(instance, fragmentSettingsProvider.get());
  }

  @Override
  public void injectMembers(Object instance) {
    // Any non-HomesGridFragment argument fails this cast with ClassCastException before the helper
    // runs.
    HomesGridFragmentMembersInjection.injectHomesGrid(this, (HomesGridFragment) instance);
  }
}
