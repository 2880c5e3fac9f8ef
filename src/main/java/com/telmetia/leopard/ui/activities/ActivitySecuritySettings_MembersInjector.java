package com.telmetia.leopard.ui.activities;

import com.telmetia.leopard.analytics.SchlageHomeAnalytics;
import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets the @Inject fields of ActivitySecuritySettings in declaration order. The component reaches the static
 * inject methods through the app.reflect bridges.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivitySecuritySettings_MembersInjector implements MembersInjector<ActivitySecuritySettings> {
  private final Provider<Settings> settingsProvider;

  private final Provider<SchlageHomeAnalytics> analyticsProvider;

  private ActivitySecuritySettings_MembersInjector(Provider<Settings> settingsProvider,
      Provider<SchlageHomeAnalytics> analyticsProvider) {
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ActivitySecuritySettings> create(Provider<Settings> settingsProvider,
      Provider<SchlageHomeAnalytics> analyticsProvider) {
    return new ActivitySecuritySettings_MembersInjector(
        settingsProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ActivitySecuritySettings instance) {
    injectSettings(instance, settingsProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectSettings(ActivitySecuritySettings instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectAnalytics(ActivitySecuritySettings instance, SchlageHomeAnalytics analytics) {
    instance.analytics = analytics;
  }
}
