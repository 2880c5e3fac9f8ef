/*
 * Binds the history calendar popup layout to typed fields; its ConstraintLayout root is also
 * exposed as calendarLayout. inflate loads R.layout.fragment_history_calendar_popup_refreshed and
 * passes the root to HistoryCalendarPopupBinder.bind. bind finds four children by ID in order and
 * builds the binding, or throws naming the first ID it could not find.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.HistoryCalendarPopupBinder;
import app.reflect.HistoryCalendarPopupInflater;

import com.telmetia.leopard.R;

public final class FragmentHistoryCalendarPopupRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView calendarCloseIcon;

  /**
   * The same object as rootView, set from the root in bind rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView calendarViewTitle;

  @NonNull
  public final View seprator;

  private FragmentHistoryCalendarPopupRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView calendarCloseIcon, @NonNull ConstraintLayout calendarLayout,
      @NonNull CalendarView calendarView, @NonNull TextView calendarViewTitle,
      @NonNull View seprator) {
    this.rootView = rootView;
    this.calendarCloseIcon = calendarCloseIcon;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.calendarViewTitle = calendarViewTitle;
    this.seprator = seprator;
  }

  /**
   * Returns the field directly with its ConstraintLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryCalendarPopupRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) throws Throwable {
    // Delegates with a null parent and false, so the root is neither given container layout params
    // nor attached.
    return HistoryCalendarPopupInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryCalendarPopupRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // attachToRoot stays false so the layout's own root comes back; if attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_history_calendar_popup_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
        return HistoryCalendarPopupBinder.bind(root);
  }

  @NonNull
  public static FragmentHistoryCalendarPopupRefreshedBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error below names the missing one.
    int id;
    missingId: {
      id = R.id.calendarCloseIcon;
      ImageView calendarCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarCloseIcon == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is taken by cast instead of by
      // ID. A root that is not a ConstraintLayout throws ClassCastException here, after the close
      // icon lookup but before the remaining ones.
      ConstraintLayout calendarLayout = (ConstraintLayout) rootView;

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.calendarViewTitle;
      TextView calendarViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (calendarViewTitle == null) {
        break missingId;
      }

      id = R.id.seprator;
      View seprator = ViewBindings.findChildViewById(rootView, id);
      if (seprator == null) {
        break missingId;
      }

      // rootView and calendarLayout passed here are the same instance.
      return new FragmentHistoryCalendarPopupRefreshedBinding((ConstraintLayout) rootView,
          calendarCloseIcon, calendarLayout, calendarView, calendarViewTitle, seprator);
    }
    // For example, with only the title missing, id still holds R.id.calendarViewTitle and the
    // message ends in the entry name calendarViewTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
