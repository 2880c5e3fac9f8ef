/*
 * Binds AmazonKeySignupFragment's signup button. The constructor finds it by id, stores it in the
 * fragment's field and forwards its clicks to onClick. unbind clears the field and the listener,
 * and it throws if called twice.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class AmazonKeySignupFragment_ViewBinding implements Unbinder {
    public AmazonKeySignupFragment target;

    /**
     * Kept so that unbind removes the click listener from the same view it was set on.
     */
    public View view7f090056;

    @UiThread
    public AmazonKeySignupFragment_ViewBinding(final AmazonKeySignupFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field cast and the listener; the message names both, so a
        // missing id reports each binding that failed.
        view = Utils.findRequiredView(source, R.id.amazon_key_signup_button, "field 'signupButton' and method 'onClick'");
        target.signupButton = Utils.castView(view, R.id.amazon_key_signup_button, "field 'signupButton'", Button.class);
        view7f090056 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AmazonKeySignupFragment target = this.target;
        // target is set to null right after this check, which makes the check the guard against a
        // repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.signupButton = null;

        view7f090056.setOnClickListener(null);
        view7f090056 = null;
    }
}
