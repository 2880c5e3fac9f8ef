/*
 * Butter Knife binding for NewOtherLocksFragment: the constructor finds three required card views
 * and attaches a debouncing click listener to each, calling the fragment's matching method. The
 * views are kept so unbind can detach those listeners.
 */
package com.telmetia.leopard.fragments;

import android.view.View;

import butterknife.Unbinder;

import com.telmetia.leopard.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewOtherLocksFragment_ViewBinding implements Unbinder {
    public NewOtherLocksFragment target;

    public View senseCardView;
    public View zigbeeCardView;
    public View zWaveCardView;

    public NewOtherLocksFragment_ViewBinding(final NewOtherLocksFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the card is absent; the description names the method in the error message.
        view = Utils.findRequiredView(source, R.id.cv_sense_lock_circuit_board, "method 'onSenseCardClicked'");
        senseCardView = view;
        // Debouncing drops rapid repeat taps on the card.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSenseCardClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_zigbee_lock_circuit_board, "method 'onZigbeeCardClicked'");
        zigbeeCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onZigbeeCardClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_z_wave_lock_circuit_board, "method 'onZWaveCardClicked'");
        zWaveCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onZWaveCardClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so any later call fails at the check above.
        target = null;

        // Each listener is removed so the cards no longer call into the fragment.
        senseCardView.setOnClickListener(null);
        senseCardView = null;
        zigbeeCardView.setOnClickListener(null);
        zigbeeCardView = null;
        zWaveCardView.setOnClickListener(null);
        zWaveCardView = null;
    }
}
