/*
 * Holds typed references to a filter-section header: an icon, a name label and the
 * ConstraintLayout root, which is also exposed as filterSectionView. Instances come from the two
 * inflate overloads or from bind. The overloads hand off to helper classes, and bind passes its
 * verified views to a separate creation helper instead of the private constructor. A missing child
 * id ends bind with a NullPointerException that names that id.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.HistoryFilterSectionRefreshedBinder;
import app.reflect.HistoryFilterSectionRefreshedConstructor;
import app.reflect.HistoryFilterSectionRefreshedInflater;

import com.telmetia.leopard.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class HistoryFilterSectionRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView filterSectionIcon;

  @NonNull
  public final AppCompatTextView filterSectionName;

  /**
   * The same object as rootView, because bind passes the cast root view for both.
   */
  @NonNull
  public final ConstraintLayout filterSectionView;

  /**
   * This constructor is never called in this class; bind passes the found views to a separate
   * helper to build the instance.
   */
  private HistoryFilterSectionRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView filterSectionIcon,
      @NonNull AppCompatTextView filterSectionName, @NonNull ConstraintLayout filterSectionView) {
    this.rootView = rootView;
    this.filterSectionIcon = filterSectionIcon;
    this.filterSectionName = filterSectionName;
    this.filterSectionView = filterSectionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryFilterSectionRefreshedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false.
    return HistoryFilterSectionRefreshedInflater.inflateHistoryFilterSectionRefreshed(inflater, null, false);
  }

  @NonNull
  public static HistoryFilterSectionRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // The view is always inflated detached, and the addView below attaches it. Because of this,
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.history_filter_section_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return HistoryFilterSectionRefreshedBinder.bindHistoryFilterSectionRefreshed(root);
  }

  @NonNull
  public static HistoryFilterSectionRefreshedBinding bind(@NonNull View rootView) throws Throwable {
    int id;
    // id is updated before each lookup, so a break leaves it naming the child that was not found.
    // The icon is checked before the name, so when both are missing the icon is the one reported.
    missingId: {
      id = R.id.filterSectionIcon;
      ShapeableImageView filterSectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterSectionIcon == null) {
        break missingId;
      }

      id = R.id.filterSectionName;
      AppCompatTextView filterSectionName = ViewBindings.findChildViewById(rootView, id);
      if (filterSectionName == null) {
        break missingId;
      }

      // Needs no lookup because the section view is the root. The cast fails with
      // ClassCastException for any other root type.
      ConstraintLayout filterSectionView = (ConstraintLayout) rootView;

      return HistoryFilterSectionRefreshedConstructor.create((ConstraintLayout) rootView, filterSectionIcon, filterSectionName, filterSectionView);
    }
    // Turns the numeric id into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
