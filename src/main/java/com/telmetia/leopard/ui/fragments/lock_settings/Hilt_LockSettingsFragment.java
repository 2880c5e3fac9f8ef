/*
 * Base class that gives the lock settings preference fragment Hilt injection. Both attach
 * callbacks set up a component context that wraps the fragment's own context and then run
 * injection. getContext returns that wrapper, and onGetLayoutInflater clones the inflater into a
 * wrapper too, so views inflated here see the component. The injected flag limits inject() to one
 * run per instance.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.reflect.LockSettingsComponentInitializer;
import app.reflect.LockSettingsFragmentInjector;

import com.telmetia.leopard.ui.fragments.generic.ViewModelBasePreferenceFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LockSettingsFragment extends ViewModelBasePreferenceFragment {
  /**
   * Once set, the null check in initializeComponentContext keeps it, so the activity check in
   * onAttach compares against the first wrapper.
   */
  private ContextWrapper componentContext;

  /**
   * When true, getContext skips its early null return and hands back the wrapper even before the
   * fragment is attached.
   */
  private boolean disableGetContextFix = false;

  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Not attached yet: there is no base context to wrap.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    LockSettingsComponentInitializer.initializeComponentContext(this);
    return componentContext;
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeated call never injects twice.
      injected = true;
      ((LockSettingsFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this)
          .generatedComponent())
          .injectLockSettingsFragment(UnsafeCasts.<LockSettingsFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when the fragment is reattached to a different activity, which happens if the same
    // fragment instance is kept across activity recreation.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    LockSettingsComponentInitializer.initializeComponentContext(this);
    LockSettingsFragmentInjector.inject(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    LockSettingsComponentInitializer.initializeComponentContext(this);
    LockSettingsFragmentInjector.inject(this);
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries the component wrapper, so views inflated through it get the injection
    // context rather than the plain one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
