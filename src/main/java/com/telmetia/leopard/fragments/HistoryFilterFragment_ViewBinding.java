/*
 * Binds the history filter screen's chip group, filter list, apply button and clear-all text into
 * a HistoryFilterFragment and routes clicks on the apply, clear-all and close views to its single
 * onClick method. The close icon has no field, only a click listener, so its view is kept here for
 * unbind to detach. unbind must run after the constructor and only once; a second call throws.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telmetia.leopard.R;
import com.google.android.material.chip.ChipGroup;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class HistoryFilterFragment_ViewBinding implements Unbinder {
    public HistoryFilterFragment target;

    public View viewShowResultButton;

    public View viewClearAll;

    /**
     * Only referenced here, since the fragment has no field for the close icon.
     */
    public View viewCrossIcon;

    /**
     * The constructor throws on the first missing or mistyped view, leaving earlier fields already
     * assigned.
     */
    public HistoryFilterFragment_ViewBinding(final HistoryFilterFragment target, View source) {
        this.target = target;

        View view;
        target.chipGroup = Utils.castView(Utils.findRequiredView(source, R.id.chipGroupView, "field 'chipGroup'"), R.id.chipGroupView, "field 'chipGroup'", ChipGroup.class);
        target.mHistoryFilter = Utils.castView(Utils.findRequiredView(source, R.id.historyFilterList, "field 'mHistoryFilter'"), R.id.historyFilterList, "field 'mHistoryFilter'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.filterShowResultButton, "field 'mShowResultButton' and method 'onClick'");
        target.mShowResultButton = Utils.castView(view, R.id.filterShowResultButton, "field 'mShowResultButton'", Button.class);
        this.viewShowResultButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All three clickable views call the same onClick, which switches on the view id.
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.filterClearAll, "field 'filterClearAll' and method 'onClick'");
        target.filterClearAll = Utils.castView(view, R.id.filterClearAll, "field 'filterClearAll'", TextView.class);
        this.viewClearAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.filterCrossIcon, "method 'onClick'");
        this.viewCrossIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HistoryFilterFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.chipGroup = null;
        target.mHistoryFilter = null;
        target.mShowResultButton = null;
        target.filterClearAll = null;

        // Listeners are cleared through the views saved here, since the fragment's own references
        // were nulled just above.
        viewShowResultButton.setOnClickListener(null);
        viewShowResultButton = null;
        viewClearAll.setOnClickListener(null);
        viewClearAll = null;
        viewCrossIcon.setOnClickListener(null);
        viewCrossIcon = null;
    }
}
