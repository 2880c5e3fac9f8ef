package com.telmetia.leopard.utilities;

import android.content.Context;
import android.net.wifi.ScanResult;

import io.reactivex.Single;

import java.util.List;

import app.wifi.WifiManagerPreQ;
import com.telmetia.wifimanager.generic.TelmetiaWifiManager;
import support.common.network.wifi.WifiConnectorProvider;

public class SchlageWifiManager {

    /*****************
     * CONSTANTS *
     *****************/

    static private final long CONNECT_TIMEOUT = 60L;


/*******************
 * CONSTRUCTION *
 *******************/

    /**
     * Private constructor as this class is only meant to be used as a utility.
     */
    private SchlageWifiManager() {
    }


/*******************
 * PUBLIC API *
 *******************/

    /**
     * Returns the WiFi manager.
     *
     * @return Instance of WifiManager.
     */
    static public TelmetiaWifiManager wifiManager() {
        return WifiConnectorProvider.wifiManager();
    }

    static public long connectTimeout() {
        return CONNECT_TIMEOUT;
    }

    static public Single<List<ScanResult>> scanResult(Context context) {
        // A new WifiManagerPreQ is created for every scan request.
        return new WifiManagerPreQ().scanResult(context);
    }

    /*****************
     * INNER CLASSES *
     ****************/

    /**
     * Exception indicating that WiFi is turned off on Android device.
     */
    static public class WifiDisabledException extends Exception {
    }

} /* end SchlageWifiManager */
