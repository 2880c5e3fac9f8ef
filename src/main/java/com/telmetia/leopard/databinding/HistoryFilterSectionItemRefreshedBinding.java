/*
 * Holds typed references to the views of one filter-section row: a check box, an icon, a name
 * label, a separator view and the ConstraintLayout root. An instance comes from either inflate
 * overload, or from bind on a view that is already inflated. bind looks up each child by id and
 * throws a NullPointerException naming the first id it cannot find. The three-argument inflate
 * inflates without attaching, adds the view to the parent if asked, then passes the root to a
 * separate binder helper instead of calling bind.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.HistoryFilterSectionItemRefreshedBinder;
import app.reflect.HistoryFilterSectionItemRefreshedInflater;

import com.telmetia.leopard.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class HistoryFilterSectionItemRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox chkFilterSectionItemTick;

  @NonNull
  public final ShapeableImageView filterSectionItemIcon;

  @NonNull
  public final AppCompatTextView filterSectionItemName;

  /**
   * Same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final ConstraintLayout filterSectionRow;

  @NonNull
  public final View seprator;

  /**
   * Private, so inside this class only bind creates instances; every argument must already be
   * non-null, since bind checks each lookup before this call.
   */
  private HistoryFilterSectionItemRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox chkFilterSectionItemTick,
      @NonNull ShapeableImageView filterSectionItemIcon,
      @NonNull AppCompatTextView filterSectionItemName, @NonNull ConstraintLayout filterSectionRow,
      @NonNull View seprator) {
    this.rootView = rootView;
    this.chkFilterSectionItemTick = chkFilterSectionItemTick;
    this.filterSectionItemIcon = filterSectionItemIcon;
    this.filterSectionItemName = filterSectionItemName;
    this.filterSectionRow = filterSectionRow;
    this.seprator = seprator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryFilterSectionItemRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false.
    return HistoryFilterSectionItemRefreshedInflater.inflateHistoryFilterSectionItemRefreshed(inflater, null, false);
  }

  @NonNull
  public static HistoryFilterSectionItemRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // Inflates with attachToParent forced to false, so the parent only supplies layout parameters
    // and the view is not added yet. The addView below does the attaching, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.history_filter_section_item_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return HistoryFilterSectionItemRefreshedBinder.bindHistoryFilterSectionItemRefreshed(root);
  }

  @NonNull
  public static HistoryFilterSectionItemRefreshedBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block straight to the error path. id is set
    // before each lookup, so after a break it still holds the id that was not found.
    missingId: {
      id = R.id.chkFilterSectionItemTick;
      AppCompatCheckBox chkFilterSectionItemTick = ViewBindings.findChildViewById(rootView, id);
      if (chkFilterSectionItemTick == null) {
        break missingId;
      }

      id = R.id.filterSectionItemIcon;
      ShapeableImageView filterSectionItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterSectionItemIcon == null) {
        break missingId;
      }

      id = R.id.filterSectionItemName;
      AppCompatTextView filterSectionItemName = ViewBindings.findChildViewById(rootView, id);
      if (filterSectionItemName == null) {
        break missingId;
      }

      // The root itself is the row, so no lookup is needed. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout filterSectionRow = (ConstraintLayout) rootView;

      id = R.id.seprator;
      View seprator = ViewBindings.findChildViewById(rootView, id);
      if (seprator == null) {
        break missingId;
      }

      return new HistoryFilterSectionItemRefreshedBinding((ConstraintLayout) rootView,
          chkFilterSectionItemTick, filterSectionItemIcon, filterSectionItemName, filterSectionRow,
          seprator);
    }
    // For example, if the icon lookup fails, id still equals R.id.filterSectionItemIcon and the
    // message ends with that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
