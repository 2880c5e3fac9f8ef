/*
 * View contract for product selection, where the presenter supplies an ArrayAdapter of product
 * names to show.
 */
package com.telmetia.leopard.view_presenters.commissioning.view;

import android.widget.ArrayAdapter;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface NewLockSelectProductView extends BaseView {
    void setAdapter(ArrayAdapter<String> adapter);
}
