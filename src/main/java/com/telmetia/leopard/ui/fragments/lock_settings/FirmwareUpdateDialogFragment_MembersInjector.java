/*
 * Dagger members injector for the firmware update dialog fragment, built through create from two
 * Settings providers. injectMembers takes one Settings from each provider, handing the first to
 * the base fragment's settings injector and the second to this fragment's own settings field, in
 * that order. The Object overload casts and routes the call through an invoker helper, and
 * injectSettings writes the field directly.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

import app.reflect.BaseFragmentSettingsInjector;
import app.reflect.FirmwareDialogMembersInjectorFactory;
import app.reflect.FirmwareDialogMembersInjectorInvoker;
import app.reflect.FirmwareUpdateDialogFragmentInjector;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class FirmwareUpdateDialogFragment_MembersInjector implements MembersInjector {
  private final Provider<Settings> settingsProvider;
  private final Provider<Settings> settingsProvider2;

  private FirmwareUpdateDialogFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) {
    this.settingsProvider = settingsProvider;
    this.settingsProvider2 = settingsProvider2;
  }

  public static MembersInjector<FirmwareUpdateDialogFragment> create(
      Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2
  ) throws Throwable {
    return FirmwareDialogMembersInjectorFactory.createMembersInjector(settingsProvider, settingsProvider2);
  }

  public static void injectSettings(FirmwareUpdateDialogFragment instance, Settings settings) {
    // The field is package-private, so this class in the same package can assign it directly.
    instance.settings = settings;
  }

  public void injectMembers(FirmwareUpdateDialogFragment instance) {
    BaseFragmentSettingsInjector.injectSettings(instance, settingsProvider.get());
    FirmwareUpdateDialogFragmentInjector.injectFirmwareUpdateDialogFragmentSettings(instance, settingsProvider2.get());
  }

  @Override
  public void injectMembers(Object instance) {
    // An argument that is not a FirmwareUpdateDialogFragment fails the cast with
    // ClassCastException.
    FirmwareDialogMembersInjectorInvoker.injectMembers(this, (FirmwareUpdateDialogFragment) instance);
  }
}
