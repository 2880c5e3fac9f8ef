/*
 * Binds the welcome layout's root and five child views into one object with final fields. bind
 * looks up the three buttons, the hint text and the card view by id in a fixed order, stopping at
 * the first one missing and throwing a NullPointerException that names it. The root itself, cast
 * to ConstraintLayout, fills both rootView and welcomeScreenParentLayout. The three-argument
 * inflate creates R.layout.fragment_welcome_refreshed unattached, optionally adds it to the group,
 * and passes it to WelcomeFragmentBinder.bind; the one-argument inflate delegates to
 * WelcomeFragmentInflater.inflate with a null group and false.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.WelcomeFragmentBinder;
import app.reflect.WelcomeFragmentInflater;

import com.telmetia.leopard.R;

/**
 * The type Fragment welcome refreshed binding.
 */
public final class FragmentWelcomeRefreshedBinding implements ViewBinding {
    /**
     * Returned by getRoot; it holds the same object as welcomeScreenParentLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnAgreeTermsAndConditions;

    @NonNull
    public final Button btnDisagreeTermsAndConditions;

    @NonNull
    public final Button btnReadTermsAndConditions;

    @NonNull
    public final TextView textviewWelcomeScreenHint;

    @NonNull
    public final CardView welcomeScreenCardView;

    /**
     * Set from the root rather than from a child lookup, so it always equals rootView.
     */
    @NonNull
    public final ConstraintLayout welcomeScreenParentLayout;

    /**
     * Private and unchecked; within this class only bind calls it, after every lookup has
     * succeeded.
     */
    private FragmentWelcomeRefreshedBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnAgreeTermsAndConditions,
            @NonNull Button btnDisagreeTermsAndConditions,
            @NonNull Button btnReadTermsAndConditions,
            @NonNull TextView textviewWelcomeScreenHint, @NonNull CardView welcomeScreenCardView,
            @NonNull ConstraintLayout welcomeScreenParentLayout) {
        this.rootView = rootView;
        this.btnAgreeTermsAndConditions = btnAgreeTermsAndConditions;
        this.btnDisagreeTermsAndConditions = btnDisagreeTermsAndConditions;
        this.btnReadTermsAndConditions = btnReadTermsAndConditions;
        this.textviewWelcomeScreenHint = textviewWelcomeScreenHint;
        this.welcomeScreenCardView = welcomeScreenCardView;
        this.welcomeScreenParentLayout = welcomeScreenParentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate fragment welcome refreshed binding.
     *
     * @param inflater the inflater
     * @return the fragment welcome refreshed binding
     */
    @NonNull
    public static FragmentWelcomeRefreshedBinding inflate(@NonNull LayoutInflater inflater) {
        // Declares no checked exception, unlike the three-argument overload, which declares
        // Throwable.
        return WelcomeFragmentInflater.inflate(inflater, null, false);
    }

    /**
     * Inflate fragment welcome refreshed binding.
     *
     * @param inflater    the inflater
     * @param viewGroup   the view group
     * @param viewAttachedToRoot whether to attach the inflated view to the view group
     * @return the fragment welcome refreshed binding
     */
    @NonNull
    public static FragmentWelcomeRefreshedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean viewAttachedToRoot) throws Throwable {
        // The inflated root itself comes back because attachToRoot is false; a non-null viewGroup
        // still supplies its layout params.
        final View rootView = inflater.inflate(R.layout.fragment_welcome_refreshed, viewGroup, false);
        // viewAttachedToRoot true requires a non-null viewGroup, since addView is called on it
        // directly.
        if (viewAttachedToRoot) {
            viewGroup.addView(rootView);
        }
        return WelcomeFragmentBinder.bind(rootView);
    }

    /**
     * Bind fragment welcome refreshed binding.
     *
     * @param rootView the root view
     * @return the fragment welcome refreshed binding
     */
    @NonNull
    public static FragmentWelcomeRefreshedBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that after a break it still holds the id of the lookup
        // that failed.
        int id;
        missingId: {
        // Lookups run in this order and the first null ends the block. For example, if only the
        // disagree button is absent, the agree lookup passes and id is left at
        // R.id.btn_disagree_terms_and_conditions.
        id = R.id.btn_agree_terms_and_conditions;
        Button btnAgreeTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
        if (btnAgreeTermsAndConditions == null) {
            break missingId;
        }
        id = R.id.btn_disagree_terms_and_conditions;
        Button btnDisagreeTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
        if (btnDisagreeTermsAndConditions == null) {
            break missingId;
        }
        id = R.id.btn_read_terms_and_conditions;
        Button btnReadTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
        if (btnReadTermsAndConditions == null) {
            break missingId;
        }
        id = R.id.textview_welcome_screen_hint;
        TextView textviewWelcomeScreenHint = ViewBindings.findChildViewById(rootView, id);
        if (textviewWelcomeScreenHint == null) {
            break missingId;
        }
        id = R.id.welcome_screen_card_view;
        CardView welcomeScreenCardView = ViewBindings.findChildViewById(rootView, id);
        if (welcomeScreenCardView == null) {
            break missingId;
        }
        // A root that is not a ConstraintLayout fails this cast with ClassCastException, and only
        // after all five child lookups have passed.
        ConstraintLayout welcomeScreenParentLayout = (ConstraintLayout) rootView;

        return new FragmentWelcomeRefreshedBinding((ConstraintLayout) rootView,
                btnAgreeTermsAndConditions, btnDisagreeTermsAndConditions,
                btnReadTermsAndConditions, textviewWelcomeScreenHint, welcomeScreenCardView,
                welcomeScreenParentLayout);
        }
        // This is reached only by a break. getResourceName gives the full name, e.g.
        // "com.telmetia.leopard:id/welcome_screen_card_view".
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown from bind, so a missing view surfaces when the binding is built rather than when
        // one of its fields is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
