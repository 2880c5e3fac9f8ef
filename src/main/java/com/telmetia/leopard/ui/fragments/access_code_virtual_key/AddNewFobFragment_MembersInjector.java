/*
 * Fills in the settings of an AddNewFobFragment using two Settings providers. Each injectMembers
 * call takes one value from each provider. The first value goes to the base-fragment injector and
 * the second to the fragment's own injector, so the fragment-level write happens last. create
 * builds the injector through a factory instead of the private constructor and may throw.
 */
package com.telmetia.leopard.ui.fragments.access_code_virtual_key;

import app.reflect.AddNewFobFragmentMembersInjectorFactory;
import app.reflect.AddNewFobFragmentSettingsInjector;
import app.reflect.BaseFragmentSettingsInjector;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
public final class AddNewFobFragment_MembersInjector implements MembersInjector<AddNewFobFragment> {
  private final Provider<Settings> settingsProvider;

  private final Provider<Settings> settingsProvider2;

  private AddNewFobFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) {
    this.settingsProvider = settingsProvider;
    this.settingsProvider2 = settingsProvider2;
  }

  public static MembersInjector<AddNewFobFragment> create(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) throws Throwable {
    return AddNewFobFragmentMembersInjectorFactory.newAddNewFobFragmentMembersInjector(settingsProvider, settingsProvider2);
  }

  /**
   * Assigns the field directly and performs no null check.
   */
  public static void injectSettings(AddNewFobFragment instance, Settings settings) {
    instance.settings = settings;
  }

  @Override
  public void injectMembers(AddNewFobFragment instance) {
    // Order matters only if both calls write the same state, in which case the second provider's
    // value overrides the first.
    BaseFragmentSettingsInjector.injectSettings(instance, settingsProvider.get());
    AddNewFobFragmentSettingsInjector.injectSettings(instance, settingsProvider2.get());
  }
}
