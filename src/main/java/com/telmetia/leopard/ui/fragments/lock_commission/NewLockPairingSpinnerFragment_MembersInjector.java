/*
 * Fills the fragment's Settings dependencies from two providers. injectMembers takes one value
 * from each provider, giving the first to the base fragment's setter and the second to the
 * fragment's own setter. create builds the injector through a factory, and the untyped overload
 * casts its argument and forwards it through a bridge. injectSettings writes the settings field
 * directly.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

import app.reflect.BaseFragmentSettingsInjector;
import app.reflect.LockPairingSpinnerInjectorBridge;
import app.reflect.LockPairingSpinnerInjectorFactory;
import app.reflect.NewLockPairingSpinnerFragmentInjector;

import com.telmetia.leopard.utilities.Settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NewLockPairingSpinnerFragment_MembersInjector implements MembersInjector {
  private final Provider<Settings> settingsProvider;
  private final Provider<Settings> settingsProvider2;

  private NewLockPairingSpinnerFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Settings> settingsProvider2) {
    this.settingsProvider = settingsProvider;
    this.settingsProvider2 = settingsProvider2;
  }

  public static MembersInjector<NewLockPairingSpinnerFragment> create(
      Provider<Settings> settingsProvider, Provider<Settings> settingsProvider2) throws Throwable {
    return LockPairingSpinnerInjectorFactory.createInjector(settingsProvider, settingsProvider2);
  }

  public void injectMembers(NewLockPairingSpinnerFragment newLockPairingSpinnerFragment) {
    // Each provider is read once per injection, and the order runs from the base fragment to this
    // fragment.
    BaseFragmentSettingsInjector.injectSettings(newLockPairingSpinnerFragment, settingsProvider.get());
    NewLockPairingSpinnerFragmentInjector.injectNewLockPairingSpinnerFragmentSettings(newLockPairingSpinnerFragment, settingsProvider2.get());
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast throws ClassCastException when the instance is not this fragment.
    LockPairingSpinnerInjectorBridge.injectMembers(this, (NewLockPairingSpinnerFragment) instance);
  }

  public static void injectSettings(NewLockPairingSpinnerFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
