/*
 * Binds the history filter layout to typed fields: a FrameLayout root with a header, a
 * RecyclerView list, a result button and a nested chip group. inflate loads
 * R.layout.fragment_history_filter_refreshed and passes the root to HistoryFilterBinder.bind. bind
 * looks children up in order and wraps the showOnlyLayout view in a
 * LayoutChipGroupRefreshedBinding via ChipGroupBinder.bind. It then either constructs the binding
 * or throws naming the first missing ID.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ChipGroupBinder;
import app.reflect.HistoryFilterBinder;
import app.reflect.HistoryFilterInflater;
import app.reflect.HistoryFilterRefreshedRootAccessor;

import com.telmetia.leopard.R;

public final class FragmentHistoryFilterRefreshedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView filterCrossIcon;

  /**
   * The root FrameLayout itself, not a child; bind assigns it by casting rootView.
   */
  @NonNull
  public final FrameLayout filterLayout;

  @NonNull
  public final Button filterShowResultButton;

  @NonNull
  public final AppCompatTextView filterTitleText;

  @NonNull
  public final RecyclerView historyFilterList;

  @NonNull
  public final RelativeLayout sectionHeader;

  /**
   * A nested binding built from the showOnlyLayout view, so the chip group's views are reached
   * through it rather than through this class.
   */
  @NonNull
  public final LayoutChipGroupRefreshedBinding showOnlyLayout;

  @NonNull
  public final RelativeLayout showResultButtonView;

  private FragmentHistoryFilterRefreshedBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView filterCrossIcon, @NonNull FrameLayout filterLayout,
      @NonNull Button filterShowResultButton, @NonNull AppCompatTextView filterTitleText,
      @NonNull RecyclerView historyFilterList, @NonNull RelativeLayout sectionHeader,
      @NonNull LayoutChipGroupRefreshedBinding showOnlyLayout,
      @NonNull RelativeLayout showResultButtonView) {
    this.rootView = rootView;
    this.filterCrossIcon = filterCrossIcon;
    this.filterLayout = filterLayout;
    this.filterShowResultButton = filterShowResultButton;
    this.filterTitleText = filterTitleText;
    this.historyFilterList = historyFilterList;
    this.sectionHeader = sectionHeader;
    this.showOnlyLayout = showOnlyLayout;
    this.showResultButtonView = showResultButtonView;
  }

  @Override
  @NonNull
  public View getRoot() {
        // Delegates to HistoryFilterRefreshedRootAccessor; getRootView below reads the field
        // directly.
        return HistoryFilterRefreshedRootAccessor.getRoot(this);
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryFilterRefreshedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean no container layout params and no attaching.
    return HistoryFilterInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryFilterRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflating with attachToRoot false returns the layout's own root even when a parent is given,
    // which bind requires; attaching is done on the next lines instead.
    View root = inflater.inflate(R.layout.fragment_history_filter_refreshed, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
        return HistoryFilterBinder.bind(root);
  }

  @NonNull
  public static FragmentHistoryFilterRefreshedBinding bind(@NonNull View rootView)
      throws Throwable {
    // id holds the last looked-up view, so the error below names the missing one.
    int id;
    missingId: {
      id = R.id.filterCrossIcon;
      ImageView filterCrossIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterCrossIcon == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is taken by cast. A root that
      // is not a FrameLayout throws ClassCastException here, after the cross icon lookup has
      // passed.
      FrameLayout filterLayout = (FrameLayout) rootView;

      id = R.id.filterShowResultButton;
      Button filterShowResultButton = ViewBindings.findChildViewById(rootView, id);
      if (filterShowResultButton == null) {
        break missingId;
      }

      id = R.id.filterTitleText;
      AppCompatTextView filterTitleText = ViewBindings.findChildViewById(rootView, id);
      if (filterTitleText == null) {
        break missingId;
      }

      id = R.id.historyFilterList;
      RecyclerView historyFilterList = ViewBindings.findChildViewById(rootView, id);
      if (historyFilterList == null) {
        break missingId;
      }

      id = R.id.sectionHeader;
      RelativeLayout sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      id = R.id.showOnlyLayout;
      // Fetched as a plain View because the binding stores the chip group's wrapper, not this
      // view.
      View showOnlyView = ViewBindings.findChildViewById(rootView, id);
      if (showOnlyView == null) {
        break missingId;
      }
      // ChipGroupBinder.bind turns the found view into the nested binding. Anything it throws
      // propagates out of this method, which declares Throwable, and is not turned into the
      // missing-ID message.
      LayoutChipGroupRefreshedBinding showOnlyLayout = ChipGroupBinder.bind(showOnlyView);

      id = R.id.showResultButtonView;
      RelativeLayout showResultButtonView = ViewBindings.findChildViewById(rootView, id);
      if (showResultButtonView == null) {
        break missingId;
      }

      // The root appears twice in the arguments, once as rootView and once as filterLayout.
      return new FragmentHistoryFilterRefreshedBinding((FrameLayout) rootView, filterCrossIcon,
          filterLayout, filterShowResultButton, filterTitleText, historyFilterList, sectionHeader,
          showOnlyLayout, showResultButtonView);
    }
    // For example, a layout lacking historyFilterList stops at that lookup, so the message names
    // historyFilterList even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
