/*
 * Attaches debounced click listeners from the manual guide and compatible systems views to
 * LearnMoreAboutYourLockFragment.onClick, which tells them apart by id. No fields are assigned on
 * the fragment, so unbind only detaches the two listeners through the saved view references.
 */
package com.telmetia.leopard.fragments;

import android.view.View;

import butterknife.Unbinder;

import com.telmetia.leopard.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class LearnMoreAboutYourLockFragment_ViewBinding implements Unbinder {
    public LearnMoreAboutYourLockFragment target;

    public View viewManualGuide;

    public View viewCompatibleSystems;

    public LearnMoreAboutYourLockFragment_ViewBinding(final LearnMoreAboutYourLockFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.view_manual_guide, "method 'onClick'");
        this.viewManualGuide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_compatible_systems, "method 'onClick'");
        this.viewCompatibleSystems = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // This checks and clears the field directly, without a local copy; a second call still
        // throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        viewManualGuide.setOnClickListener(null);
        viewManualGuide = null;
        viewCompatibleSystems.setOnClickListener(null);
        viewCompatibleSystems = null;
    }
}
