/*
 * Binds a layout whose LinearLayoutCompat root holds a RecyclerView, a Button, a TextView, an
 * ImageView and a SwipeRefreshLayout. bind resolves these five children by id in a fixed order and
 * either constructs the binding or throws naming the first missing one. The parent-aware inflate
 * inflates the resource, attaches it itself if requested, and hands the view to
 * SelectLocksToLinkBinder. The one-argument inflate delegates to SelectLocksToLinkInflater.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.SelectLocksToLinkBinder;
import app.reflect.SelectLocksToLinkInflater;

import com.telmetia.leopard.R;

public final class FragmentSelectLocksToLinkRefreshedBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView bleScanList;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final TextView linkLocksHint;

  @NonNull
  public final ImageView progressCircular;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentSelectLocksToLinkRefreshedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView bleScanList, @NonNull Button btnDone,
      @NonNull TextView linkLocksHint, @NonNull ImageView progressCircular,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.bleScanList = bleScanList;
    this.btnDone = btnDone;
    this.linkLocksHint = linkLocksHint;
    this.progressCircular = progressCircular;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectLocksToLinkRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates to SelectLocksToLinkInflater with a null parent and attachToParent false.
    return SelectLocksToLinkInflater.inflateSelectLocksToLink(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectLocksToLinkRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflated without attaching, so the parent only supplies layout params. The following addView
    // attaches it and requires a non-null parent.
    View view = inflater.inflate(R.layout.fragment_select_locks_to_link_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // The inflated view is bound by SelectLocksToLinkBinder, not by bind below.
    return SelectLocksToLinkBinder.bindSelectLocksToLink(view);
  }

  @NonNull
  public static FragmentSelectLocksToLinkRefreshedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every step records its id before searching, so a break leaves id naming the failed view and
    // no later lookup runs.
    missingId: {
      id = R.id.ble_scan_list;
      // Each child's whole subtree is searched, so a RecyclerView nested inside the
      // SwipeRefreshLayout is still found.
      RecyclerView bleScanList = ViewBindings.findChildViewById(rootView, id);
      if (bleScanList == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.link_locks_hint;
      TextView linkLocksHint = ViewBindings.findChildViewById(rootView, id);
      if (linkLocksHint == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ImageView progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayoutCompat.
      return new FragmentSelectLocksToLinkRefreshedBinding((LinearLayoutCompat) rootView,
          bleScanList, btnDone, linkLocksHint, progressCircular, refreshLayout);
    }
    // Example: if progress_circular is missing, the three earlier lookups succeed and
    // refreshLayout is never searched. The thrown message then ends with progress_circular's
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
