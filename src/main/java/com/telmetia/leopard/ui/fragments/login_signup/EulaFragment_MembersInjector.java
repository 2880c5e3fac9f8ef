/*
 * Supplies an EulaFragment's Settings dependencies from two providers. injectMembers pulls one
 * value from each provider and hands the first to the base-fragment settings injector and then the
 * second to the EULA fragment injector. The untyped overload casts its argument and passes it,
 * with this injector, to an invoker. create builds an instance through a factory, and
 * injectSettings assigns the fragment's settings field directly.
 */
package com.telmetia.leopard.ui.fragments.login_signup;

import app.reflect.BaseFragmentSettingsInjector;
import app.reflect.EulaFragmentInjector;
import app.reflect.EulaMembersInjectorFactory;
import app.reflect.EulaMembersInjectorInvoker;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class EulaFragment_MembersInjector implements MembersInjector {
  private final Provider<Settings> settingsProvider;

  private final Provider<Settings> settingsProvider2;

  private EulaFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) {
    this.settingsProvider = settingsProvider;
    this.settingsProvider2 = settingsProvider2;
  }

  public static MembersInjector<EulaFragment> create(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) throws Throwable {
    return EulaMembersInjectorFactory.newEulaMembersInjector(settingsProvider, settingsProvider2);
  }

  public static void injectSettings(EulaFragment instance, Settings settings) {
    instance.settings = settings;
  }

  public void injectMembers(EulaFragment instance) {
    BaseFragmentSettingsInjector.injectSettings(instance, settingsProvider.get());
    EulaFragmentInjector.injectEulaFragmentSettings(instance, settingsProvider2.get());
  }

  @Override
  public void injectMembers(Object instance) {
    // Passing anything other than an EulaFragment throws ClassCastException at this cast.
    EulaMembersInjectorInvoker.injectEulaMembers(this, (EulaFragment) instance);
  }
}
