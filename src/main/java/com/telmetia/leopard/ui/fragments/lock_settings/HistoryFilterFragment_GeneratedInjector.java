/*
 * Declares the Hilt entry point, installed in the fragment component and tied by
 * @OriginatingElement to HistoryFilterFragment, whose method injects that fragment's dependencies.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HistoryFilterFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface HistoryFilterFragment_GeneratedInjector {
  void injectHistoryFilterFragment(HistoryFilterFragment historyFilterFragment);
}
