/*
 * Holds typed references to the views of R.layout.fragment_access_code_schedule_refreshed, rooted
 * at a ScrollView, including five included layouts that are each kept as their own binding object.
 * bind finds every required child by id in a fixed order, converts each included layout through
 * its matching binder helper as soon as it is found, and passes everything to the private
 * constructor. The three-argument inflate builds the view tree, optionally adds it to a parent,
 * and hands the root to AccessCodeScheduleBinder. A missing id ends bind at the first miss with a
 * NullPointerException naming that id's resource.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.AccessCodeScheduleBinder;
import app.reflect.AccessCodeScheduleInflater;
import app.reflect.AccessCodeScheduleRootAccessor;
import app.reflect.RecurringSchedule1DaysBinder;
import app.reflect.RecurringSchedule1TimesBinder;
import app.reflect.RecurringSchedule2DaysBinder;
import app.reflect.RecurringSchedule2TimesBinder;
import app.reflect.TemporaryScheduleBinder;

import com.telmetia.leopard.R;

public final class FragmentAccessCodeScheduleRefreshedBinding implements ViewBinding {
    /**
     * The view bind received, stored after the cast to ScrollView and returned as-is by
     * getRootScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button addNewScheduleButton;

    @NonNull
    public final ConstraintLayout addNewScheduleButtonLayout;

    @NonNull
    public final AppCompatImageView deleteSchedule2;

    @NonNull
    public final LinearLayout llAlwaysScheduleLayout;

    @NonNull
    public final LinearLayout llRecurringScheduleLayout;

    @NonNull
    public final LinearLayout llSchedule1Layout;

    @NonNull
    public final LinearLayout llSchedule2Layout;

    @NonNull
    public final LinearLayout llTemporaryScheduleLayout;

    @NonNull
    public final RadioButton rbAlwaysSchedule;

    @NonNull
    public final RadioButton rbRecurringSchedule;

    @NonNull
    public final RadioButton rbTemporarySchedule;

    /**
     * First of five included-layout fields: each holds a binding that its own binder helper built
     * from the view found under the matching id, so the included layouts are exposed only through
     * those bindings.
     */
    @NonNull
    public final FragmentRecurringSchedule1DaysRefreshedBinding schedule1DaysLayout;

    @NonNull
    public final FragmentRecurringSchedule1TimesRefreshedBinding schedule1TimesLayout;

    /**
     * Same binding type as schedule2Days in FragementScheduledLockingBinding, and built by the
     * same RecurringSchedule2DaysBinder call.
     */
    @NonNull
    public final FragmentRecurringSchedule2DaysRefreshedBinding schedule2DaysLayout;

    @NonNull
    public final FragmentRecurringSchedule2TimesRefreshedBinding schedule2TimesLayout;

    @NonNull
    public final FragmentTemporaryScheduleRefreshedBinding temporaryScheduleLayout;

    @NonNull
    public final View viewBelowAddNewScheduleButton;

    @NonNull
    public final View viewBelowAlwaysScheduleLayout;

    @NonNull
    public final View viewBelowSchedule1Layout;

    private FragmentAccessCodeScheduleRefreshedBinding(@NonNull ScrollView rootView,
            @NonNull Button addNewScheduleButton,
            @NonNull ConstraintLayout addNewScheduleButtonLayout,
            @NonNull AppCompatImageView deleteSchedule2,
            @NonNull LinearLayout llAlwaysScheduleLayout,
            @NonNull LinearLayout llRecurringScheduleLayout,
            @NonNull LinearLayout llSchedule1Layout, @NonNull LinearLayout llSchedule2Layout,
            @NonNull LinearLayout llTemporaryScheduleLayout,
            @NonNull RadioButton rbAlwaysSchedule, @NonNull RadioButton rbRecurringSchedule,
            @NonNull RadioButton rbTemporarySchedule,
            @NonNull FragmentRecurringSchedule1DaysRefreshedBinding schedule1DaysLayout,
            @NonNull FragmentRecurringSchedule1TimesRefreshedBinding schedule1TimesLayout,
            @NonNull FragmentRecurringSchedule2DaysRefreshedBinding schedule2DaysLayout,
            @NonNull FragmentRecurringSchedule2TimesRefreshedBinding schedule2TimesLayout,
            @NonNull FragmentTemporaryScheduleRefreshedBinding temporaryScheduleLayout,
            @NonNull View viewBelowAddNewScheduleButton, @NonNull View viewBelowAlwaysScheduleLayout,
            @NonNull View viewBelowSchedule1Layout) {
        this.rootView = rootView;
        this.addNewScheduleButton = addNewScheduleButton;
        this.addNewScheduleButtonLayout = addNewScheduleButtonLayout;
        this.deleteSchedule2 = deleteSchedule2;
        this.llAlwaysScheduleLayout = llAlwaysScheduleLayout;
        this.llRecurringScheduleLayout = llRecurringScheduleLayout;
        this.llSchedule1Layout = llSchedule1Layout;
        this.llSchedule2Layout = llSchedule2Layout;
        this.llTemporaryScheduleLayout = llTemporaryScheduleLayout;
        this.rbAlwaysSchedule = rbAlwaysSchedule;
        this.rbRecurringSchedule = rbRecurringSchedule;
        this.rbTemporarySchedule = rbTemporarySchedule;
        this.schedule1DaysLayout = schedule1DaysLayout;
        this.schedule1TimesLayout = schedule1TimesLayout;
        this.schedule2DaysLayout = schedule2DaysLayout;
        this.schedule2TimesLayout = schedule2TimesLayout;
        this.temporaryScheduleLayout = temporaryScheduleLayout;
        this.viewBelowAddNewScheduleButton = viewBelowAddNewScheduleButton;
        this.viewBelowAlwaysScheduleLayout = viewBelowAlwaysScheduleLayout;
        this.viewBelowSchedule1Layout = viewBelowSchedule1Layout;
    }

    /**
     * Meets the ViewBinding contract by delegating to AccessCodeScheduleRootAccessor rather than
     * returning rootView directly.
     */
    @Override
    @NonNull
    public View getRoot() {
        return AccessCodeScheduleRootAccessor.getRoot(this);
    }

    /**
     * Typed access to the root as a ScrollView, so callers need no cast from the View that getRoot
     * declares.
     */
    @NonNull
    public ScrollView getRootScrollView() {
        return rootView;
    }

    /**
     * Short form that asks AccessCodeScheduleInflater for a binding with a null parent and
     * attachToParent false; it declares no checked exception, unlike the three-argument form.
     */
    @NonNull
    public static FragmentAccessCodeScheduleRefreshedBinding inflate(
            @NonNull LayoutInflater inflater) {
        return AccessCodeScheduleInflater.inflateAccessCodeSchedule(inflater, null, false);
    }

    /**
     * Inflates without letting LayoutInflater attach, so the value returned is the layout's own
     * root rather than parent, then adds that root explicitly when asked. A true attachToParent
     * requires a non-null parent, since parent.addView is called on it. Binding is delegated to
     * AccessCodeScheduleBinder with the inflated root.
     */
    @NonNull
    public static FragmentAccessCodeScheduleRefreshedBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) throws Throwable {
        View root = inflater.inflate(R.layout.fragment_access_code_schedule_refreshed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return AccessCodeScheduleBinder.bindAccessCodeSchedule(root);
    }

    /**
     * Looks up each required view under rootView in a fixed order. Because id is reassigned before
     * every lookup, a null result breaks out of the labelled block with id still naming the view
     * that was missing, and the code after the block reports it. Views after the first missing one
     * are never looked up.
     */
    @NonNull
    public static FragmentAccessCodeScheduleRefreshedBinding bind(@NonNull View rootView) throws Throwable {
        // Kept outside the labelled block so the id of the failed lookup is still in scope after
        // the break.
        int id;
        // Any break missingId skips the return below and falls through to the exception.
        missingId:

        {
            id = R.id.add_new_schedule_button;
            Button addNewScheduleButton = ViewBindings.findChildViewById(rootView, id);
            if (addNewScheduleButton == null) {
                break missingId;
            }

            id = R.id.add_new_schedule_button_layout;
            ConstraintLayout addNewScheduleButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (addNewScheduleButtonLayout == null) {
                break missingId;
            }

            id = R.id.delete_schedule_2;
            AppCompatImageView deleteSchedule2 = ViewBindings.findChildViewById(rootView, id);
            if (deleteSchedule2 == null) {
                break missingId;
            }

            id = R.id.ll_always_schedule_layout;
            LinearLayout llAlwaysScheduleLayout = ViewBindings.findChildViewById(rootView, id);
            if (llAlwaysScheduleLayout == null) {
                break missingId;
            }

            id = R.id.ll_recurring_schedule_layout;
            LinearLayout llRecurringScheduleLayout = ViewBindings.findChildViewById(rootView, id);
            if (llRecurringScheduleLayout == null) {
                break missingId;
            }

            id = R.id.ll_schedule1_layout;
            LinearLayout llSchedule1Layout = ViewBindings.findChildViewById(rootView, id);
            if (llSchedule1Layout == null) {
                break missingId;
            }

            id = R.id.ll_schedule2_layout;
            LinearLayout llSchedule2Layout = ViewBindings.findChildViewById(rootView, id);
            if (llSchedule2Layout == null) {
                break missingId;
            }

            id = R.id.ll_temporary_schedule_layout;
            LinearLayout llTemporaryScheduleLayout = ViewBindings.findChildViewById(rootView, id);
            if (llTemporaryScheduleLayout == null) {
                break missingId;
            }

            id = R.id.rb_always_schedule;
            RadioButton rbAlwaysSchedule = ViewBindings.findChildViewById(rootView, id);
            if (rbAlwaysSchedule == null) {
                break missingId;
            }

            id = R.id.rb_recurring_schedule;
            RadioButton rbRecurringSchedule = ViewBindings.findChildViewById(rootView, id);
            if (rbRecurringSchedule == null) {
                break missingId;
            }

            id = R.id.rb_temporary_schedule;
            RadioButton rbTemporarySchedule = ViewBindings.findChildViewById(rootView, id);
            if (rbTemporarySchedule == null) {
                break missingId;
            }

            // The included view is converted at once; if RecurringSchedule1DaysBinder throws, bind
            // ends with that throwable rather than the missing-view exception, and the lookups
            // after it never run.
            id = R.id.schedule1_days_layout;
            View schedule1DaysLayout = ViewBindings.findChildViewById(rootView, id);
            if (schedule1DaysLayout == null) {
                break missingId;
            }
            FragmentRecurringSchedule1DaysRefreshedBinding binding_schedule1DaysLayout = RecurringSchedule1DaysBinder.bindRecurringSchedule1Days(schedule1DaysLayout);

            // Each included layout repeats the same two steps: find the view by id, then convert
            // it with its own binder helper before moving on.
            id = R.id.schedule1_times_layout;
            View schedule1TimesLayout = ViewBindings.findChildViewById(rootView, id);
            if (schedule1TimesLayout == null) {
                break missingId;
            }
            FragmentRecurringSchedule1TimesRefreshedBinding binding_schedule1TimesLayout = RecurringSchedule1TimesBinder.bindRecurringSchedule1Times(schedule1TimesLayout);

            id = R.id.schedule2_days_layout;
            View schedule2DaysLayout = ViewBindings.findChildViewById(rootView, id);
            if (schedule2DaysLayout == null) {
                break missingId;
            }
            FragmentRecurringSchedule2DaysRefreshedBinding binding_schedule2DaysLayout = RecurringSchedule2DaysBinder.bindRecurringSchedule2Days(schedule2DaysLayout);

            id = R.id.schedule2_times_layout;
            View schedule2TimesLayout = ViewBindings.findChildViewById(rootView, id);
            if (schedule2TimesLayout == null) {
                break missingId;
            }
            FragmentRecurringSchedule2TimesRefreshedBinding binding_schedule2TimesLayout = RecurringSchedule2TimesBinder.bindRecurringSchedule2Times(schedule2TimesLayout);

            // Last included layout; after it only three plain views remain to be found.
            id = R.id.temporary_schedule_layout;
            View temporaryScheduleLayout = ViewBindings.findChildViewById(rootView, id);
            if (temporaryScheduleLayout == null) {
                break missingId;
            }
            FragmentTemporaryScheduleRefreshedBinding binding_temporaryScheduleLayout = TemporaryScheduleBinder.bindTemporarySchedule(temporaryScheduleLayout);

            id = R.id.view_below_add_new_schedule_button;
            View viewBelowAddNewScheduleButton = ViewBindings.findChildViewById(rootView, id);
            if (viewBelowAddNewScheduleButton == null) {
                break missingId;
            }

            id = R.id.view_below_always_schedule_layout;
            View viewBelowAlwaysScheduleLayout = ViewBindings.findChildViewById(rootView, id);
            if (viewBelowAlwaysScheduleLayout == null) {
                break missingId;
            }

            id = R.id.view_below_schedule1_layout;
            View viewBelowSchedule1Layout = ViewBindings.findChildViewById(rootView, id);
            if (viewBelowSchedule1Layout == null) {
                break missingId;
            }

            // All lookups succeeded, so every argument is non-null. rootView is cast to ScrollView
            // here, so a root of another type fails with ClassCastException instead of the
            // missing-view message. Argument order must mirror the constructor's parameters.
            return new FragmentAccessCodeScheduleRefreshedBinding((ScrollView) rootView,
                    addNewScheduleButton, addNewScheduleButtonLayout, deleteSchedule2,
                    llAlwaysScheduleLayout, llRecurringScheduleLayout, llSchedule1Layout,
                    llSchedule2Layout, llTemporaryScheduleLayout, rbAlwaysSchedule,
                    rbRecurringSchedule, rbTemporarySchedule, binding_schedule1DaysLayout,
                    binding_schedule1TimesLayout, binding_schedule2DaysLayout,
                    binding_schedule2TimesLayout, binding_temporaryScheduleLayout,
                    viewBelowAddNewScheduleButton, viewBelowAlwaysScheduleLayout,
                    viewBelowSchedule1Layout);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // package, type and entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
