/*
 * Links the delete button in the lock settings layout to LockSettingsFragment.onClick and undoes
 * that link on unbind. The constructor looks up the button, which must exist, and keeps it in a
 * field, wrapping clicks in a listener that filters rapid repeats. unbind may run once: it clears
 * the target, detaches the listener and hands on to the parent binding.
 */
package com.telmetia.leopard.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class LockSettingsFragment_ViewBinding
        extends BasePreferenceFragment_ViewBinding {
    public LockSettingsFragment target;

    public View view2131296383;

    @UiThread
    public LockSettingsFragment_ViewBinding(final LockSettingsFragment target,
                                            final View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the layout has no delete button; the text names the method it
        // was meant for in that error.
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
        view2131296383 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind fails here, because the first one set target to null.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // The listener is removed so the button no longer calls into the fragment after unbinding.
        this.view2131296383.setOnClickListener(null);
        this.view2131296383 = null;

        super.unbind();
    }
}
