/*
 * Stand-in for the radio world around the phone (not part of the app): the Wi-Fi access points in
 * range with their passwords, the network the phone is on, and the mDNS services announced on each
 * network. Robolectric's Wi-Fi, connectivity and NSD shadows keep what the app asks of them and
 * answer nothing by themselves; the shadows here extend them to do what the system does: a
 * disconnect, and a join (open, or with the access point's own password), end in the supplicant's
 * broadcasts a moment later; a request for the Wi-Fi network is answered while the phone is on one;
 * discovery finds the services announced on the phone's network, and resolves them. They are
 * registered in robolectric.properties.
 */
package standin;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNsdManager;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

public final class Air {

    /** A service announced over mDNS on one network. */
    public static final class Service {
        final String network;
        final String name;
        final String type;
        final String host;
        final int port;

        public Service(String network, String name, String type, String host, int port) {
            this.network = network;
            this.name = name;
            this.type = type;
            this.host = host;
            this.port = port;
        }
    }

    /** The access points in range: SSID to password ("" for an open one). */
    public static final Map<String, String> accessPoints = new ConcurrentHashMap<>();
    /** The services announced, by who announces them. */
    public static final Map<Object, Service> services = new ConcurrentHashMap<>();
    private static volatile String phoneNetwork;
    /** The network that the phone keeps and rejoins when it leaves another. */
    private static volatile String homeNetwork;

    private Air() {
    }

    /** The network the phone is on, or null. */
    public static String phoneNetwork() {
        return phoneNetwork;
    }

    /** The network that the phone keeps (the home network). */
    public static String homeNetwork() {
        return homeNetwork;
    }

    /** The phone's Wi-Fi as a fresh start finds it: on that network, which is in range with that password. */
    public static void reset(String homeNetwork, String password) {
        accessPoints.clear();
        services.clear();
        accessPoints.put(homeNetwork, password);
        // and a neighbouring network
        accessPoints.put("GuestNet", "GuestNet-Pass1");
        phoneNetwork = homeNetwork;
        Air.homeNetwork = homeNetwork;
    }

    /** What the system does a moment later, as its broadcasts and callbacks come after the call. */
    private static void later(Runnable r) {
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
            r.run();
        }, "air");
        t.setDaemon(true);
        t.start();
    }

    private static void supplicant(SupplicantState state) {
        JsonHttp.log("air", "phone " + state + (phoneNetwork == null ? "" : " on " + phoneNetwork));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) state));
    }

    private static String unquote(String s) {
        return s == null ? "" : s.replaceAll("^\"(.*)\"$", "$1");
    }

    /** The phone's Wi-Fi: scans, joins and leaves networks of the air. */
    @Implements(WifiManager.class)
    public static class Wifi extends ShadowWifiManager {

        @Implementation
        protected boolean disconnect() {
            phoneNetwork = null;
            later(() -> supplicant(SupplicantState.DISCONNECTED));
            return true;
        }

        @Implementation
        @Override
        protected boolean enableNetwork(int netId, boolean attemptConnect) {
            super.enableNetwork(netId, attemptConnect);
            WifiConfiguration c = getWifiConfiguration(netId);
            String ssid = unquote(c.SSID);
            String password = unquote(c.preSharedKey);
            later(() -> {
                // A wrong password or a network out of range: the phone stays off Wi-Fi.
                if (password.equals(accessPoints.get(ssid))) {
                    phoneNetwork = ssid;
                    supplicant(SupplicantState.COMPLETED);
                } else {
                    supplicant(SupplicantState.DISCONNECTED);
                }
            });
            return true;
        }

        @Implementation
        @Override
        protected boolean removeNetwork(int netId) {
            WifiConfiguration c = getWifiConfiguration(netId);
            if (c != null && unquote(c.SSID).equals(phoneNetwork)) {
                phoneNetwork = null;
                // the phone goes back to the network it keeps, as Android rejoins a saved network
                later(() -> {
                    if (phoneNetwork == null && !homeNetwork.equals(unquote(c.SSID))) {
                        phoneNetwork = homeNetwork;
                        supplicant(SupplicantState.COMPLETED);
                    }
                });
            }
            return super.removeNetwork(netId);
        }

        @Implementation
        @Override
        protected WifiInfo getConnectionInfo() {
            WifiInfo info = ShadowWifiInfo.newInstance();
            if (phoneNetwork != null) {
                ShadowWifiInfo shadow = Shadow.extract(info);
                shadow.setSSID(phoneNetwork);
                shadow.setSupplicantState(SupplicantState.COMPLETED);
            }
            return info;
        }

        @Implementation
        @Override
        protected List<ScanResult> getScanResults() {
            List<ScanResult> out = new ArrayList<>();
            accessPoints.forEach((ssid, password) -> out.add(ShadowScanResult.newInstance(ssid, "02:00:00:00:00:" + String.format("%02x", out.size()),
                    password.isEmpty() ? "[ESS]" : "[WPA2-PSK-CCMP][ESS]", -50, 2437)));
            return out;
        }
    }

    /** A request for the Wi-Fi network is answered while the phone is on one. */
    @Implements(ConnectivityManager.class)
    public static class Connectivity extends ShadowConnectivityManager {

        @Implementation
        @Override
        protected void requestNetwork(NetworkRequest request, ConnectivityManager.NetworkCallback callback) {
            super.requestNetwork(request, callback);
            later(() -> {
                if (phoneNetwork != null && getNetworkCallbacks().contains(callback)) {
                    callback.onAvailable(ShadowNetwork.newInstance(phoneNetwork.hashCode()));
                }
            });
        }
    }

    /** mDNS: the services announced on the phone's network. */
    @Implements(NsdManager.class)
    public static class Nsd extends ShadowNsdManager {

        private static final Set<NsdManager.DiscoveryListener> discovering = ConcurrentHashMap.newKeySet();

        @Implementation
        @Override
        protected void discoverServices(String serviceType, int protocol, android.net.Network network, Executor executor,
                                        NsdManager.DiscoveryListener listener) {
            super.discoverServices(serviceType, protocol, network, executor, listener);
            discovering.add(listener);
            Thread finder = new Thread(() -> {
                Set<Object> found = ConcurrentHashMap.newKeySet();
                while (discovering.contains(listener)) {
                    services.forEach((who, s) -> {
                        if (s.type.equals(serviceType) && s.network.equals(phoneNetwork) && found.add(who) && discovering.contains(listener)) {
                            NsdServiceInfo info = new NsdServiceInfo();
                            info.setServiceName(s.name);
                            info.setServiceType(s.type);
                            listener.onServiceFound(info);
                        }
                    });
                    try {
                        Thread.sleep(250);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }, "mdns");
            finder.setDaemon(true);
            finder.start();
        }

        @Implementation
        @Override
        protected void stopServiceDiscovery(NsdManager.DiscoveryListener listener) {
            discovering.remove(listener);
            super.stopServiceDiscovery(listener);
        }

        @Implementation
        @Override
        protected void resolveService(NsdServiceInfo serviceInfo, NsdManager.ResolveListener listener) {
            super.resolveService(serviceInfo, listener);
            for (Service s : services.values()) {
                if (s.name.equals(serviceInfo.getServiceName()) && s.network.equals(phoneNetwork)) {
                    try {
                        serviceInfo.setHost(InetAddress.getByName(s.host));
                    } catch (java.net.UnknownHostException e) {
                        throw new IllegalStateException(e);
                    }
                    serviceInfo.setPort(s.port);
                    listener.onServiceResolved(serviceInfo);
                    return;
                }
            }
            listener.onResolveFailed(serviceInfo, NsdManager.FAILURE_INTERNAL_ERROR);
        }
    }
}
