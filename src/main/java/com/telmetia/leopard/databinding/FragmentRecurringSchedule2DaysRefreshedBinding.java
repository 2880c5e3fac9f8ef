/*
 * Holds typed references to the views of the fragment_recurring_schedule2_days_refreshed layout:
 * seven weekday check boxes, a date-range layout, one selected-days text view and the root
 * LinearLayout. bind looks up each required child by id in a fixed order, builds the binding when
 * all are present, and throws naming the first missing id otherwise. The three-argument inflate
 * builds the tree from the layout, optionally attaches it, and passes it to a binder helper rather
 * than to bind. getRoot likewise goes through a helper, while getRootLayout returns the stored
 * root field.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.RecurringSchedule2DaysBinder;
import app.reflect.RecurringSchedule2DaysInflater;
import app.reflect.RecurringSchedule2DaysRootGetter;

import com.telmetia.leopard.R;

public final class FragmentRecurringSchedule2DaysRefreshedBinding implements ViewBinding {
  /**
   * The root LinearLayout of the bound tree, set once in the constructor and the same object bind
   * stores as recurringScheduleLayoutContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Weekday check boxes in alphabetical order of the day name, each found by its own id and
   * non-null after a successful bind.
   */
  @NonNull
  public final CheckBox chkboxSchedule2DayFri;

  @NonNull
  public final CheckBox chkboxSchedule2DayMon;

  @NonNull
  public final CheckBox chkboxSchedule2DaySat;

  @NonNull
  public final CheckBox chkboxSchedule2DaySun;

  @NonNull
  public final CheckBox chkboxSchedule2DayThu;

  @NonNull
  public final CheckBox chkboxSchedule2DayTue;

  @NonNull
  public final CheckBox chkboxSchedule2DayWed;

  @NonNull
  public final LinearLayout llRecurringSchedule2DatesRange;

  /**
   * Filled with the root view itself rather than a child found by id.
   */
  @NonNull
  public final LinearLayout recurringScheduleLayoutContainer;

  @NonNull
  public final AppCompatTextView txtRecurringSchedule2SelectedDays;

  /**
   * Copies the references as given; non-null holds because bind passes only views that passed its
   * null checks.
   */
  private FragmentRecurringSchedule2DaysRefreshedBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chkboxSchedule2DayFri, @NonNull CheckBox chkboxSchedule2DayMon,
      @NonNull CheckBox chkboxSchedule2DaySat, @NonNull CheckBox chkboxSchedule2DaySun,
      @NonNull CheckBox chkboxSchedule2DayThu, @NonNull CheckBox chkboxSchedule2DayTue,
      @NonNull CheckBox chkboxSchedule2DayWed,
      @NonNull LinearLayout llRecurringSchedule2DatesRange,
      @NonNull LinearLayout recurringScheduleLayoutContainer,
      @NonNull AppCompatTextView txtRecurringSchedule2SelectedDays) {
    this.rootView = rootView;
    this.chkboxSchedule2DayFri = chkboxSchedule2DayFri;
    this.chkboxSchedule2DayMon = chkboxSchedule2DayMon;
    this.chkboxSchedule2DaySat = chkboxSchedule2DaySat;
    this.chkboxSchedule2DaySun = chkboxSchedule2DaySun;
    this.chkboxSchedule2DayThu = chkboxSchedule2DayThu;
    this.chkboxSchedule2DayTue = chkboxSchedule2DayTue;
    this.chkboxSchedule2DayWed = chkboxSchedule2DayWed;
    this.llRecurringSchedule2DatesRange = llRecurringSchedule2DatesRange;
    this.recurringScheduleLayoutContainer = recurringScheduleLayoutContainer;
    this.txtRecurringSchedule2SelectedDays = txtRecurringSchedule2SelectedDays;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the helper's result for this binding; the root field itself is exposed through
    // getRootLayout.
    return RecurringSchedule2DaysRootGetter.getRecurringSchedule2DaysRoot(this);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentRecurringSchedule2DaysRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) throws Throwable {
    // Asks the helper for a tree with no parent and no attachment; any Throwable from it
    // propagates unchanged.
    return RecurringSchedule2DaysInflater.inflateRecurringSchedule2Days(inflater, null, false);
  }

  @NonNull
  public static FragmentRecurringSchedule2DaysRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // The parent is used only for layout params here, since attach is fixed to false; adding to
    // the parent happens below.
    View root = inflater.inflate(R.layout.fragment_recurring_schedule2_days_refreshed, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The new tree is bound by a helper rather than by this class's bind.
    return RecurringSchedule2DaysBinder.bindRecurringSchedule2Days(root);
  }

  @NonNull
  public static FragmentRecurringSchedule2DaysRefreshedBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first, so breaking out of this block leaves id naming the first
    // view that was not found.
    missingId: {
      // Order matters for reporting: if the Friday box is found but Monday and Wednesday are both
      // missing, the message names only Monday.
      id = R.id.chkbox_schedule_2_day_fri;
      // findChildViewById returns null when no descendant has the id; a view of the wrong class
      // with that id fails with ClassCastException instead of being reported as missing.
      CheckBox chkboxSchedule2DayFri = ViewBindings.findChildViewById(rootView, id);
      if (chkboxSchedule2DayFri == null) {
        break missingId;
      }

      id = R.id.chkbox_schedule_2_day_mon;
      CheckBox chkboxSchedule2DayMon = ViewBindings.findChildViewById(rootView, id);
      if (chkboxSchedule2DayMon == null) {
        break missingId;
      }

      id = R.id.chkbox_schedule_2_day_sat;
      CheckBox chkboxSchedule2DaySat = ViewBindings.findChildViewById(rootView, id);
      if (chkboxSchedule2DaySat == null) {
        break missingId;
      }

      id = R.id.chkbox_schedule_2_day_sun;
      CheckBox chkboxSchedule2DaySun = ViewBindings.findChildViewById(rootView, id);
      if (chkboxSchedule2DaySun == null) {
        break missingId;
      }

      id = R.id.chkbox_schedule_2_day_thu;
      CheckBox chkboxSchedule2DayThu = ViewBindings.findChildViewById(rootView, id);
      if (chkboxSchedule2DayThu == null) {
        break missingId;
      }

      id = R.id.chkbox_schedule_2_day_tue;
      CheckBox chkboxSchedule2DayTue = ViewBindings.findChildViewById(rootView, id);
      if (chkboxSchedule2DayTue == null) {
        break missingId;
      }

      id = R.id.chkbox_schedule_2_day_wed;
      CheckBox chkboxSchedule2DayWed = ViewBindings.findChildViewById(rootView, id);
      if (chkboxSchedule2DayWed == null) {
        break missingId;
      }

      id = R.id.ll_recurring_schedule_2_dates_range;
      LinearLayout llRecurringSchedule2DatesRange = ViewBindings.findChildViewById(rootView, id);
      if (llRecurringSchedule2DatesRange == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, before the
      // selected-days text view is looked up.
      LinearLayout recurringScheduleLayoutContainer = (LinearLayout) rootView;

      id = R.id.txt_recurring_schedule_2_selected_days;
      AppCompatTextView txtRecurringSchedule2SelectedDays = ViewBindings.findChildViewById(rootView, id);
      if (txtRecurringSchedule2SelectedDays == null) {
        break missingId;
      }

      // Reached only when every required view was found; the root is cast again for the private
      // field.
      return new FragmentRecurringSchedule2DaysRefreshedBinding((LinearLayout) rootView,
          chkboxSchedule2DayFri, chkboxSchedule2DayMon, chkboxSchedule2DaySat, chkboxSchedule2DaySun,
          chkboxSchedule2DayThu, chkboxSchedule2DayTue, chkboxSchedule2DayWed,
          llRecurringSchedule2DatesRange, recurringScheduleLayoutContainer,
          txtRecurringSchedule2SelectedDays);
    }
    // getResourceName gives the readable package:type/name form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views end in a NullPointerException, never in a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
