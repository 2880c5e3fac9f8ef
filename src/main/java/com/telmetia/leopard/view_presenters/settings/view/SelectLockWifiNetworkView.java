/*
 * Contract for the lock Wi-Fi network picker: the presenter sets the visibility, text, list
 * adapter and refreshing state of views, each addressed by resource id.
 */
package com.telmetia.leopard.view_presenters.settings.view;

import com.telmetia.leopard.ui.adapter.SelectLockWifiNetworkAdapter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface SelectLockWifiNetworkView extends BaseView {
    void setVisibility(int frId, int i);
    void setText(int frId, int i);
    void setAdapter(int frId, SelectLockWifiNetworkAdapter adapter);
    void setRefreshing(int frId, boolean refreshing);
}
