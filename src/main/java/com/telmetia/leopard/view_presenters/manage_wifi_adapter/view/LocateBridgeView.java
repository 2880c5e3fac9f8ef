/*
 * View contract for locating a bridge: receives Wi-Fi scan results, shows or dismisses refreshing
 * and sets a hint resource.
 */
package com.telmetia.leopard.view_presenters.manage_wifi_adapter.view;

import android.net.wifi.ScanResult;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.util.List;

public interface LocateBridgeView extends BaseView {

    void dismissRefresh();

    void onScanResult(List<ScanResult> results);

    void setHintText(int hintTextResId);

    void showRefresh();
}
