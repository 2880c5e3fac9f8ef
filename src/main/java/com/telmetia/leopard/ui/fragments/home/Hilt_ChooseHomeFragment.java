/*
 * Connects ChooseHomeFragment, a ChooseOptionFragment, to its Hilt component. Each onAttach
 * overload runs the context initializer before the injector helper. inject resolves the generated
 * component, casts it to ChooseHomeFragment_GeneratedInjector and injects this object only the
 * first time. getContext returns the component context wrapper, and onGetLayoutInflater clones the
 * inflater around a wrapper for this fragment. The state kept across calls is componentContext,
 * disableGetContextFix and injected.
 */
package com.telmetia.leopard.ui.fragments.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.reflect.ChooseHomeFragmentContextInitializer;
import app.reflect.ChooseHomeFragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChooseHomeFragment extends ChooseOptionFragment {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix = false;

  private boolean injected = false;

  /**
   * Creates the wrapper and reads the fix flag together, only when no wrapper exists yet.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());

    }
  }

  @Override
  public Context getContext() {
    // A null host context yields null unless the fix is disabled; because the flag starts false,
    // this holds before the wrapper exists.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ChooseHomeFragmentContextInitializer.initializeChooseHomeContext(this);
    return componentContext;
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Marking injected first means a later call returns without touching the component again.
      injected = true;
      ((ChooseHomeFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectChooseHomeFragment((ChooseHomeFragment) UnsafeCasts.unsafeCast(this));
    }

  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Fails with the message below if an earlier wrapper belongs to a different activity; a first
    // attach, with no wrapper yet, always passes.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    ChooseHomeFragmentContextInitializer.initializeChooseHomeContext(this);
    ChooseHomeFragmentInjector.injectChooseHome(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ChooseHomeFragmentContextInitializer.initializeChooseHomeContext(this);
    ChooseHomeFragmentInjector.injectChooseHome(this);
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here receive a context wrapper tied to this fragment, not the base inflater's
    // own context.
    return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
  }
}
