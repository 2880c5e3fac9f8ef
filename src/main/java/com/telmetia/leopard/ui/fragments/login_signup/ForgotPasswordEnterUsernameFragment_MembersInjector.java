/*
 * Injects Settings into the fragment from two providers: one value for the base fragment's field
 * and one for this fragment's own field. create and injectMembers(Object) delegate to helper
 * classes.
 */
package com.telmetia.leopard.ui.fragments.login_signup;

import app.reflect.BaseFragmentSettingsInjector;
import app.reflect.ForgotPasswordEnterUsernameFragmentInjector;
import app.reflect.ForgotPasswordMembersInjectorFactory;
import app.reflect.ForgotPasswordMembersInjectorInvoker;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ForgotPasswordEnterUsernameFragment_MembersInjector implements MembersInjector {
  private final Provider<Settings> settingsProvider;

  private final Provider<Settings> settingsProvider2;

  private ForgotPasswordEnterUsernameFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) {
    this.settingsProvider = settingsProvider;
    this.settingsProvider2 = settingsProvider2;
  }

  public static MembersInjector<ForgotPasswordEnterUsernameFragment> create(
      Provider<Settings> settingsProvider, Provider<Settings> settingsProvider2) throws Throwable {
    return ForgotPasswordMembersInjectorFactory.newForgotPasswordMembersInjector(settingsProvider, settingsProvider2);
  }

  // Calls get on each provider for every instance. The first value goes through the base-fragment
  // helper and the second through the fragment-specific helper.
  public void injectMembers(ForgotPasswordEnterUsernameFragment instance) {
    BaseFragmentSettingsInjector.injectSettings(instance, settingsProvider.get());
    ForgotPasswordEnterUsernameFragmentInjector.injectForgotPasswordEnterUsernameFragmentSettings(instance, settingsProvider2.get());
  }

  @Override
  public void injectMembers(Object instance) {
    // A non-fragment argument fails the cast with ClassCastException before delegation.
    ForgotPasswordMembersInjectorInvoker.injectForgotPasswordMembers(this, (ForgotPasswordEnterUsernameFragment) instance);
  }

  public static void injectSettings(ForgotPasswordEnterUsernameFragment instance,
      Settings settings) {
    // Writes the package-private field directly, so this class must stay in the fragment's
    // package.
    instance.settings = settings;
  }
}
