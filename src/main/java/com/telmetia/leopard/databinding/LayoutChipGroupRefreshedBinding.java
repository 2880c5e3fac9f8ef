package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reflect.LayoutChipGroupRefreshedBinder;
import app.reflect.LayoutChipGroupRefreshedInflater;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.custom_views.CustomScrollView;
import com.google.android.material.chip.ChipGroup;

/**
 * A view binding class for the {@code layout_chip_group_refreshed} layout.
 */
public final class LayoutChipGroupRefreshedBinding implements ViewBinding {
  /**
   * The view which is the root view for the layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with an ID of {@code @id/chipGroupView}.
   */
  @NonNull
  public final ChipGroup chipGroupView;

  /**
   * The view with an ID of {@code @id/chipGroupViewContainer}.
   */
  @NonNull
  public final ConstraintLayout chipGroupViewContainer;

  /**
   * The view with an ID of {@code @id/filterClearAll}.
   */
  @NonNull
  public final Button filterClearAll;

  /**
   * The view with an ID of {@code @id/filterShowOnly}.
   */
  @NonNull
  public final AppCompatTextView filterShowOnly;

  /**
   * The view with an ID of {@code @id/scrollView}.
   */
  @NonNull
  public final CustomScrollView scrollView;

  private LayoutChipGroupRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup chipGroupView, @NonNull ConstraintLayout chipGroupViewContainer,
      @NonNull Button filterClearAll, @NonNull AppCompatTextView filterShowOnly,
      @NonNull CustomScrollView scrollView) {
    this.rootView = rootView;
    this.chipGroupView = chipGroupView;
    this.chipGroupViewContainer = chipGroupViewContainer;
    this.filterClearAll = filterClearAll;
    this.filterShowOnly = filterShowOnly;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of this view binding. The returned view is not added to a parent.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @return The newly-created view binding instance.
   */
  @NonNull
  public static LayoutChipGroupRefreshedBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    return LayoutChipGroupRefreshedInflater.inflateLayoutChipGroupRefreshed(inflater, null, false);
  }

  /**
   * Inflate a new instance of this view binding. If {@code attachToParent} is true, the view is
   * automatically added to the parent.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent The parent view to attach the inflated layout to. This value may be null.
   * @param attachToParent Whether the inflated hierarchy should be attached to the {@code parent}.
   * @return The newly-created view binding instance.
   */
  @NonNull
  public static LayoutChipGroupRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is false so that root is the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.layout_chip_group_refreshed, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding goes through LayoutChipGroupRefreshedBinder rather than through bind in this class.
    return LayoutChipGroupRefreshedBinder.bindLayoutChipGroupRefreshed(root);
  }

  /**
   * Binds an existing instance of this view binding.
   *
   * @param view An existing set of views, typically from
   * {@link LayoutInflater#inflate(int, ViewGroup)}.
   * @return The newly-created view binding instance.
   */
  @NonNull
  public static LayoutChipGroupRefreshedBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // chipGroupView is checked before the root cast below. Its absence is therefore reported
      // even when the root is not a ConstraintLayout.
      id = R.id.chipGroupView;
      ChipGroup chipGroupView = ViewBindings.findChildViewById(view, id);
      if (chipGroupView == null) {
        break missingId;
      }

      // The root view is also exposed as chipGroupViewContainer.
      ConstraintLayout chipGroupViewContainer = (ConstraintLayout) view;

      id = R.id.filterClearAll;
      Button filterClearAll = ViewBindings.findChildViewById(view, id);
      if (filterClearAll == null) {
        break missingId;
      }

      id = R.id.filterShowOnly;
      AppCompatTextView filterShowOnly = ViewBindings.findChildViewById(view, id);
      if (filterShowOnly == null) {
        break missingId;
      }

      // The view under each ID must have the declared type. For example, a scrollView that is not
      // a CustomScrollView makes the assignment throw ClassCastException instead of being reported
      // missing.
      id = R.id.scrollView;
      CustomScrollView scrollView = ViewBindings.findChildViewById(view, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is passed both as rootView and as chipGroupViewContainer, so getRoot() and
      // chipGroupViewContainer are the same object.
      return new LayoutChipGroupRefreshedBinding(chipGroupViewContainer, chipGroupView,
          chipGroupViewContainer, filterClearAll, filterShowOnly, scrollView);
    }
    String missingId = view.getResources().getResourceName(id);
    // Only the first missing ID reaches the message. Later lookups were skipped by the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
