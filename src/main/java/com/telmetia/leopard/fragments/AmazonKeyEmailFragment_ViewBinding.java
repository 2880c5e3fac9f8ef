/*
 * Connects AmazonKeyEmailFragment to its inflated layout. The constructor finds the input layout,
 * the text field and the continue button by id, assigns them to the fragment's fields and routes
 * button clicks to attemptPasswordReset. unbind reverses all of this and may run only once per
 * instance.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputLayout;

public class AmazonKeyEmailFragment_ViewBinding implements Unbinder {
    public AmazonKeyEmailFragment target;

    /**
     * Holds the button after construction so that unbind can detach the click listener it set.
     */
    public View view7f090051;

    @UiThread
    public AmazonKeyEmailFragment_ViewBinding(final AmazonKeyEmailFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with a message naming the field when the id is missing from
        // the layout or the view has a different type.
        target.mEmailLayoutView = Utils.findRequiredViewAsType(source, R.id.amazon_key_email_address_layout, "field 'mEmailLayoutView'", TextInputLayout.class);
        target.mEmailView = Utils.findRequiredViewAsType(source, R.id.amazon_key_email_address, "field 'mEmailView'", EditText.class);
        view = Utils.findRequiredView(source, R.id.amazon_key_email_continue_button, "field 'continueButton' and method 'attemptPasswordReset'");
        target.continueButton = Utils.castView(view, R.id.amazon_key_email_continue_button, "field 'continueButton'", Button.class);
        view7f090051 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not push the next fragment twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.attemptPasswordReset();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AmazonKeyEmailFragment target = this.target;
        // The first call sets target to null, so a second unbind throws here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmailLayoutView = null;
        target.mEmailView = null;
        target.continueButton = null;

        // Removing the listener stops a click that arrives after unbind from calling into a
        // fragment whose fields are now null.
        view7f090051.setOnClickListener(null);
        view7f090051 = null;
    }
}
