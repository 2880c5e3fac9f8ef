/*
 * Fills the settings and event bus dependencies of a SchlageSplashActivity. A static factory
 * stores the two providers, and each injectMembers call takes a value from each provider and
 * passes it to a helper, settings first and then the event bus. The two static setters assign the
 * activity's fields directly.
 */
package com.telmetia.leopard.ui.activities;

import app.reflect.SchlageSplashActivitySettingsInjector;
import app.reflect.SchlageSplashActivityEventBusInjector;

import com.telmetia.leopard.event_bus.EventBus;
import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SchlageSplashActivity_MembersInjector implements MembersInjector<SchlageSplashActivity> {
  // Asked for a Settings value on each injectMembers call.
  private final Provider<Settings> settingsProvider;

  private final Provider<EventBus> eventBusProvider;

  private SchlageSplashActivity_MembersInjector(Provider<Settings> settingsProvider,
      Provider<EventBus> eventBusProvider) {
    this.settingsProvider = settingsProvider;
    this.eventBusProvider = eventBusProvider;
  }

  // Builds instances in place of the private constructor; callers must handle the declared
  // Throwable.
  public static MembersInjector<SchlageSplashActivity> create(
      Provider<Settings> settingsProvider, Provider<EventBus> eventBusProvider) throws Throwable {
    return new SchlageSplashActivity_MembersInjector(settingsProvider, eventBusProvider);}

  @Override
  public void injectMembers(SchlageSplashActivity instance) {
    SchlageSplashActivitySettingsInjector.injectSettings(instance, settingsProvider.get());
    SchlageSplashActivityEventBusInjector.injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectSettings(SchlageSplashActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectEventBus(SchlageSplashActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
