/*
 * Holds typed references to the views of the fragment_recurring_schedule2_times_refreshed layout:
 * start and end time rows, three text views, two separator views and the root LinearLayout. bind
 * casts the root first, then looks up seven children by id in a fixed order and builds the binding
 * or throws naming the first missing id. The three-argument inflate creates the tree from the
 * layout, optionally adds it to a parent and hands it to a binder helper. getRoot goes through
 * another helper, while getRootLayout returns the stored root.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.RecurringSchedule2TimesBinder;
import app.reflect.RecurringSchedule2TimesInflater;
import app.reflect.RecurringSchedule2TimesRootGetter;

import com.telmetia.leopard.R;

public final class FragmentRecurringSchedule2TimesRefreshedBinding implements ViewBinding {
  /**
   * Root LinearLayout of the tree; bind passes the same object again as
   * recurringSchedule1TimersLayoutContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root view itself, not a child found by id.
   */
  @NonNull
  public final LinearLayout recurringSchedule1TimersLayoutContainer;

  @NonNull
  public final LinearLayout schedule2EndTimeLayout;

  @NonNull
  public final LinearLayout schedule2StartTimeLayout;

  @NonNull
  public final AppCompatTextView tvSchedule2EndTime;

  @NonNull
  public final AppCompatTextView tvSchedule2StartTime;

  /**
   * Found by the id txt_end_time, which has no schedule number in it, unlike the other ids here.
   */
  @NonNull
  public final AppCompatTextView txtEndTime;

  @NonNull
  public final View viewBelowSchedule2Days;

  @NonNull
  public final View viewBelowSchedule2StartTimeLayout;

  /**
   * Stores the given references unchecked; non-null holds because bind passes only found views.
   */
  private FragmentRecurringSchedule2TimesRefreshedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout recurringSchedule1TimersLayoutContainer,
      @NonNull LinearLayout schedule2EndTimeLayout,
      @NonNull LinearLayout schedule2StartTimeLayout,
      @NonNull AppCompatTextView tvSchedule2EndTime,
      @NonNull AppCompatTextView tvSchedule2StartTime, @NonNull AppCompatTextView txtEndTime,
      @NonNull View viewBelowSchedule2Days,
      @NonNull View viewBelowSchedule2StartTimeLayout) {
    this.rootView = rootView;
    this.recurringSchedule1TimersLayoutContainer = recurringSchedule1TimersLayoutContainer;
    this.schedule2EndTimeLayout = schedule2EndTimeLayout;
    this.schedule2StartTimeLayout = schedule2StartTimeLayout;
    this.tvSchedule2EndTime = tvSchedule2EndTime;
    this.tvSchedule2StartTime = tvSchedule2StartTime;
    this.txtEndTime = txtEndTime;
    this.viewBelowSchedule2Days = viewBelowSchedule2Days;
    this.viewBelowSchedule2StartTimeLayout = viewBelowSchedule2StartTimeLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the helper's result; getRootLayout is the direct read of the root field.
    return RecurringSchedule2TimesRootGetter.getRecurringSchedule2TimesRoot(this);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentRecurringSchedule2TimesRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) throws Throwable {
    // A null parent and false request an unattached tree from the helper; any Throwable it raises
    // propagates.
    return RecurringSchedule2TimesInflater.inflateRecurringSchedule2Times(inflater, null, false);
  }

  @NonNull
  public static FragmentRecurringSchedule2TimesRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // The parent is handed to the inflater for layout params only; attaching is done below when
    // requested.
    View root = inflater.inflate(R.layout.fragment_recurring_schedule2_times_refreshed, parent, false);
    // Attaching with a null parent fails at addView, so callers passing true must also pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is bound by a helper, not by bind in this class.
    return RecurringSchedule2TimesBinder.bindRecurringSchedule2Times(root);
  }

  @NonNull
  public static FragmentRecurringSchedule2TimesRefreshedBinding bind(@NonNull View rootView) {
    // Casting before the lookups means a non-LinearLayout root fails with ClassCastException
    // before any missing child can be reported.
    LinearLayout recurringSchedule1TimersLayoutContainer = (LinearLayout) rootView;

    int id;
    // id is updated before each search, so a break leaves it at the first id not found; with both
    // layouts and text views present but txt_end_time absent, that id is the one reported.
    missingId: {
      id = R.id.schedule_2_end_time_layout;
      LinearLayout schedule2EndTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (schedule2EndTimeLayout == null) {
        break missingId;
      }

      id = R.id.schedule_2_start_time_layout;
      LinearLayout schedule2StartTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (schedule2StartTimeLayout == null) {
        break missingId;
      }

      id = R.id.tv_schedule_2_end_time;
      AppCompatTextView tvSchedule2EndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule2EndTime == null) {
        break missingId;
      }

      id = R.id.tv_schedule_2_start_time;
      AppCompatTextView tvSchedule2StartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule2StartTime == null) {
        break missingId;
      }

      id = R.id.txt_end_time;
      AppCompatTextView txtEndTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEndTime == null) {
        break missingId;
      }

      id = R.id.view_below_schedule_2_days;
      View viewBelowSchedule2Days = ViewBindings.findChildViewById(rootView, id);
      if (viewBelowSchedule2Days == null) {
        break missingId;
      }

      id = R.id.view_below_schedule_2_start_time_layout;
      View viewBelowSchedule2StartTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewBelowSchedule2StartTimeLayout == null) {
        break missingId;
      }

      // Only reached after all seven lookups returned views.
      return new FragmentRecurringSchedule2TimesRefreshedBinding((LinearLayout) rootView,
          recurringSchedule1TimersLayoutContainer, schedule2EndTimeLayout, schedule2StartTimeLayout,
          tvSchedule2EndTime, tvSchedule2StartTime, txtEndTime, viewBelowSchedule2Days,
          viewBelowSchedule2StartTimeLayout);
    }
    // Turns the failing numeric id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in this exception instead of a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
