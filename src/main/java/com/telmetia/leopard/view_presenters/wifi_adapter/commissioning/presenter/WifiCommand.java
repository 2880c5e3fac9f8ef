/*
 * Names two Wi-Fi commands as enum constants: COMMISSION and CHANGE_WIFI.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter;

public enum  WifiCommand {
    COMMISSION,
    CHANGE_WIFI;
}
