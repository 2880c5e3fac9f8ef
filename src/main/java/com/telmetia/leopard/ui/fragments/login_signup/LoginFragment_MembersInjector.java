/*
 * Fills the injected fields of a LoginFragment from two Settings providers: one value goes to the
 * base fragment's settings field and the other to this fragment's own settings field. The create
 * factory builds the injector through LoginMembersInjectorFactory instead of the private
 * constructor.
 */
package com.telmetia.leopard.ui.fragments.login_signup;

import app.reflect.BaseFragmentSettingsInjector;
import app.reflect.LoginFragmentInjector;
import app.reflect.LoginMembersInjectorFactory;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<Settings> settingsProvider;

  private final Provider<Settings> settingsProvider2;

  private LoginFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) {
    this.settingsProvider = settingsProvider;
    this.settingsProvider2 = settingsProvider2;
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // Each provider is asked for a value on every call, and the base-class field is set before the
    // subclass field.
    BaseFragmentSettingsInjector.injectSettings(instance, settingsProvider.get());
    LoginFragmentInjector.injectLoginFragmentSettings(instance, settingsProvider2.get());
  }

  public static MembersInjector<LoginFragment> create(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) throws Throwable {
    return LoginMembersInjectorFactory.newLoginMembersInjector(settingsProvider, settingsProvider2);
  }

  @InjectedFieldSignature("com.telmetia.leopard.ui.fragments.login_signup.LoginFragment.settings")
  public static void injectSettings(LoginFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
