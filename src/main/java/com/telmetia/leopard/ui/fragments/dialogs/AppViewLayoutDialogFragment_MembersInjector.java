/*
 * Supplies the Settings dependency to an AppViewLayoutDialogFragment. Each call to injectMembers
 * pulls a fresh value from the provider and hands it to a helper that assigns it. The static
 * create method obtains its injector from a factory and may throw. The static injectSettings
 * method writes straight into the fragment's settings field.
 */
package com.telmetia.leopard.ui.fragments.dialogs;

import app.reflect.AppViewLayoutDialogFragmentSettingsInjector;
import app.reflect.AppViewLayoutMembersInjectorFactory;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AppViewLayoutDialogFragment_MembersInjector implements MembersInjector<AppViewLayoutDialogFragment> {
  private final Provider<Settings> settingsProvider;

  private AppViewLayoutDialogFragment_MembersInjector(
      Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<AppViewLayoutDialogFragment> create(
      Provider<Settings> settingsProvider) throws Throwable {
    return AppViewLayoutMembersInjectorFactory.createMembersInjector(settingsProvider);
  }

  public static void injectSettings(AppViewLayoutDialogFragment instance, Settings settings) {
    instance.settings = settings;
  }

  @Override
  public void injectMembers(AppViewLayoutDialogFragment instance) {
    // Each injection calls the provider again, so the fragment gets whatever Settings the provider
    // yields at that moment.
    AppViewLayoutDialogFragmentSettingsInjector.injectSettings(instance, settingsProvider.get());
  }
}
