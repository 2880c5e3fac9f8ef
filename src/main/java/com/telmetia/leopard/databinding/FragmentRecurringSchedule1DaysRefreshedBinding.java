/*
 * Holds typed references to the views of the fragment_recurring_schedule1_days_refreshed layout:
 * seven weekday check boxes, a date-range layout, two text views and the root LinearLayout. bind
 * walks the inflated tree and looks up each required child by id in a fixed order. It calls the
 * private constructor once all of them are found, or throws naming the first one missing. The
 * three-argument inflate builds the tree from the layout resource, optionally adds it to a parent,
 * and passes it to a separate binder helper instead of calling bind itself. getRoot is also routed
 * through a helper, while getRootLayout returns the stored root field.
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

import app.reflect.RecurringSchedule1DaysBinder;
import app.reflect.RecurringSchedule1DaysInflater;
import app.reflect.RecurringSchedule1DaysRootGetter;

import com.telmetia.leopard.R;

public final class FragmentRecurringSchedule1DaysRefreshedBinding implements ViewBinding {
  /**
   * The root LinearLayout of the bound tree, set once in the constructor; when built by bind,
   * recurringScheduleLayoutContainer refers to this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * One check box per weekday, declared in alphabetical order of the day name; each is found under
   * the root by its own id and is non-null once bind succeeds.
   */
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
  public final LinearLayout llRecurringSchedule1DatesRange;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and the root field
   * point at the same LinearLayout.
   */
  @NonNull
  public final LinearLayout recurringScheduleLayoutContainer;

  @NonNull
  public final AppCompatTextView txtRecurringSchedule1;

  @NonNull
  public final AppCompatTextView txtRecurringSchedule1SelectedDays;

  /**
   * Stores the given views without checks; the non-null contract rests on the caller, and bind
   * passes only views it has already tested for null.
   */
  private FragmentRecurringSchedule1DaysRefreshedBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chkboxSchedule1DayFri, @NonNull CheckBox chkboxSchedule1DayMon,
      @NonNull CheckBox chkboxSchedule1DaySat, @NonNull CheckBox chkboxSchedule1DaySun,
      @NonNull CheckBox chkboxSchedule1DayThu, @NonNull CheckBox chkboxSchedule1DayTue,
      @NonNull CheckBox chkboxSchedule1DayWed,
      @NonNull LinearLayout llRecurringSchedule1DatesRange,
      @NonNull LinearLayout recurringScheduleLayoutContainer,
      @NonNull AppCompatTextView txtRecurringSchedule1,
      @NonNull AppCompatTextView txtRecurringSchedule1SelectedDays) {
    this.rootView = rootView;
    this.chkboxSchedule1DayFri = chkboxSchedule1DayFri;
    this.chkboxSchedule1DayMon = chkboxSchedule1DayMon;
    this.chkboxSchedule1DaySat = chkboxSchedule1DaySat;
    this.chkboxSchedule1DaySun = chkboxSchedule1DaySun;
    this.chkboxSchedule1DayThu = chkboxSchedule1DayThu;
    this.chkboxSchedule1DayTue = chkboxSchedule1DayTue;
    this.chkboxSchedule1DayWed = chkboxSchedule1DayWed;
    this.llRecurringSchedule1DatesRange = llRecurringSchedule1DatesRange;
    this.recurringScheduleLayoutContainer = recurringScheduleLayoutContainer;
    this.txtRecurringSchedule1 = txtRecurringSchedule1;
    this.txtRecurringSchedule1SelectedDays = txtRecurringSchedule1SelectedDays;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Delegates to a helper and returns whatever it gives; getRootLayout is the accessor that
    // reads the root field directly.
    return RecurringSchedule1DaysRootGetter.getRoot(this);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentRecurringSchedule1DaysRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) throws Throwable {
    // Passes a null parent and false to the helper, so the new tree is not attached anywhere; any
    // Throwable from the helper propagates to the caller.
    return RecurringSchedule1DaysInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecurringSchedule1DaysRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // The parent is given to the inflater only so it can build matching layout params; attaching
    // is always false here and is done by hand below when requested.
    View root = inflater.inflate(R.layout.fragment_recurring_schedule1_days_refreshed, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The finished tree goes to a binder helper, not to bind in this class, and its result is
    // returned as is.
    return RecurringSchedule1DaysBinder.bind(root);
  }

  @NonNull
  public static FragmentRecurringSchedule1DaysRefreshedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id holding
    // the first view id that was not found, which the code after the block turns into the error
    // message.
    missingId: {
      // Lookups run in this fixed order, and if several views are missing only the first in this
      // sequence is reported; for example, with Friday present and both Monday and Saturday
      // absent, the message names the Monday box.
      id = R.id.chkbox_schedule_1_day_fri;
      // ViewBindings.findChildViewById searches below rootView and returns null when nothing has
      // this id; the result is cast to the declared type, so a view of another class with this id
      // fails with ClassCastException instead of a null.
      CheckBox chkboxSchedule1DayFri = ViewBindings.findChildViewById(rootView, id);
      if (chkboxSchedule1DayFri == null) {
        break missingId;
      }

      id = R.id.chkbox_schedule_1_day_mon;
      CheckBox chkboxSchedule1DayMon = ViewBindings.findChildViewById(rootView, id);
      if (chkboxSchedule1DayMon == null) {
        break missingId;
      }

      id = R.id.chkbox_schedule_1_day_sat;
      CheckBox chkboxSchedule1DaySat = ViewBindings.findChildViewById(rootView, id);
      if (chkboxSchedule1DaySat == null) {
        break missingId;
      }

      id = R.id.chkbox_schedule_1_day_sun;
      CheckBox chkboxSchedule1DaySun = ViewBindings.findChildViewById(rootView, id);
      if (chkboxSchedule1DaySun == null) {
        break missingId;
      }

      id = R.id.chkbox_schedule_1_day_thu;
      CheckBox chkboxSchedule1DayThu = ViewBindings.findChildViewById(rootView, id);
      if (chkboxSchedule1DayThu == null) {
        break missingId;
      }

      id = R.id.chkbox_schedule_1_day_tue;
      CheckBox chkboxSchedule1DayTue = ViewBindings.findChildViewById(rootView, id);
      if (chkboxSchedule1DayTue == null) {
        break missingId;
      }

      id = R.id.chkbox_schedule_1_day_wed;
      CheckBox chkboxSchedule1DayWed = ViewBindings.findChildViewById(rootView, id);
      if (chkboxSchedule1DayWed == null) {
        break missingId;
      }

      id = R.id.ll_recurring_schedule_1_dates_range;
      LinearLayout llRecurringSchedule1DatesRange = ViewBindings.findChildViewById(rootView, id);
      if (llRecurringSchedule1DatesRange == null) {
        break missingId;
      }

      // The root itself doubles as this container; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout, before the text views are looked up.
      LinearLayout recurringScheduleLayoutContainer = (LinearLayout) rootView;

      id = R.id.txt_recurring_schedule_1;
      AppCompatTextView txtRecurringSchedule1 = ViewBindings.findChildViewById(rootView, id);
      if (txtRecurringSchedule1 == null) {
        break missingId;
      }

      id = R.id.txt_recurring_schedule_1_selected_days;
      AppCompatTextView txtRecurringSchedule1SelectedDays = ViewBindings.findChildViewById(rootView, id);
      if (txtRecurringSchedule1SelectedDays == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the private root
      // field.
      return new FragmentRecurringSchedule1DaysRefreshedBinding((LinearLayout) rootView,
          chkboxSchedule1DayFri, chkboxSchedule1DayMon, chkboxSchedule1DaySat, chkboxSchedule1DaySun,
          chkboxSchedule1DayThu, chkboxSchedule1DayTue, chkboxSchedule1DayWed,
          llRecurringSchedule1DatesRange, recurringScheduleLayoutContainer,
          txtRecurringSchedule1, txtRecurringSchedule1SelectedDays);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so a
    // missing Friday box is reported under its chkbox_schedule_1_day_fri entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException rather than a null field, so callers never
    // receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
