/*
 * Binds a LockFragment's views from its inflated layout and wires three clickable views to the
 * fragment's onClick, then undoes all of it in unbind. The constructor fills the fragment's view
 * fields and keeps its own references to the clickable views so unbind can detach their listeners.
 * unbind may run only once; afterwards the fragment's view fields are null.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;
import com.viewpagerindicator.CirclePageIndicator;

public class LockFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null here to detect a second call.
   */
  public LockFragment target;

  /**
   * Kept only so unbind can remove the click listener from the lock_settings view; the next two
   * fields do the same for users and more_history.
   */
  public View view7f09019e;

  public View view7f09030f;

  public View view7f0901f7;

  @UiThread
  public LockFragment_ViewBinding(final LockFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, naming the field or method in the
    // message, so a layout missing one of these views fails here rather than later with a null.
    target.mSyncProgressView = Utils.findRequiredView(source, R.id.sync_progress, "field 'mSyncProgressView'");
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mLockViewPager = Utils.findRequiredViewAsType(source, R.id.lock_view_pager, "field 'mLockViewPager'", ViewPager.class);
    target.mLockViewContainer = Utils.findRequiredView(source, R.id.lock_view_container, "field 'mLockViewContainer'");
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.lock_view_pager_indicator, "field 'mPageIndicator'", CirclePageIndicator.class);
    target.mSettingsBadge = Utils.findRequiredViewAsType(source, R.id.update_badge, "field 'mSettingsBadge'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lock_settings, "method 'onClick'");
    view7f09019e = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, and all three views forward to the
    // same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.users, "method 'onClick'");
    view7f09030f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_history, "method 'onClick'");
    view7f0901f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockFragment target = this.target;
    // A second call throws instead of silently passing; target is cleared before the fields so the
    // guard holds on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSyncProgressView = null;
    target.mEmptyView = null;
    target.mLockViewPager = null;
    target.mLockViewContainer = null;
    target.mPageIndicator = null;
    target.mSettingsBadge = null;

    // Removing the listeners stops the views holding the anonymous listeners, each of which
    // references the fragment.
    view7f09019e.setOnClickListener(null);
    view7f09019e = null;
    view7f09030f.setOnClickListener(null);
    view7f09030f = null;
    view7f0901f7.setOnClickListener(null);
    view7f0901f7 = null;
  }
}
