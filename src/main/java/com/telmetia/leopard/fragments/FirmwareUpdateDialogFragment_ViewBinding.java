/*
 * Binds the fragment's layout views to its public fields and wires the update button to its
 * onClick, then undoes both on unbind. The constructor looks up each view by id under the given
 * root through ButterKnife's Utils, which fails when a view is missing or has the wrong type.
 * unbind nulls the same fields and removes the click listener, and it can run only once: a second
 * call throws.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class FirmwareUpdateDialogFragment_ViewBinding implements Unbinder
{
    /**
     * The bound fragment; unbind sets it to null, which marks the binding as cleared.
     */
    public FirmwareUpdateDialogFragment target;

    /**
     * Kept here so unbind can remove the click listener after the fragment's button field is
     * nulled.
     */
    public View btnUpdateNowView;

    @UiThread
    public FirmwareUpdateDialogFragment_ViewBinding(final FirmwareUpdateDialogFragment target, View source) {
        this.target = target;

        target.wfaLayout = Utils.findRequiredViewAsType(source, R.id.wfa_layout, "field 'wfaLayout'", RelativeLayout.class);
        target.wifiAdapterImageView = Utils.findRequiredViewAsType(source, R.id.wfa_img, "field 'wifiAdapterImageView'", ImageView.class);
        target.wifiAdapterNameTv = Utils.findRequiredViewAsType(source, R.id.wfa_name, "field 'wifiAdapterNameTv'", TextView.class);
        target.wifiAdapterVersionTv = Utils.findRequiredViewAsType(source, R.id.wfa_version, "field 'wifiAdapterVersionTv'", TextView.class);
        target.wifiAdapterFwUpdateInfo = Utils.findRequiredViewAsType(source, R.id.wfa_fw_update_info, "field 'wifiAdapterFwUpdateInfo'", TextView.class);
        target.lockLayout = Utils.findRequiredViewAsType(source, R.id.lock_layout, "field 'lockLayout'", RelativeLayout.class);
        target.lockImageView = Utils.findRequiredViewAsType(source, R.id.lock_img, "field 'lockImageView'", ImageView.class);
        target.lockNameTv = Utils.findRequiredViewAsType(source, R.id.lock_name, "field 'lockNameTv'", TextView.class);
        target.lockVersionTv = Utils.findRequiredViewAsType(source, R.id.lock_version, "field 'lockVersionTv'", TextView.class);
        target.lockFwUpdateInfo = Utils.findRequiredViewAsType(source, R.id.lock_fw_update_info, "field 'lockFwUpdateInfo'", TextView.class);
        target.lockVersionUptoDateTv = Utils.findRequiredViewAsType(source, R.id.fw_upto_date_or_estimate_time, "field 'lockVersionUptoDateTv'", TextView.class);
        target.updateNowLayout = Utils.findRequiredViewAsType(source, R.id.update_layout, "field 'updateNowLayout'", RelativeLayout.class);
        // One lookup serves both the field and the click handler, so the error text names both
        // uses.
        View view = Utils.findRequiredView(source, R.id.btn_update_now, "field 'btnUpdateNow' and method 'onClick'");
        target.btnUpdateNow = Utils.castView(view, R.id.btn_update_now, "field 'btnUpdateNow'", Button.class);
        btnUpdateNowView = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so rapid
        // taps do not run several update attempts.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local so its views can still be nulled after the field is cleared to
        // mark the binding as unbound.
        FirmwareUpdateDialogFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.wfaLayout = null;
        target.wifiAdapterImageView = null;
        target.wifiAdapterNameTv = null;
        target.wifiAdapterVersionTv = null;
        target.wifiAdapterFwUpdateInfo = null;
        target.lockLayout = null;
        target.lockImageView = null;
        target.lockNameTv = null;
        target.lockVersionTv = null;
        target.lockFwUpdateInfo = null;
        target.lockVersionUptoDateTv = null;
        target.updateNowLayout = null;
        target.btnUpdateNow = null;
        // Removing the listener stops a later tap from calling onClick on a fragment whose views
        // are gone.
        btnUpdateNowView.setOnClickListener(null);
        btnUpdateNowView = null;
    }
}
