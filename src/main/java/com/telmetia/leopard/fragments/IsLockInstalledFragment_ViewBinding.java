/*
 * Butter Knife binding that extends the superclass binding, so the superclass views are bound
 * first and then the bottom action row is looked up as a required LinearLayout.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class IsLockInstalledFragment_ViewBinding extends BannerDetailFragment_ViewBinding {
    public IsLockInstalledFragment target;

    @UiThread
    public IsLockInstalledFragment_ViewBinding(IsLockInstalledFragment target, View source) {
        super(target, source);

        this.target = target;

        target.bottomActionView = Utils.findRequiredViewAsType(source, R.id.bottom_action_view, "field 'bottomActionView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        IsLockInstalledFragment target = this.target;
        // A second unbind throws, and this class clears its own field before super.unbind releases
        // the superclass views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomActionView = null;

        super.unbind();
    }
}
