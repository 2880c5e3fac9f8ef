package com.telmetia.wifimanager.generic

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.text.TextUtils

import com.telmetia.logging.AlLog

import io.reactivex.Completable
import io.reactivex.Single

/**
 * This is an interface to control Android's Wifi Manager class
 *
 */

interface TelmetiaWifiManager {

    /**
     * Enables Android's Wifi Radio.
     *
     */
     fun enableWifi(context: Context): Completable

    /**
     * This method connects to an open network access point. Returns Completable
     * to indicate if succesful. The time out value is the number of seconds before this method
     * times out if the network cannot be connected.
     *
     */
     fun connectToOpen(context: Context, ssid: String, timeOutInSeconds: Long = 20L): Completable

    /**
     * This method connects to a secure network access point. Returns Completable
     * to indicate if succesful. The time out value is the number of seconds before this method
     * times out if the network cannot be connected.
     *
     */
    fun connectToSecure(context: Context, ssid: String, password: String, timeOutInSeconds: Long = 20L): Completable

    /**
     * This method finds available access points and returns all found in a list
     *
     */
     fun scanResult(context: Context): Single<MutableList<ScanResult>>

    /**
     * This method removes access points from those the device has already connected
     * to by supplying a list of SSIDs.
     *
     */
     fun removeConfiguredNetworks(context: Context, networks: List<String>): Completable

    /**
     * This method returns a string of the access point the device is currently connected to.
     *
     */
    fun currentWifiSSID(context: Context): String{

        // Taken from the application context so the WifiManager does not hold on to an Activity.
        // This cast throws if the service is unavailable.
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Returns an empty string when there is no connection info.
        var ssid = ""
        val connectionInfo = wifiManager.connectionInfo
        if (connectionInfo != null) {
            // Android reports UTF-8 SSIDs wrapped in quotes, e.g. "\"Home\"" becomes Home.
            ssid = scrubSsid(connectionInfo.ssid)
            AlLog.d("Current SSID: %s", ssid)
        }
        return ssid
    }

    /**
     * This method returns a boolean to determine if connected to a specific access point
     *
     */
    fun isConnectedTo(context: Context, ssid: String): Boolean {
        // Both sides are scrubbed, so "\"Lab\"" and "Lab" compare equal.
        return TextUtils.equals(currentWifiSSID(context), scrubSsid(ssid))
    }

    /**
     * This method returns true if the Wifi Adapter is enabled
     *
     */
    fun isWifiEnabled(context: Context): Boolean{
        // The safe cast makes this return false instead of throwing when the service is
        // unavailable.
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        return wifiManager?.isWifiEnabled ?: false

    }

    /**
     * This method removes extra quotes from SSIDs
     *
     */
    fun scrubSsid(ssid: String): String {
        // Only one pair of quotes at both ends is removed. "\"a" stays unchanged, and the greedy
        // match turns "\"a\"b\"" into a"b.
        return if(!TextUtils.isEmpty(ssid)){
            //Removes double quotes surrounding the ssid name.
            ssid.replace("^\"(.*)\"$".toRegex(), "$1")
        } else {
            ""
        }
    }

    /**
     * It carries no message or cause, so callers can tell it apart only by its type.
     */
    class WifiConnectionRequestFailure : Throwable()

}
