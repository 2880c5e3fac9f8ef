/*
 * View contract that adds to BaseView a query for whether camera permission is granted.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.view;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface NewWfaFindPinView extends BaseView {

    boolean hasPermissionForCamera();

}
