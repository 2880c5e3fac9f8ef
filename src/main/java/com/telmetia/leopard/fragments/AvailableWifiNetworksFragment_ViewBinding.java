/*
 * Assigns AvailableWifiNetworksFragment's recycler view, swipe-refresh layout and empty-state text
 * from the inflated layout by id, and unbind clears them again. No click listeners are set here:
 * the fragment registers its own refresh listener and passes itself to the adapter.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class AvailableWifiNetworksFragment_ViewBinding implements Unbinder {
    public AvailableWifiNetworksFragment target;

    @UiThread
    public AvailableWifiNetworksFragment_ViewBinding(AvailableWifiNetworksFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has a different
        // class, so a mismatch between layout and fragment fails at bind time rather than on first
        // use.
        target.mAvailableNetworksRecyclerView = Utils.findRequiredViewAsType(source, R.id.available_networks_list_view, "field 'mAvailableNetworksRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.availableNetworksSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_view_text, "field 'mEmptyTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AvailableWifiNetworksFragment target = this.target;
        // Guards against a second unbind, since target is cleared right after.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvailableNetworksRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mEmptyTextView = null;
    }
}
