package support.common.network.wifi;

import app.wifi.WifiManagerPreQ;

import com.telmetia.wifimanager.generic.TelmetiaWifiManager;

/** Hands out the app's Wi-Fi manager, one instance for the process. */
public final class WifiConnectorProvider {

    private static TelmetiaWifiManager instance;

    private WifiConnectorProvider() {
    }

    public static synchronized TelmetiaWifiManager wifiManager() {
        if (instance == null) {
            instance = new WifiManagerPreQ();
        }
        return instance;
    }
}
