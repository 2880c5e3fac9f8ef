/*
 * Holds typed references to the views of the R.layout.fragement_scheduled_locking layout, whose
 * root is a ScrollView, so callers reach each widget without repeated id lookups. bind finds every
 * required child by id in a fixed order and passes them all to the private constructor. The
 * three-argument inflate builds the view tree, optionally adds it to a parent, and hands the root
 * to ScheduledLockingBinder. Two included layouts are stored as their own binding objects rather
 * than as raw views. If a required id is absent, bind stops at the first one it misses and throws
 * a NullPointerException naming that id's resource.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.RecurringSchedule2DaysBinder;
import app.reflect.ScheduleDaysContainerBinder;
import app.reflect.ScheduledLockingBinder;
import app.reflect.ScheduledLockingInflater;
import app.reflect.ScheduledLockingRootAccessor;

import com.telmetia.leopard.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragementScheduledLockingBinding implements ViewBinding {
    /**
     * The view bind received as rootView, stored after the cast to ScrollView; getRootScrollView
     * returns this reference unchanged.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AppCompatTextView btnAddLockTime;

    @NonNull
    public final AppCompatImageView btnScheduleTime1Delete;

    @NonNull
    public final AppCompatImageView btnScheduleTime2Delete;

    @NonNull
    public final AppCompatTextView hintText;

    @NonNull
    public final AppCompatTextView lockTime1;

    @NonNull
    public final AppCompatTextView lockTime2;

    @NonNull
    public final AppCompatTextView mainTimeText;

    @NonNull
    public final AppCompatTextView mainTimeText2;

    /**
     * Not a view but the binding that ScheduleDaysContainerBinder built from the view found under
     * R.id.schedule_1_days, so callers reach that included layout through this object instead of a
     * plain View.
     */
    @NonNull
    public final ScheduleDaysContainerBinding schedule1Days;

    /**
     * Binding for the view under R.id.schedule_2_days, built by RecurringSchedule2DaysBinder; it
     * is the same type FragmentAccessCodeScheduleRefreshedBinding uses for its schedule2DaysLayout
     * field.
     */
    @NonNull
    public final FragmentRecurringSchedule2DaysRefreshedBinding schedule2Days;

    @NonNull
    public final ConstraintLayout scheduleFirstContainer;

    @NonNull
    public final ConstraintLayout scheduleSecondContainer;

    @NonNull
    public final AppCompatTextView scheduleTime;

    @NonNull
    public final AppCompatTextView scheduleTime2;

    @NonNull
    public final AppCompatImageView scheduleTimeArrow;

    @NonNull
    public final AppCompatImageView scheduleTimeArrow2;

    @NonNull
    public final View separate1;

    @NonNull
    public final View separateLine2;

    @NonNull
    public final View separateLine3;

    @NonNull
    public final SwitchMaterial switchScheduleLocking;

    @NonNull
    public final AppCompatTextView txtScheduleLocking;

    private FragementScheduledLockingBinding(@NonNull ScrollView rootView,
            @NonNull AppCompatTextView btnAddLockTime,
            @NonNull AppCompatImageView btnScheduleTime1Delete,
            @NonNull AppCompatImageView btnScheduleTime2Delete,
            @NonNull AppCompatTextView hintText, @NonNull AppCompatTextView lockTime1,
            @NonNull AppCompatTextView lockTime2, @NonNull AppCompatTextView mainTimeText,
            @NonNull AppCompatTextView mainTimeText2,
            @NonNull ScheduleDaysContainerBinding schedule1Days,
            @NonNull FragmentRecurringSchedule2DaysRefreshedBinding schedule2Days,
            @NonNull ConstraintLayout scheduleFirstContainer,
            @NonNull ConstraintLayout scheduleSecondContainer,
            @NonNull AppCompatTextView scheduleTime, @NonNull AppCompatTextView scheduleTime2,
            @NonNull AppCompatImageView scheduleTimeArrow,
            @NonNull AppCompatImageView scheduleTimeArrow2, @NonNull View separate1,
            @NonNull View separateLine2, @NonNull View separateLine3,
            @NonNull SwitchMaterial switchScheduleLocking,
            @NonNull AppCompatTextView txtScheduleLocking) {
        this.rootView = rootView;
        this.btnAddLockTime = btnAddLockTime;
        this.btnScheduleTime1Delete = btnScheduleTime1Delete;
        this.btnScheduleTime2Delete = btnScheduleTime2Delete;
        this.hintText = hintText;
        this.lockTime1 = lockTime1;
        this.lockTime2 = lockTime2;
        this.mainTimeText = mainTimeText;
        this.mainTimeText2 = mainTimeText2;
        this.schedule1Days = schedule1Days;
        this.schedule2Days = schedule2Days;
        this.scheduleFirstContainer = scheduleFirstContainer;
        this.scheduleSecondContainer = scheduleSecondContainer;
        this.scheduleTime = scheduleTime;
        this.scheduleTime2 = scheduleTime2;
        this.scheduleTimeArrow = scheduleTimeArrow;
        this.scheduleTimeArrow2 = scheduleTimeArrow2;
        this.separate1 = separate1;
        this.separateLine2 = separateLine2;
        this.separateLine3 = separateLine3;
        this.switchScheduleLocking = switchScheduleLocking;
        this.txtScheduleLocking = txtScheduleLocking;
    }

    /**
     * Meets the ViewBinding contract by delegating to ScheduledLockingRootAccessor with this
     * binding, instead of returning rootView directly as getRootScrollView does.
     */
    @Override
    @NonNull
    public View getRoot() {
        return ScheduledLockingRootAccessor.getRoot(this);
    }

    /**
     * Gives the root with its concrete ScrollView type, so call sites need no cast from the View
     * that getRoot declares.
     */
    @NonNull
    public ScrollView getRootScrollView() {
        return rootView;
    }

    /**
     * Short form that asks ScheduledLockingInflater for a binding with a null parent and
     * attachToParent false; unlike the three-argument form it declares no checked exception.
     */
    @NonNull
    public static FragementScheduledLockingBinding inflate(
            @NonNull LayoutInflater inflater) {
        return ScheduledLockingInflater.inflateScheduledLocking(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when attachToParent is true, so LayoutInflater returns
     * the layout's own root (a non-null parent only supplies layout parameters), and then attaches
     * that root by hand. A true attachToParent therefore needs a non-null parent, because
     * parent.addView is called on it.
     */
    @NonNull
    public static FragementScheduledLockingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) throws Throwable {
        View root = inflater.inflate(R.layout.fragement_scheduled_locking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding is delegated to ScheduledLockingBinder with the inflated root, not the parent.
        return ScheduledLockingBinder.bindScheduledLocking(root);
    }

    /**
     * Looks up each required child of rootView by id and builds the binding once all are found. id
     * is set before every lookup, so when a lookup returns null the break leaves the labelled
     * block with id holding exactly that missing view's id. Only the first missing id is reported,
     * and the lookups after it never run.
     */
    @NonNull
    public static FragementScheduledLockingBinding bind(@NonNull View rootView) throws Throwable {
        // Declared outside the labelled block so its last value survives the break and reaches the
        // error code after the block.
        int id;
        // Labelled block used as a forward jump: any break missingId skips the return and falls
        // through to the exception.
        missingId:

        {
            // Lookups run in field order; that order decides which id is reported when several are
            // missing at once.
            id = R.id.btn_add_lock_time;
            AppCompatTextView btnAddLockTime = ViewBindings.findChildViewById(rootView, id);
            if (btnAddLockTime == null) {
                break missingId;
            }

            id = R.id.btn_schedule_time1_delete;
            AppCompatImageView btnScheduleTime1Delete = ViewBindings.findChildViewById(rootView, id);
            if (btnScheduleTime1Delete == null) {
                break missingId;
            }

            id = R.id.btn_schedule_time2_delete;
            AppCompatImageView btnScheduleTime2Delete = ViewBindings.findChildViewById(rootView, id);
            if (btnScheduleTime2Delete == null) {
                break missingId;
            }

            id = R.id.hint_text;
            AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.lock_time_1;
            AppCompatTextView lockTime1 = ViewBindings.findChildViewById(rootView, id);
            if (lockTime1 == null) {
                break missingId;
            }

            id = R.id.lock_time_2;
            AppCompatTextView lockTime2 = ViewBindings.findChildViewById(rootView, id);
            if (lockTime2 == null) {
                break missingId;
            }

            id = R.id.main_time_text;
            AppCompatTextView mainTimeText = ViewBindings.findChildViewById(rootView, id);
            if (mainTimeText == null) {
                break missingId;
            }

            id = R.id.main_time_text2;
            AppCompatTextView mainTimeText2 = ViewBindings.findChildViewById(rootView, id);
            if (mainTimeText2 == null) {
                break missingId;
            }

            // An included layout: the found view is handed straight to
            // ScheduleDaysContainerBinder, and the resulting binding, not the raw view, goes to
            // the constructor. Anything that helper throws propagates out of bind in place of the
            // missing-view exception.
            id = R.id.schedule_1_days;
            View schedule1Days = ViewBindings.findChildViewById(rootView, id);
            if (schedule1Days == null) {
                break missingId;
            }
            ScheduleDaysContainerBinding binding_schedule1Days = ScheduleDaysContainerBinder.bindScheduleDaysContainer(schedule1Days);

            // Same pattern for the second included layout, converted through
            // RecurringSchedule2DaysBinder as soon as it is found.
            id = R.id.schedule_2_days;
            View schedule2Days = ViewBindings.findChildViewById(rootView, id);
            if (schedule2Days == null) {
                break missingId;
            }
            FragmentRecurringSchedule2DaysRefreshedBinding binding_schedule2Days = RecurringSchedule2DaysBinder.bindRecurringSchedule2Days(schedule2Days);

            id = R.id.schedule_first_container;
            ConstraintLayout scheduleFirstContainer = ViewBindings.findChildViewById(rootView, id);
            if (scheduleFirstContainer == null) {
                break missingId;
            }

            id = R.id.schedule_second_container;
            ConstraintLayout scheduleSecondContainer = ViewBindings.findChildViewById(rootView, id);
            if (scheduleSecondContainer == null) {
                break missingId;
            }

            id = R.id.schedule_time;
            AppCompatTextView scheduleTime = ViewBindings.findChildViewById(rootView, id);
            if (scheduleTime == null) {
                break missingId;
            }

            id = R.id.schedule_time2;
            AppCompatTextView scheduleTime2 = ViewBindings.findChildViewById(rootView, id);
            if (scheduleTime2 == null) {
                break missingId;
            }

            id = R.id.schedule_time_arrow;
            AppCompatImageView scheduleTimeArrow = ViewBindings.findChildViewById(rootView, id);
            if (scheduleTimeArrow == null) {
                break missingId;
            }

            id = R.id.schedule_time_arrow2;
            AppCompatImageView scheduleTimeArrow2 = ViewBindings.findChildViewById(rootView, id);
            if (scheduleTimeArrow2 == null) {
                break missingId;
            }

            id = R.id.separate_1;
            View separate1 = ViewBindings.findChildViewById(rootView, id);
            if (separate1 == null) {
                break missingId;
            }

            id = R.id.separate_line2;
            View separateLine2 = ViewBindings.findChildViewById(rootView, id);
            if (separateLine2 == null) {
                break missingId;
            }

            id = R.id.separate_line3;
            View separateLine3 = ViewBindings.findChildViewById(rootView, id);
            if (separateLine3 == null) {
                break missingId;
            }

            id = R.id.switch_schedule_locking;
            SwitchMaterial switchScheduleLocking = ViewBindings.findChildViewById(rootView, id);
            if (switchScheduleLocking == null) {
                break missingId;
            }

            id = R.id.txt_schedule_locking;
            AppCompatTextView txtScheduleLocking = ViewBindings.findChildViewById(rootView, id);
            if (txtScheduleLocking == null) {
                break missingId;
            }

            // Every lookup has succeeded here, so all constructor arguments are non-null. rootView
            // is cast to ScrollView at this point, so a root of another type ends in
            // ClassCastException rather than the missing-view error.
            return new FragementScheduledLockingBinding((ScrollView) rootView, btnAddLockTime,
                    btnScheduleTime1Delete, btnScheduleTime2Delete, hintText, lockTime1,
                    lockTime2, mainTimeText, mainTimeText2, binding_schedule1Days,
                    binding_schedule2Days, scheduleFirstContainer, scheduleSecondContainer,
                    scheduleTime, scheduleTime2, scheduleTimeArrow, scheduleTimeArrow2,
                    separate1, separateLine2, separateLine3, switchScheduleLocking,
                    txtScheduleLocking);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name (package, type and entry name), so the message names the view rather than
        // an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so no caller ever receives a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
