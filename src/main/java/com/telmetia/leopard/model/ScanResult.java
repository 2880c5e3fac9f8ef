/*
 * Immutable pair of a network name and its signal strength, set once in the constructor and read
 * through getters; nothing checks the name for null or the strength's range.
 */
package com.telmetia.leopard.model;

public class ScanResult {

    //region Member Variables
    private String mNetworkName;
    private int mNetworkStrength;
    //endregion

    //region Constructor
    public ScanResult(String networkName, int networkStrength) {
        mNetworkName = networkName;
        mNetworkStrength = networkStrength;
    }
    //endregion

    //region Getters
    public String getNetworkName() {
        return mNetworkName;
    }

    public int getNetworkStrength() {
        return mNetworkStrength;
    }
    //endregion
}
