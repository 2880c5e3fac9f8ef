/*
 * Holds typed references to the views of the fragment_recurring_schedule1_times_refreshed layout:
 * start and end time rows with their text views, two separator views and the root LinearLayout.
 * bind casts the root first, then finds six children by id in a fixed order and either builds the
 * binding or throws naming the first missing id. The three-argument inflate creates the tree from
 * the layout, optionally adds it to a parent and hands it to a binder helper. getRoot also goes
 * through a helper, while getRootLayout returns the stored root.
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

import app.reflect.RecurringSchedule1TimesBinder;
import app.reflect.RecurringSchedule1TimesInflater;
import app.reflect.RecurringSchedule1TimesRootGetter;

import com.telmetia.leopard.R;

public final class FragmentRecurringSchedule1TimesRefreshedBinding implements ViewBinding {
  /**
   * Root LinearLayout of the bound tree; bind passes the same object as
   * recurringSchedule1TimersLayoutContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root view itself, not a looked-up child.
   */
  @NonNull
  public final LinearLayout recurringSchedule1TimersLayoutContainer;

  @NonNull
  public final LinearLayout schedule1EndTimeLayout;

  @NonNull
  public final LinearLayout schedule1StartTimeLayout;

  @NonNull
  public final AppCompatTextView tvSchedule1EndTime;

  @NonNull
  public final AppCompatTextView tvSchedule1StartTime;

  /**
   * Plain View fields found by id like the others; bind checks only that they exist, not their
   * class.
   */
  @NonNull
  public final View viewBelowSchedule1Days;

  @NonNull
  public final View viewBelowSchedule1StartTimeLayout;

  /**
   * Assigns the given references without checking them; bind keeps them non-null by passing only
   * views it found.
   */
  private FragmentRecurringSchedule1TimesRefreshedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout recurringSchedule1TimersLayoutContainer,
      @NonNull LinearLayout schedule1EndTimeLayout,
      @NonNull LinearLayout schedule1StartTimeLayout,
      @NonNull AppCompatTextView tvSchedule1EndTime,
      @NonNull AppCompatTextView tvSchedule1StartTime, @NonNull View viewBelowSchedule1Days,
      @NonNull View viewBelowSchedule1StartTimeLayout) {
    this.rootView = rootView;
    this.recurringSchedule1TimersLayoutContainer = recurringSchedule1TimersLayoutContainer;
    this.schedule1EndTimeLayout = schedule1EndTimeLayout;
    this.schedule1StartTimeLayout = schedule1StartTimeLayout;
    this.tvSchedule1EndTime = tvSchedule1EndTime;
    this.tvSchedule1StartTime = tvSchedule1StartTime;
    this.viewBelowSchedule1Days = viewBelowSchedule1Days;
    this.viewBelowSchedule1StartTimeLayout = viewBelowSchedule1StartTimeLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns whatever the helper gives for this binding; getRootLayout reads the field directly
    // instead.
    return RecurringSchedule1TimesRootGetter.getRoot(this);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentRecurringSchedule1TimesRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) throws Throwable {
    // A null parent and false ask the helper for an unattached tree; any Throwable it raises
    // propagates to the caller.
    return RecurringSchedule1TimesInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecurringSchedule1TimesRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // The parent is passed for layout params only; attachment is done below when requested.
    View root = inflater.inflate(R.layout.fragment_recurring_schedule1_times_refreshed, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding is done by a helper, not by bind in this class; its result is returned unchanged.
    return RecurringSchedule1TimesBinder.bind(root);
  }

  @NonNull
  public static FragmentRecurringSchedule1TimesRefreshedBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before any missing child could be reported.
    LinearLayout recurringSchedule1TimersLayoutContainer = (LinearLayout) rootView;

    int id;
    // id is set before each search, so on a break it holds the first id not found; for example, if
    // both layouts exist but tv_schedule_1_end_time does not, that id ends up in the message.
    missingId: {
      id = R.id.schedule_1_end_time_layout;
      LinearLayout schedule1EndTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (schedule1EndTimeLayout == null) {
        break missingId;
      }

      id = R.id.schedule_1_start_time_layout;
      LinearLayout schedule1StartTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (schedule1StartTimeLayout == null) {
        break missingId;
      }

      id = R.id.tv_schedule_1_end_time;
      AppCompatTextView tvSchedule1EndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule1EndTime == null) {
        break missingId;
      }

      id = R.id.tv_schedule_1_start_time;
      AppCompatTextView tvSchedule1StartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule1StartTime == null) {
        break missingId;
      }

      id = R.id.view_below_schedule_1_days;
      View viewBelowSchedule1Days = ViewBindings.findChildViewById(rootView, id);
      if (viewBelowSchedule1Days == null) {
        break missingId;
      }

      id = R.id.view_below_schedule_1_start_time_layout;
      View viewBelowSchedule1StartTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewBelowSchedule1StartTimeLayout == null) {
        break missingId;
      }

      // Only reached after all six lookups returned views.
      return new FragmentRecurringSchedule1TimesRefreshedBinding((LinearLayout) rootView,
          recurringSchedule1TimersLayoutContainer, schedule1EndTimeLayout, schedule1StartTimeLayout,
          tvSchedule1EndTime, tvSchedule1StartTime, viewBelowSchedule1Days,
          viewBelowSchedule1StartTimeLayout);
    }
    // Converts the failing numeric id to its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is an exception rather than a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
