/*
 * Butter Knife binding for LockHistoryListFragment: the constructor finds each required view in
 * the inflated layout, stores it in the fragment's fields and routes clicks on the clear-all text
 * to the fragment's onClick. unbind nulls those fields and detaches the click listener.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.telmetia.leopard.R;
import com.google.android.material.chip.ChipGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LockHistoryListFragment_ViewBinding implements Unbinder {

  public LockHistoryListFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  public View filterClearAllView;

  public LockHistoryListFragment_ViewBinding(final LockHistoryListFragment target,
      final View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout, and castView throws if the view
    // has the wrong type.
    target.mSwipeRefreshLayout = Utils
        .castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'"),
            R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLogsListRecyclerView = Utils
        .castView(Utils.findRequiredView(source, R.id.sectionHeaderList, "field 'mLogsListRecyclerView'"),
            R.id.sectionHeaderList, "field 'mLogsListRecyclerView'", RecyclerView.class);
    target.mShowOnlyLayout = Utils
        .castView(Utils.findRequiredView(source, R.id.showOnlyLayout, "field 'mShowOnlyLayout'"), R.id.showOnlyLayout,
            "field 'mShowOnlyLayout'", ConstraintLayout.class);
    target.mChipGroup = Utils
        .castView(Utils.findRequiredView(source, R.id.chipGroupView, "field 'mChipGroup'"), R.id.chipGroupView,
            "field 'mChipGroup'", ChipGroup.class);
    View view;
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.filterClearAll, "field 'mFilterClearAll' and method 'onClick'");
    target.mFilterClearAll = Utils.castView(view, R.id.filterClearAll, "field 'mFilterClearAll'", TextView.class);
    filterClearAllView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clicked) {
        target.onClick(clicked);
      }
    });

    target.mAnchor = Utils.findRequiredView(source, R.id.anchor, "field 'mAnchor'");
  }

  @Override
  public void unbind() {
    LockHistoryListFragment target = this.target;
    // A second unbind call fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mLogsListRecyclerView = null;
    target.mShowOnlyLayout = null;
    target.mChipGroup = null;
    target.mFilterClearAll = null;
    target.mAnchor = null;

    // Removing the listener stops the view from calling into the fragment after unbinding.
    filterClearAllView.setOnClickListener(null);
    filterClearAllView = null;
  }
}
