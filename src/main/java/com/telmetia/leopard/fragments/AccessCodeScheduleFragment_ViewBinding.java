/*
 * Binds an access-code scheduling fragment to its inflated layout and later releases that binding.
 * The constructor looks up each required view by resource id from the source view and assigns it
 * to a field on the fragment. Some of those views also get a debounced click listener that
 * forwards to the fragment's onClick or onRadioButtonClicked. The constructor must run once the
 * layout exists, and unbind must run at most once, when those views are being discarded;
 * afterwards the fragment's view fields are null again.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class AccessCodeScheduleFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set in the constructor and cleared by unbind, so a null here marks the
   * binding as already released and makes a second unbind fail.
   */
  public AccessCodeScheduleFragment target;

  /**
   * Each view7f… field holds a view that received a click listener, so unbind can detach that
   * listener later; views that are only assigned to fragment fields are not kept here.
   */
  public View view7f090047;

  public View view7f0902fa;

  public View view7f0902f9;

  public View view7f0902fc;

  public View view7f0902fb;

  public View view7f090247;

  public View view7f090248;

  public View view7f090249;

  public View view7f0900d2;

  public View view7f090298;

  public View view7f0900f9;

  /**
   * Lookups run in a fixed order, and the first missing or wrongly typed view aborts the
   * constructor with an exception, leaving any earlier fragment fields already assigned.
   */
  @UiThread
  public AccessCodeScheduleFragment_ViewBinding(final AccessCodeScheduleFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails rather than returning null, so the fragment can use these
    // fields without null checks while bound.
    target.schedule1Layout = Utils.findRequiredViewAsType(source, R.id.schedule_1_layout, "field 'schedule1Layout'", LinearLayout.class);
    target.schedule2Layout = Utils.findRequiredViewAsType(source, R.id.schedule_2_layout, "field 'schedule2Layout'", LinearLayout.class);
    View view;
    // The description string names both the field and the handler; the library puts it in the
    // error message if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.add_new_schedule_button, "field 'addNewScheduleButton' and method 'onClick'");
    // The view is cast separately from the lookup because the same untyped reference is also
    // stored and given a listener below.
    target.addNewScheduleButton = Utils.castView(view, R.id.add_new_schedule_button, "field 'addNewScheduleButton'", TextView.class);
    view7f090047 = view;
    // ButterKnife's debouncing listener drops a click that arrives before a previously handled
    // click has re-enabled clicks, across all its instances, which guards against double taps
    // opening two dialogs or adding two schedules.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every onClick registration passes the clicked view itself, so the fragment's onClick has
        // to tell the buttons apart by the view's id.
        target.onClick(p0);
      }
    });
    target.temporaryScheduleDateTimeLayout = Utils.findRequiredViewAsType(source, R.id.temporary_schedule_date_time_layout, "field 'temporaryScheduleDateTimeLayout'", LinearLayout.class);
    target.recurringScheduleLayout = Utils.findRequiredViewAsType(source, R.id.recurring_schedule_layout, "field 'recurringScheduleLayout'", LinearLayout.class);
    // The separator is kept as a plain View with no cast, so any view type at that id is accepted.
    target.temporaryScheduleSeperator = Utils.findRequiredView(source, R.id.temporary_schedule_seperator, "field 'temporaryScheduleSeperator'");
    // The seven-day checkboxes for both schedules are bound as fields only, with no listener, so
    // their state is read by the fragment when it needs it rather than reported on each tap.
    target.schedule1CheckBoxSun = Utils.findRequiredViewAsType(source, R.id.chkbox_schedule_1_day_sun, "field 'schedule1CheckBoxSun'", CheckBox.class);
    target.schedule1CheckBoxMon = Utils.findRequiredViewAsType(source, R.id.chkbox_schedule_1_day_mon, "field 'schedule1CheckBoxMon'", CheckBox.class);
    target.schedule1CheckBoxTue = Utils.findRequiredViewAsType(source, R.id.chkbox_schedule_1_day_tue, "field 'schedule1CheckBoxTue'", CheckBox.class);
    target.schedule1CheckBoxWed = Utils.findRequiredViewAsType(source, R.id.chkbox_schedule_1_day_wed, "field 'schedule1CheckBoxWed'", CheckBox.class);
    target.schedule1CheckBoxThu = Utils.findRequiredViewAsType(source, R.id.chkbox_schedule_1_day_thu, "field 'schedule1CheckBoxThu'", CheckBox.class);
    target.schedule1CheckBoxFri = Utils.findRequiredViewAsType(source, R.id.chkbox_schedule_1_day_fri, "field 'schedule1CheckBoxFri'", CheckBox.class);
    target.schedule1CheckBoxSat = Utils.findRequiredViewAsType(source, R.id.chkbox_schedule_1_day_sat, "field 'schedule1CheckBoxSat'", CheckBox.class);
    target.schedule2CheckBoxSun = Utils.findRequiredViewAsType(source, R.id.chkbox_schedule_2_day_sun, "field 'schedule2CheckBoxSun'", CheckBox.class);
    target.schedule2CheckBoxMon = Utils.findRequiredViewAsType(source, R.id.chkbox_schedule_2_day_mon, "field 'schedule2CheckBoxMon'", CheckBox.class);
    target.schedule2CheckBoxTue = Utils.findRequiredViewAsType(source, R.id.chkbox_schedule_2_day_tue, "field 'schedule2CheckBoxTue'", CheckBox.class);
    target.schedule2CheckBoxWed = Utils.findRequiredViewAsType(source, R.id.chkbox_schedule_2_day_wed, "field 'schedule2CheckBoxWed'", CheckBox.class);
    target.schedule2CheckBoxThu = Utils.findRequiredViewAsType(source, R.id.chkbox_schedule_2_day_thu, "field 'schedule2CheckBoxThu'", CheckBox.class);
    target.schedule2CheckBoxFri = Utils.findRequiredViewAsType(source, R.id.chkbox_schedule_2_day_fri, "field 'schedule2CheckBoxFri'", CheckBox.class);
    target.schedule2CheckBoxSat = Utils.findRequiredViewAsType(source, R.id.chkbox_schedule_2_day_sat, "field 'schedule2CheckBoxSat'", CheckBox.class);
    // The four start and end time views for schedules 1 and 2 are both fields and click targets,
    // all routed to the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_schedule_1_start_time, "field 'schedule1StartTimeTv' and method 'onClick'");
    target.schedule1StartTimeTv = Utils.castView(view, R.id.tv_schedule_1_start_time, "field 'schedule1StartTimeTv'", TextView.class);
    view7f0902fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_schedule_1_end_time, "field 'schedule1EndTimeTv' and method 'onClick'");
    target.schedule1EndTimeTv = Utils.castView(view, R.id.tv_schedule_1_end_time, "field 'schedule1EndTimeTv'", TextView.class);
    view7f0902f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_schedule_2_start_time, "field 'schedule2StartTimeTv' and method 'onClick'");
    target.schedule2StartTimeTv = Utils.castView(view, R.id.tv_schedule_2_start_time, "field 'schedule2StartTimeTv'", TextView.class);
    view7f0902fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_schedule_2_end_time, "field 'schedule2EndTimeTv' and method 'onClick'");
    target.schedule2EndTimeTv = Utils.castView(view, R.id.tv_schedule_2_end_time, "field 'schedule2EndTimeTv'", TextView.class);
    view7f0902fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These start and end date and time labels are display-only fields, while the tappable areas
    // for the dates are bound further down.
    target.startDayOfWeekTv = Utils.findRequiredViewAsType(source, R.id.start_day_of_week, "field 'startDayOfWeekTv'", TextView.class);
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDateTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTimeTv'", TextView.class);
    target.endDayOfWeekTv = Utils.findRequiredViewAsType(source, R.id.end_day_of_week, "field 'endDayOfWeekTv'", TextView.class);
    target.endDateTv = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDateTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTimeTv'", TextView.class);
    // The three schedule-type radio buttons use a plain click listener that forwards to
    // onRadioButtonClicked, not a checked-change listener, so the handler runs on each tap, even
    // when the button is already checked.
    view = Utils.findRequiredView(source, R.id.rb_always_schedule, "field 'rbAlwaysSchedule' and method 'onRadioButtonClicked'");
    target.rbAlwaysSchedule = Utils.castView(view, R.id.rb_always_schedule, "field 'rbAlwaysSchedule'", RadioButton.class);
    view7f090247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_recurring_schedule, "field 'rbRecurringSchedule' and method 'onRadioButtonClicked'");
    target.rbRecurringSchedule = Utils.castView(view, R.id.rb_recurring_schedule, "field 'rbRecurringSchedule'", RadioButton.class);
    view7f090248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_temporary_schedule, "field 'rbTemporarySchedule' and method 'onRadioButtonClicked'");
    target.rbTemporarySchedule = Utils.castView(view, R.id.rb_temporary_schedule, "field 'rbTemporarySchedule'", RadioButton.class);
    view7f090249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(p0);
      }
    });
    // These three views are bound only for their click behaviour and get no field on the fragment,
    // so the view7f… field is the only reference kept to each.
    view = Utils.findRequiredView(source, R.id.delete_schedule_2, "method 'onClick'");
    view7f0900d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_date_schedule, "method 'onClick'");
    view7f090298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date_schedule, "method 'onClick'");
    view7f0900f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessCodeScheduleFragment target = this.target;
    // A second call sees the null target and throws instead of silently running again or failing
    // on the view fields that were nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the individual fields are, so the binding is marked released
    // even if a later statement throws.
    this.target = null;

    // Nulling every bound field lets the fragment drop its view references while the fragment
    // object itself stays alive.
    target.schedule1Layout = null;
    target.schedule2Layout = null;
    target.addNewScheduleButton = null;
    target.temporaryScheduleDateTimeLayout = null;
    target.recurringScheduleLayout = null;
    target.temporaryScheduleSeperator = null;
    target.schedule1CheckBoxSun = null;
    target.schedule1CheckBoxMon = null;
    target.schedule1CheckBoxTue = null;
    target.schedule1CheckBoxWed = null;
    target.schedule1CheckBoxThu = null;
    target.schedule1CheckBoxFri = null;
    target.schedule1CheckBoxSat = null;
    target.schedule2CheckBoxSun = null;
    target.schedule2CheckBoxMon = null;
    target.schedule2CheckBoxTue = null;
    target.schedule2CheckBoxWed = null;
    target.schedule2CheckBoxThu = null;
    target.schedule2CheckBoxFri = null;
    target.schedule2CheckBoxSat = null;
    target.schedule1StartTimeTv = null;
    target.schedule1EndTimeTv = null;
    target.schedule2StartTimeTv = null;
    target.schedule2EndTimeTv = null;
    target.startDayOfWeekTv = null;
    target.startDateTv = null;
    target.startTimeTv = null;
    target.endDayOfWeekTv = null;
    target.endDateTv = null;
    target.endTimeTv = null;
    target.rbAlwaysSchedule = null;
    target.rbRecurringSchedule = null;
    target.rbTemporarySchedule = null;

    // Each listener is an anonymous class that captures the fragment, so removing it stops these
    // views from keeping the fragment reachable; the reference is then nulled so this binding no
    // longer holds the view either.
    view7f090047.setOnClickListener(null);
    view7f090047 = null;
    view7f0902fa.setOnClickListener(null);
    view7f0902fa = null;
    view7f0902f9.setOnClickListener(null);
    view7f0902f9 = null;
    view7f0902fc.setOnClickListener(null);
    view7f0902fc = null;
    view7f0902fb.setOnClickListener(null);
    view7f0902fb = null;
    view7f090247.setOnClickListener(null);
    view7f090247 = null;
    view7f090248.setOnClickListener(null);
    view7f090248 = null;
    view7f090249.setOnClickListener(null);
    view7f090249 = null;
    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;
    view7f090298.setOnClickListener(null);
    view7f090298 = null;
    view7f0900f9.setOnClickListener(null);
    view7f0900f9 = null;
  }
}
