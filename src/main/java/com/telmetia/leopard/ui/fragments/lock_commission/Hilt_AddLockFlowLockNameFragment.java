/*
 * Adds Hilt injection to the add-lock name screen on top of the permission-aware view-model base
 * fragment. It lazily creates one FragmentComponentManager and wraps the host context, so lookups
 * through getContext and through inflated views reach that component. On each attach it
 * initializes the context and injects the fragment, and the injected flag keeps injection to at
 * most once per instance.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.reflect.AddLockFlowLockNameFragmentContextInitializer;
import app.reflect.AddLockFlowLockNameFragmentInjector;

import com.telmetia.leopard.ui.fragments.generic.PermissionRequestViewModelBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AddLockFlowLockNameFragment extends PermissionRequestViewModelBaseFragment implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private volatile FragmentComponentManager componentManager;

  private ContextWrapper componentContext;

  /**
   * Set from the base context when the wrapper is first built; while it is false, getContext
   * yields null whenever the fragment has no base context, instead of returning the wrapper.
   */
  private boolean disableGetContextFix = false;

  // Creates the Hilt context wrapper once.
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    AddLockFlowLockNameFragmentContextInitializer.initializeAddLockFlowLockNameContext(this);
    return componentContext;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final synchronized FragmentComponentManager componentManager() {
    // The synchronized method and volatile field make concurrent callers share one manager,
    // created on first use.
    if (componentManager == null) {
      componentManager = new FragmentComponentManager(this);
    }
    return componentManager;
  }

  protected void inject() {
    // Later calls, such as a second onAttach, skip injection so fields set the first time are not
    // replaced.
    if (!injected) {
      injected = true;
      ((AddLockFlowLockNameFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAddLockFlowLockNameFragment(UnsafeCasts.<AddLockFlowLockNameFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A wrapper built for one activity cannot serve another, so a retained fragment reattached to
    // a new activity fails this check instead of keeping the stale context.
    Preconditions.checkState(componentContext == null
          || FragmentComponentManager.findActivity(componentContext) == activity,
          "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    AddLockFlowLockNameFragmentContextInitializer.initializeAddLockFlowLockNameContext(this);
    AddLockFlowLockNameFragmentInjector.injectAddLockFlowLockName(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    AddLockFlowLockNameFragmentContextInitializer.initializeAddLockFlowLockNameContext(this);
    AddLockFlowLockNameFragmentInjector.injectAddLockFlowLockName(this);
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with the wrapper makes views inflated by this fragment see the Hilt-aware context
    // rather than the plain activity.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
