package com.telmetia.leopard.ui.activities;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets the @Inject fields of ActivityLauncher in declaration order. The component reaches the static
 * inject methods through the app.reflect bridges.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityLauncher_MembersInjector implements MembersInjector<ActivityLauncher> {
  private final Provider<Settings> settingsProvider;

  private ActivityLauncher_MembersInjector(Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<ActivityLauncher> create(Provider<Settings> settingsProvider) {
    return new ActivityLauncher_MembersInjector(
        settingsProvider);
  }

  @Override
  public void injectMembers(ActivityLauncher instance) {
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectSettings(ActivityLauncher instance, Settings settings) {
    instance.settings = settings;
  }
}
