/*
 * Lists the two Wi-Fi actions: initial commissioning or changing the network.
 */
package com.telmetia.leopard.enums;

public enum WifiCommand {
    COMMISSION,
    CHANGE_WIFI
}
