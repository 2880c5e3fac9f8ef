/*
 * View contract for the Wi-Fi adapter PIN step, exposing whether camera permission is granted.
 */
package com.telmetia.leopard.view_presenters.commissioning.view;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface NewWfaFindPinView extends BaseView {
    boolean hasPermissionForCamera();
}
