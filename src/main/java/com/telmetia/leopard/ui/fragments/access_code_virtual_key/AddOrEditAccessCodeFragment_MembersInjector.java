/*
 * Fills in the settings of an AddOrEditAccessCodeFragment from two Settings providers.
 * injectMembers pulls one value from each provider per call. It passes the first to the
 * base-fragment injector and then the second to the fragment's own injector, so the
 * fragment-specific write is last. create hands both providers to an access-code injector factory
 * instead of using the private constructor.
 */
package com.telmetia.leopard.ui.fragments.access_code_virtual_key;

import app.reflect.AccessCodeMembersInjectorFactory;
import app.reflect.AddOrEditAccessCodeFragmentSettingsInjector;
import app.reflect.BaseFragmentSettingsInjector;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
public final class AddOrEditAccessCodeFragment_MembersInjector implements MembersInjector<AddOrEditAccessCodeFragment> {
  private final Provider<Settings> settingsProvider;

  private final Provider<Settings> settingsProvider2;

  private AddOrEditAccessCodeFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) {
    this.settingsProvider = settingsProvider;
    this.settingsProvider2 = settingsProvider2;
  }

  public static MembersInjector<AddOrEditAccessCodeFragment> create(
      Provider<Settings> settingsProvider, Provider<Settings> settingsProvider2) throws Throwable {
    return AccessCodeMembersInjectorFactory.createMembersInjector(settingsProvider, settingsProvider2);
  }

  /**
   * Plain field assignment with no null check: whatever value is passed, null included, is stored.
   */
  public static void injectSettings(AddOrEditAccessCodeFragment instance, Settings settings) {
    instance.settings = settings;
  }

  @Override
  public void injectMembers(AddOrEditAccessCodeFragment instance) {
    // If both injectors touch the same state, the second call's value from settingsProvider2 is
    // what the fragment keeps.
    BaseFragmentSettingsInjector.injectSettings(instance, settingsProvider.get());
    AddOrEditAccessCodeFragmentSettingsInjector.injectSettings(instance, settingsProvider2.get());
  }
}
