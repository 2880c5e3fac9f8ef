package com.telmetia.leopard.ui.activities;

import com.telmetia.leopard.analytics.SchlageHomeAnalytics;
import com.telmetia.leopard.data_store.repository.history.HistoryRepository;
import com.telmetia.leopard.event_bus.EventBus;
import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets the @Inject fields of MainActivity in declaration order. The component reaches the static
 * inject methods through the app.reflect bridges.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SchlageHomeAnalytics> analyticsProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<EventBus> eventBusProvider;

  private MainActivity_MembersInjector(Provider<SchlageHomeAnalytics> analyticsProvider,
      Provider<Settings> settingsProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<EventBus> eventBusProvider) {
    this.analyticsProvider = analyticsProvider;
    this.settingsProvider = settingsProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<SchlageHomeAnalytics> analyticsProvider,
      Provider<Settings> settingsProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<EventBus> eventBusProvider) {
    return new MainActivity_MembersInjector(
        analyticsProvider, settingsProvider, historyRepositoryProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectAnalytics(MainActivity instance, SchlageHomeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectSettings(MainActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectHistoryRepository(MainActivity instance, HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }

  public static void injectEventBus(MainActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
