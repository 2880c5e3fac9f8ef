/*
 * View contract for commissioning an adapter: returns to the originating screen and sets hint text
 * from a resource id.
 */
package com.telmetia.leopard.view_presenters.manage_wifi_adapter.view;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface CommissionAdapterView extends BaseView {

    void navigateToOrigin();

    void setHintText(int hintTextResId);
}
