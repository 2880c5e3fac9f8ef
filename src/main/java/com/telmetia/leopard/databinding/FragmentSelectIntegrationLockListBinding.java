/*
 * Binds a layout whose ConstraintLayout root holds a TextView, two ImageViews, a ConstraintLayout
 * Barrier, a Button and a RecyclerView. bind resolves these six children by id in a fixed order
 * and builds the binding, or throws on the first one it cannot find. The parent-aware inflate
 * inflates the resource, attaches it when asked, and passes the view to
 * SelectIntegrationLockListBinder. The one-argument inflate goes through
 * SelectIntegrationLockListInflater instead.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.SelectIntegrationLockListBinder;
import app.reflect.SelectIntegrationLockListInflater;

import com.telmetia.leopard.R;

public final class FragmentSelectIntegrationLockListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final Barrier iconsBarrier;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentSelectIntegrationLockListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView header, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull Barrier iconsBarrier, @NonNull Button nextButton,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.iconsBarrier = iconsBarrier;
    this.nextButton = nextButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectIntegrationLockListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates to SelectIntegrationLockListInflater with a null parent and attachToParent false.
    return SelectIntegrationLockListInflater.inflateSelectIntegrationLockList(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectIntegrationLockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot stays false so the parent only contributes layout params. The addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.fragment_select_integration_lock_list, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // Binding goes through SelectIntegrationLockListBinder rather than this class's bind.
    return SelectIntegrationLockListBinder.bindSelectIntegrationLockList(view);
  }

  @NonNull
  public static FragmentSelectIntegrationLockListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup so that a break leaves it at the first id not found. The
    // Barrier is looked up like any other view, so its absence fails the whole bind too.
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icons_barrier;
      Barrier iconsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (iconsBarrier == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout.
      return new FragmentSelectIntegrationLockListBinding((ConstraintLayout) rootView, header,
          icon1, icon2, iconsBarrier, nextButton, recyclerView);
    }
    // Example: if next_button is absent, header through icons_barrier are found first, id is left
    // at next_button, and the message carries its full resource name; recyclerView is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
