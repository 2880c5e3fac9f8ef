/*
 * Binds the delete button of WFASettingsFragment to its onClick method, on top of the bindings the
 * base preference binding sets up. On unbind it removes that listener before letting the base
 * class clear its own bindings.
 */
package com.telmetia.leopard.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class WFASettingsFragment_ViewBinding extends BasePreferenceFragment_ViewBinding {
    public WFASettingsFragment target;

    public View btnDeleteView;

    @UiThread
    public WFASettingsFragment_ViewBinding(final WFASettingsFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
        btnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws here, before the listener or the base bindings are touched again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;

        super.unbind();
    }
}
