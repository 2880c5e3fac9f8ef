/*
 * Wires a WFALinkLocksFragment to its inflated layout: the constructor looks up each view by ID,
 * stores it in the fragment's fields, and gives the done button a click listener that calls
 * onDoneButtonClicked. unbind reverses this by nulling every field it set and detaching that
 * listener. It must run once, after the constructor and before the view hierarchy is dropped.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class WFALinkLocksFragment_ViewBinding implements Unbinder {
    public WFALinkLocksFragment target;

    /**
     * Kept only so unbind can take the click listener off the done button again.
     */
    public View doneButtonView;

    @UiThread
    public WFALinkLocksFragment_ViewBinding(final WFALinkLocksFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the ID is absent from source, so a layout lacking any of
        // these views fails here instead of leaving a null field behind.
        target.locksViewGroup = Utils.findRequiredView(source, R.id.locks_view_group, "field 'locksViewGroup'");
        target.hintView = Utils.findRequiredViewAsType(source, R.id.link_locks_hint, "field 'hintView'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.linkLockListView = Utils.findRequiredViewAsType(source, R.id.ble_scan_list, "field 'linkLockListView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onDoneButtonClicked'");
        target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
        doneButtonView = view;
        // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on
        // the main thread, so a fast double tap calls onDoneButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneButtonClicked();
            }
        });
        target.emptyViewGroup = Utils.findRequiredView(source, R.id.empty_view_group, "field 'emptyViewGroup'");
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WFALinkLocksFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind call fails the null check above
        // and throws instead of running again.
        this.target = null;

        target.locksViewGroup = null;
        target.hintView = null;
        target.swipeRefreshLayout = null;
        target.linkLockListView = null;
        target.btnDone = null;
        target.emptyViewGroup = null;
        target.emptyView = null;
        target.progressBar = null;

        doneButtonView.setOnClickListener(null);
        doneButtonView = null;
    }
}
