/*
 * Binds the installation help list into HowToInstallFragment's mListView field and clears it on
 * unbind. The constructor throws if the view is missing or is not a ListView, and a second unbind
 * throws because target is already null.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.telmetia.leopard.R;

import butterknife.internal.Utils;

public class HowToInstallFragment_ViewBinding implements Unbinder {
    public HowToInstallFragment target;

    public HowToInstallFragment_ViewBinding(HowToInstallFragment target, View source) {
        this.target = target;

        target.mListView = Utils.castView(Utils.findRequiredView(source, R.id.list_installation_help_items, "field 'mListView'"), R.id.list_installation_help_items, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        HowToInstallFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mListView = null;
    }
}
