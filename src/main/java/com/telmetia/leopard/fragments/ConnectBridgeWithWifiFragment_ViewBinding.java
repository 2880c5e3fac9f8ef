/*
 * Butter Knife binding that finds the fragment's hint text view and progress layout in the source
 * view and assigns them to its fields. unbind clears those fields and works only once per binding.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class ConnectBridgeWithWifiFragment_ViewBinding implements Unbinder {

    public ConnectBridgeWithWifiFragment target;

    @UiThread
    public ConnectBridgeWithWifiFragment_ViewBinding(final ConnectBridgeWithWifiFragment target, final View source) {
        this.target = target;

        // Required lookups throw if the id is missing, naming the field in the message.
        target.progressHint = Utils.findRequiredViewAsType(source, R.id.bridgeLocatingTextView, "field 'progressHint'", TextView.class);
        target.progressView = Utils.findRequiredView(source, R.id.locateBridgeLayout, "field 'progressView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        final ConnectBridgeWithWifiFragment target = this.target;
        if (null == target) {
            // A second unbind fails here, because target was cleared by the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.progressHint = null;
        target.progressView = null;
    }
}
