/*
 * Fills the Settings dependencies of a MapFragment from two providers. The static create builds
 * the injector through a factory instead of the private constructor. The untyped
 * injectMembers(Object) casts its argument and passes it to a bridge, while the typed overload
 * writes the base-fragment setting first and the map fragment's own setting second.
 */
package com.telmetia.leopard.ui.fragments.map;

import app.reflect.BaseFragmentSettingsInjector;
import app.reflect.MapFragmentInjector;
import app.reflect.MapFragmentMembersInjectorBridge;
import app.reflect.MapFragmentMembersInjectorFactory;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MapFragment_MembersInjector implements MembersInjector {
  private final Provider<Settings> settingsProvider;

  private final Provider<Settings> settingsProvider2;

  private MapFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) {
    this.settingsProvider = settingsProvider;
    this.settingsProvider2 = settingsProvider2;
  }

  public static MembersInjector<MapFragment> create(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) throws Throwable {
    // Declared to throw Throwable, so callers must handle any failure from the factory.
    return MapFragmentMembersInjectorFactory.newMapFragmentMembersInjector(
        settingsProvider, settingsProvider2);
  }

  public static void injectSettings(MapFragment instance, Settings settings) {
    instance.settings = settings;
  }

  public void injectMembers(MapFragment instance) {
    // Each provider's get() is called once per injection, so whether both fields receive the same
    // Settings object depends on what the two providers return.
    BaseFragmentSettingsInjector.injectSettings(instance, settingsProvider.get());
    MapFragmentInjector.injectMapFragmentSettings(instance, settingsProvider2.get());
  }

  @Override
  public void injectMembers(Object instance) {
    // A non-MapFragment argument fails the cast with a ClassCastException before anything is
    // injected.
    MapFragmentMembersInjectorBridge.injectMembers(this, (MapFragment) instance);
  }
}
