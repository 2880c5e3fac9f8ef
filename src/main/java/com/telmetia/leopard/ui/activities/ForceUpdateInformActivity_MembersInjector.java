package com.telmetia.leopard.ui.activities;

import com.telmetia.leopard.analytics.SchlageHomeAnalytics;
import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets the @Inject fields of ForceUpdateInformActivity in declaration order. The component reaches the static
 * inject methods through the app.reflect bridges.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ForceUpdateInformActivity_MembersInjector implements MembersInjector<ForceUpdateInformActivity> {
  private final Provider<Settings> settingsProvider;

  private final Provider<SchlageHomeAnalytics> analyticsProvider;

  private ForceUpdateInformActivity_MembersInjector(Provider<Settings> settingsProvider,
      Provider<SchlageHomeAnalytics> analyticsProvider) {
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ForceUpdateInformActivity> create(Provider<Settings> settingsProvider,
      Provider<SchlageHomeAnalytics> analyticsProvider) {
    return new ForceUpdateInformActivity_MembersInjector(
        settingsProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ForceUpdateInformActivity instance) {
    injectSettings(instance, settingsProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectSettings(ForceUpdateInformActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectAnalytics(ForceUpdateInformActivity instance, SchlageHomeAnalytics analytics) {
    instance.analytics = analytics;
  }
}
