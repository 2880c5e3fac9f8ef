/*
 * Butter Knife binding that fills NewLockSelectProductFragment's list view field from the inflated
 * layout; unbind nulls it and throws if called twice.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.telmetia.leopard.R;

import butterknife.internal.Utils;

public class NewLockSelectProductFragment_ViewBinding implements Unbinder {

    public NewLockSelectProductFragment target;

    public NewLockSelectProductFragment_ViewBinding(NewLockSelectProductFragment target,
                                                    View source) {
        this.target = target;

        // Throws if the layout lacks the list id or the view there is not a ListView.
        target.selectProductListView = Utils
                .castView(Utils.findRequiredView(source, R.id.selectProductListView, "field 'selectProductListView'"),
                        R.id.selectProductListView, "field 'selectProductListView'", ListView.class);
    }

    @Override
    public void unbind() {
        NewLockSelectProductFragment target = this.target;
        // A repeated unbind fails here because target was cleared the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.selectProductListView = null;
    }
}
