/*
 * Connects the show_hide_advanced view to the fragment's onClick through a debouncing listener,
 * and unbind removes that listener.
 */
package com.telmetia.leopard.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class SelectLockWifiNetworkFragment_ViewBinding implements Unbinder {
	public SelectLockWifiNetworkFragment target;

	public View viewHideAdvanced;

	@UiThread
	public SelectLockWifiNetworkFragment_ViewBinding(final SelectLockWifiNetworkFragment target, View source) {
		this.target = target;

		View view;
		// Throws if the layout lacks this view; the description string names the binding in that
		// error.
		view = Utils.findRequiredView(source, R.id.show_hide_advanced, "method 'onClick'");
		viewHideAdvanced = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// Unbinding twice throws, since target is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		viewHideAdvanced.setOnClickListener(null);
		viewHideAdvanced = null;
	}
}
