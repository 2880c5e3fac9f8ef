/*
 * Binds the temporary schedule layout to typed references for eight required child views plus a
 * container. The container is the LinearLayout root itself. bind checks the eight IDs in a fixed
 * order and throws a NullPointerException naming the first one missing. The three-argument inflate
 * creates the tree and passes its root to a separate binder. getRoot is answered by a separate
 * accessor, while getRootLayout returns the stored root directly.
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

import app.reflect.TemporaryScheduleBinder;
import app.reflect.TemporaryScheduleRefreshedInflater;
import app.reflect.TemporaryScheduleRefreshedRootAccessor;

import com.telmetia.leopard.R;

public final class FragmentTemporaryScheduleRefreshedBinding implements ViewBinding {
  /**
   * Stored root. When built by bind, temporaryScheduleLayoutContainer refers to this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout endDateSchedule;

  @NonNull
  public final LinearLayout startDateSchedule;

  /**
   * bind sets this from the root view itself, not from a child lookup, so it is the same
   * LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout temporaryScheduleLayoutContainer;

  @NonNull
  public final AppCompatTextView tvTemporaryScheduleEndDate;

  @NonNull
  public final AppCompatTextView tvTemporaryScheduleEndDay;

  @NonNull
  public final AppCompatTextView tvTemporaryScheduleEndTime;

  @NonNull
  public final AppCompatTextView tvTemporaryScheduleStartDate;

  @NonNull
  public final AppCompatTextView tvTemporaryScheduleStartDay;

  @NonNull
  public final AppCompatTextView tvTemporaryScheduleStartTime;

  /**
   * Takes the root and the container separately, although bind passes the same view for both. No
   * null checks are made here.
   */
  private FragmentTemporaryScheduleRefreshedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout endDateSchedule, @NonNull LinearLayout startDateSchedule,
      @NonNull LinearLayout temporaryScheduleLayoutContainer,
      @NonNull AppCompatTextView tvTemporaryScheduleEndDate,
      @NonNull AppCompatTextView tvTemporaryScheduleEndDay,
      @NonNull AppCompatTextView tvTemporaryScheduleEndTime,
      @NonNull AppCompatTextView tvTemporaryScheduleStartDate,
      @NonNull AppCompatTextView tvTemporaryScheduleStartDay,
      @NonNull AppCompatTextView tvTemporaryScheduleStartTime) {
    this.rootView = rootView;
    this.endDateSchedule = endDateSchedule;
    this.startDateSchedule = startDateSchedule;
    this.temporaryScheduleLayoutContainer = temporaryScheduleLayoutContainer;
    this.tvTemporaryScheduleEndDate = tvTemporaryScheduleEndDate;
    this.tvTemporaryScheduleEndDay = tvTemporaryScheduleEndDay;
    this.tvTemporaryScheduleEndTime = tvTemporaryScheduleEndTime;
    this.tvTemporaryScheduleStartDate = tvTemporaryScheduleStartDate;
    this.tvTemporaryScheduleStartDay = tvTemporaryScheduleStartDay;
    this.tvTemporaryScheduleStartTime = tvTemporaryScheduleStartTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Delegates to the separate accessor instead of returning rootView. Callers that need the
    // LinearLayout type can use getRootLayout.
    return TemporaryScheduleRefreshedRootAccessor.getRootView(this);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    // Returns the stored root with its LinearLayout type, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentTemporaryScheduleRefreshedBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // Delegates with a null parent and attachToParent false. Because Throwable is declared,
    // callers must catch or declare it.
    return TemporaryScheduleRefreshedInflater.inflateFragment(inflater, null, false);
  }

  @NonNull
  public static FragmentTemporaryScheduleRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // The parent supplies layout params while attachToRoot stays false, and attachment is done
    // below. A true attachToParent needs a non-null parent, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_temporary_schedule_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The separate binder, not this class's bind, produces the returned instance from the new
    // root.
    return TemporaryScheduleBinder.bindTemporarySchedule(root);
  }

  @NonNull
  public static FragmentTemporaryScheduleRefreshedBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block breaks at the first missing view with id still holding its ID. Example: if
    // both schedule sections are found but tv_temporary_schedule_end_day is not, id stays
    // R.id.tv_temporary_schedule_end_day and the three start fields are never looked up.
    missingId: {
      id = R.id.end_date_schedule;
      LinearLayout endDateSchedule = ViewBindings.findChildViewById(rootView, id);
      if (endDateSchedule == null) {
        break missingId;
      }

      id = R.id.start_date_schedule;
      LinearLayout startDateSchedule = ViewBindings.findChildViewById(rootView, id);
      if (startDateSchedule == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself is used, so this step cannot add a missing
      // ID. It throws ClassCastException if the root is not a LinearLayout.
      LinearLayout temporaryScheduleLayoutContainer = (LinearLayout) rootView;

      id = R.id.tv_temporary_schedule_end_date;
      AppCompatTextView tvTemporaryScheduleEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTemporaryScheduleEndDate == null) {
        break missingId;
      }

      id = R.id.tv_temporary_schedule_end_day;
      AppCompatTextView tvTemporaryScheduleEndDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTemporaryScheduleEndDay == null) {
        break missingId;
      }

      id = R.id.tv_temporary_schedule_end_time;
      AppCompatTextView tvTemporaryScheduleEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTemporaryScheduleEndTime == null) {
        break missingId;
      }

      id = R.id.tv_temporary_schedule_start_date;
      AppCompatTextView tvTemporaryScheduleStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTemporaryScheduleStartDate == null) {
        break missingId;
      }

      id = R.id.tv_temporary_schedule_start_day;
      AppCompatTextView tvTemporaryScheduleStartDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTemporaryScheduleStartDay == null) {
        break missingId;
      }

      id = R.id.tv_temporary_schedule_start_time;
      AppCompatTextView tvTemporaryScheduleStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTemporaryScheduleStartTime == null) {
        break missingId;
      }

      // All eight lookups passed. The root is cast again for the rootView field, so rootView and
      // temporaryScheduleLayoutContainer end up as one object.
      return new FragmentTemporaryScheduleRefreshedBinding((LinearLayout) rootView, endDateSchedule,
          startDateSchedule, temporaryScheduleLayoutContainer, tvTemporaryScheduleEndDate,
          tvTemporaryScheduleEndDay, tvTemporaryScheduleEndTime, tvTemporaryScheduleStartDate,
          tvTemporaryScheduleStartDay, tvTemporaryScheduleStartTime);
    }
    // Turns the last assigned ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
