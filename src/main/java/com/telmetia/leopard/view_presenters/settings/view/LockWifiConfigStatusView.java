/*
 * Contract for the lock Wi-Fi config status screen: it reports whether it is added, then sets text
 * and an image by resource id.
 */
package com.telmetia.leopard.view_presenters.settings.view;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface LockWifiConfigStatusView extends BaseView {
    boolean getIsFragmentAdded();

    void setText(int frId);

    void setImageViewResource(int frId);
}
