/*
 * Holds typed references to the children of the lock_history_list_header layout in final fields:
 * two header text views, a LinearLayout section header, a nested RecyclerView and a separator
 * view. An instance comes either from an inflate overload, which creates the view tree, or from
 * bind, which takes an already-inflated root and resolves each child by ID, throwing if one is
 * absent. The root ConstraintLayout is stored twice: privately as the value getRoot returns, and
 * publicly as headerLayout.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.LockHistoryListHeaderBinder;
import app.reflect.LockHistoryListHeaderInflater;

import com.telmetia.leopard.R;

public final class LockHistoryListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerEventDate;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView headerNumberOfEvents;

  @NonNull
  public final LinearLayout sectionHeader;

  @NonNull
  public final RecyclerView sectionItemList;

  @NonNull
  public final View seprator;

  private LockHistoryListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerEventDate, @NonNull ConstraintLayout headerLayout,
      @NonNull TextView headerNumberOfEvents, @NonNull LinearLayout sectionHeader,
      @NonNull RecyclerView sectionItemList, @NonNull View seprator) {
    this.rootView = rootView;
    this.headerEventDate = headerEventDate;
    this.headerLayout = headerLayout;
    this.headerNumberOfEvents = headerNumberOfEvents;
    this.sectionHeader = sectionHeader;
    this.sectionItemList = sectionItemList;
    this.seprator = seprator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockHistoryListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return LockHistoryListHeaderInflater.inflateLockHistoryListHeader(inflater, null, false);
  }

  @NonNull
  public static LockHistoryListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is always false here, so LayoutInflater returns the inflated root itself and
    // uses parent only for layout parameters; attaching is done by the next step.
    View root = inflater.inflate(R.layout.lock_history_list_header, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return LockHistoryListHeaderBinder.bindLockHistoryListHeader(root);
  }

  @NonNull
  public static LockHistoryListHeaderBinding bind(@NonNull View view) {
    // id holds the view that is looked up last, for the error message
    int id = R.id.headerEventDate;
    TextView headerEventDate = (TextView) ViewBindings.findChildViewById(view, id);
    // Each lookup runs only after the previous one succeeded, so the first absent view ends the
    // search; if sectionHeader is missing, sectionItemList and seprator are never looked up and
    // the message names sectionHeader.
    if (headerEventDate != null) {
      // The root doubles as headerLayout; this cast runs once headerEventDate is found and throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout headerLayout = (ConstraintLayout) view;
      id = R.id.headerNumberOfEvents;
      TextView headerNumberOfEvents = (TextView) ViewBindings.findChildViewById(view, id);
      if (headerNumberOfEvents != null) {
        id = R.id.sectionHeader;
        LinearLayout sectionHeader = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (sectionHeader != null) {
          id = R.id.sectionItemList;
          RecyclerView sectionItemList = (RecyclerView) ViewBindings.findChildViewById(view, id);
          if (sectionItemList != null) {
            id = R.id.seprator;
            View seprator = ViewBindings.findChildViewById(view, id);
            if (seprator != null) {
              return new LockHistoryListHeaderBinding(headerLayout, headerEventDate, headerLayout,
                  headerNumberOfEvents, sectionHeader, sectionItemList, seprator);
            }
          }
        }
      }
    }
    // getResourceName turns the int ID into its full package:type/entry name for the message, and
    // itself throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
