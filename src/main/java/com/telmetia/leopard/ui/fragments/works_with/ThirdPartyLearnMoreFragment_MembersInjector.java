/*
 * Supplies a ThirdPartyLearnMoreFragment's Settings from two providers. The typed injectMembers
 * reads the base provider first and gives that value to the base-fragment helper, then reads
 * settingsProvider for the fragment's own injected field. The Object overload casts and forwards
 * to an invoker helper.
 */
package com.telmetia.leopard.ui.fragments.works_with;

import app.reflect.BaseFragmentSettingsInjector;
import app.reflect.ThirdPartyLearnMoreInjectorFactory;
import app.reflect.ThirdPartyLearnMoreInjectorInvoker;
import app.reflect.ThirdPartyLearnMoreSettingsInjector;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ThirdPartyLearnMoreFragment_MembersInjector implements MembersInjector {
  /**
   * Feeds the base-fragment helper; it is read once for each typed injectMembers call.
   */
  private final Provider<Settings> baseSettingsProvider;

  private final Provider<Settings> settingsProvider;

  private ThirdPartyLearnMoreFragment_MembersInjector(Provider<Settings> baseSettingsProvider,
      Provider<Settings> settingsProvider) {
    this.baseSettingsProvider = baseSettingsProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Returns whatever the factory helper builds; the declared Throwable must be handled by callers.
   */
  public static MembersInjector<ThirdPartyLearnMoreFragment> create(
      Provider<Settings> baseSettingsProvider, Provider<Settings> settingsProvider) throws Throwable {
    return ThirdPartyLearnMoreInjectorFactory.newThirdPartyLearnMoreInjector(baseSettingsProvider, settingsProvider);
  }

  /**
   * Writes the fragment's package-visible settings field straight from the argument.
   */
  public static void injectSettings(ThirdPartyLearnMoreFragment instance, Settings settings) {
    instance.settings = settings;
  }

  /**
   * The order is base provider first, then settingsProvider, with one get call each.
   */
  public void injectMembers(ThirdPartyLearnMoreFragment instance) {
    BaseFragmentSettingsInjector.injectSettings(instance, (Settings) baseSettingsProvider.get());
    ThirdPartyLearnMoreSettingsInjector.injectThirdPartyLearnMoreSettings(instance, (Settings) settingsProvider.get());
  }

  /**
   * Casting fails with ClassCastException for any other fragment type.
   */
  @Override
  public void injectMembers(Object instance) {
    ThirdPartyLearnMoreInjectorInvoker.injectThirdPartyLearnMore(this, (ThirdPartyLearnMoreFragment) instance);
  }
}
