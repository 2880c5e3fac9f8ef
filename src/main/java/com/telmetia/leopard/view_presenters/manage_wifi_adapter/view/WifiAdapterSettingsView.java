/*
 * Settings view for an adapter that combines the base and preference view contracts and can
 * display the adapter's name.
 */
package com.telmetia.leopard.view_presenters.manage_wifi_adapter.view;

import com.telmetia.leopard.view_presenters.generic.view.BasePreferenceView;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface WifiAdapterSettingsView extends BaseView, BasePreferenceView {

    void setAdapterName(String wifiAdapterName);
}
