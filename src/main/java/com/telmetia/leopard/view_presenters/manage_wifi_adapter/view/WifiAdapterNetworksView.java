/*
 * View contract for listing networks an adapter can see, with refreshing state, a hint resource
 * and the available networks.
 */
package com.telmetia.leopard.view_presenters.manage_wifi_adapter.view;

import com.telmetia.leopard.model.bridge.AccessPoint;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.util.List;

public interface WifiAdapterNetworksView extends BaseView {

    void dismissRefresh();

    void setHintText(int hintTextResId);

    void showRefreshing();

    void showScanResults(List<AccessPoint.AvailableNetwork> availableNetworks);
}
