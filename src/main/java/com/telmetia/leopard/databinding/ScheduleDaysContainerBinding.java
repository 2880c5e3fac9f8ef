/*
 * Wraps the schedule_days_container layout, which has seven day-of-week check boxes and a text
 * view for the selected days inside a ConstraintLayout root. inflate turns the layout into views
 * and passes them to ScheduleDaysContainerBinder.bind; bind resolves each child by id in a fixed
 * order and either builds the binding or throws, naming the id that could not be found. Every
 * field is final and set once by the private constructor, which only bind calls here.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ScheduleDaysContainerBinder;
import app.reflect.ScheduleDaysContainerInflater;

import com.telmetia.leopard.R;

/**
 * A view binding class for binding to a schedule_days_container layout
 */
public final class ScheduleDaysContainerBinding implements ViewBinding {
  /**
   * getRoot returns this field with its ConstraintLayout type, narrowing the View type that
   * ViewBinding declares, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox chkboxSchedule1DayFri;

  @NonNull
  public final CheckBox chkboxSchedule1DayMon;

  @NonNull
  public final CheckBox chkboxSchedule1DaySat;

  @NonNull
  public final CheckBox chkboxSchedule1DaySun;

  @NonNull
  public final CheckBox chkboxSchedule1DayThu;

  @NonNull
  public final CheckBox chkboxSchedule1DayTue;

  @NonNull
  public final CheckBox chkboxSchedule1DayWed;

  @NonNull
  public final AppCompatTextView txtRecurringSchedule1SelectedDays;

  private ScheduleDaysContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox chkboxSchedule1DayFri, @NonNull CheckBox chkboxSchedule1DayMon,
      @NonNull CheckBox chkboxSchedule1DaySat, @NonNull CheckBox chkboxSchedule1DaySun,
      @NonNull CheckBox chkboxSchedule1DayThu, @NonNull CheckBox chkboxSchedule1DayTue,
      @NonNull CheckBox chkboxSchedule1DayWed,
      @NonNull AppCompatTextView txtRecurringSchedule1SelectedDays) {
    this.rootView = rootView;
    this.chkboxSchedule1DayFri = chkboxSchedule1DayFri;
    this.chkboxSchedule1DayMon = chkboxSchedule1DayMon;
    this.chkboxSchedule1DaySat = chkboxSchedule1DaySat;
    this.chkboxSchedule1DaySun = chkboxSchedule1DaySun;
    this.chkboxSchedule1DayThu = chkboxSchedule1DayThu;
    this.chkboxSchedule1DayTue = chkboxSchedule1DayTue;
    this.chkboxSchedule1DayWed = chkboxSchedule1DayWed;
    this.txtRecurringSchedule1SelectedDays = txtRecurringSchedule1SelectedDays;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleDaysContainerBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // Passes a null parent and false, so the result is not attached to any view group.
    return ScheduleDaysContainerInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleDaysContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflating with attachToRoot false keeps the layout's own root as the value to bind; the
    // parent is then added to by hand. With attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.schedule_days_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ScheduleDaysContainerBinder.bind(root);
  }

  @NonNull
  public static ScheduleDaysContainerBinding bind(@NonNull View rootView) {
    // Lookups run Fri, Mon, Sat, Sun, Thu, Tue, Wed and then the text view, and viewId is
    // reassigned before each one. If Fri is found but Mon is not, viewId is left at
    // chkbox_schedule_1_day_mon and the exception reports that name, even when later boxes are
    // also missing.
    int viewId;
    viewId = R.id.chkbox_schedule_1_day_fri;
    CheckBox chkboxSchedule1DayFri = ViewBindings.findChildViewById(rootView, viewId);
    if (chkboxSchedule1DayFri != null) {
      viewId = R.id.chkbox_schedule_1_day_mon;
      CheckBox chkboxSchedule1DayMon = ViewBindings.findChildViewById(rootView, viewId);
      if (chkboxSchedule1DayMon != null) {
        viewId = R.id.chkbox_schedule_1_day_sat;
        CheckBox chkboxSchedule1DaySat = ViewBindings.findChildViewById(rootView, viewId);
        if (chkboxSchedule1DaySat != null) {
          viewId = R.id.chkbox_schedule_1_day_sun;
          CheckBox chkboxSchedule1DaySun = ViewBindings.findChildViewById(rootView, viewId);
          if (chkboxSchedule1DaySun != null) {
            viewId = R.id.chkbox_schedule_1_day_thu;
            CheckBox chkboxSchedule1DayThu = ViewBindings.findChildViewById(rootView, viewId);
            if (chkboxSchedule1DayThu != null) {
              // This id is spelled with a capital T, unlike the other six; the layout's id must
              // match it exactly.
              viewId = R.id.chkbox_schedule_1_day_Tue;
              CheckBox chkboxSchedule1DayTue = ViewBindings.findChildViewById(rootView, viewId);
              if (chkboxSchedule1DayTue != null) {
                viewId = R.id.chkbox_schedule_1_day_wed;
                CheckBox chkboxSchedule1DayWed = ViewBindings.findChildViewById(rootView, viewId);
                if (chkboxSchedule1DayWed != null) {
                  viewId = R.id.txt_recurring_schedule_1_selected_days;
                  AppCompatTextView txtRecurringSchedule1SelectedDays = ViewBindings.findChildViewById(rootView, viewId);
                  if (txtRecurringSchedule1SelectedDays != null) {
                    // The cast is reached only after all eight lookups succeed; a root that is not
                    // a ConstraintLayout throws ClassCastException instead of the missing-view
                    // error.
                    return new ScheduleDaysContainerBinding((ConstraintLayout) rootView,
                        chkboxSchedule1DayFri, chkboxSchedule1DayMon, chkboxSchedule1DaySat,
                        chkboxSchedule1DaySun, chkboxSchedule1DayThu, chkboxSchedule1DayTue,
                        chkboxSchedule1DayWed, txtRecurringSchedule1SelectedDays);
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; getResourceName turns the numeric id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
