/*
 * Connects ChooseEntrywayFragment, a ChooseOptionFragment, to its Hilt component. Both onAttach
 * overloads run the context initializer and then the injector helper. inject looks up the
 * generated component through this object and calls injectChooseEntrywayFragment at most once,
 * guarded by the injected flag. getContext and onGetLayoutInflater hand out contexts wrapped for
 * this fragment, so lookups go through the component. The shared state is componentContext,
 * disableGetContextFix and injected.
 */
package com.telmetia.leopard.ui.fragments.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.reflect.ChooseEntrywayFragmentContextInitializer;
import app.reflect.ChooseEntrywayFragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChooseEntrywayFragment extends ChooseOptionFragment {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix = false;

  private boolean injected = false;

  /**
   * Builds the wrapper only while none exists; later calls keep the first wrapper and the first
   * reading of the fix flag.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());

    }
  }

  @Override
  public Context getContext() {
    // While the host context is null and the fix is not disabled, null is returned instead of a
    // wrapper. disableGetContextFix stays false until the wrapper is first built.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ChooseEntrywayFragmentContextInitializer.initializeChooseEntrywayContext(this);
    return componentContext;
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a re-entrant or repeated call does nothing.
      injected = true;
      ((ChooseEntrywayFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectChooseEntrywayFragment((ChooseEntrywayFragment) UnsafeCasts.unsafeCast(this));
    }

  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // A repeated attach passes only when no wrapper exists yet or the existing wrapper resolves to
    // this same activity. Otherwise the check fails with the message below.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    ChooseEntrywayFragmentContextInitializer.initializeChooseEntrywayContext(this);
    ChooseEntrywayFragmentInjector.injectChooseEntryway(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ChooseEntrywayFragmentContextInitializer.initializeChooseEntrywayContext(this);
    ChooseEntrywayFragmentInjector.injectChooseEntryway(this);
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapped around this fragment rather than the plain base
    // inflater context.
    return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
  }
}
