/*
 * View contract for the step that connects a new lock, letting the presenter set an image and ask
 * for Bluetooth to be enabled.
 */
package com.telmetia.leopard.view_presenters.commissioning.view;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface NewLockConnectWifiView extends BaseView {
    void setImage(final int connectionTypeImgResId, final int imageGone);

    void requestUserToEnableBluetooth();
}
