package com.telmetia.leopard.model.lockconnection

import java.util.HashMap

/**
 * Holds the lock connection details per device id.
 * */
class LockWifiConnectionModelMap {
    companion object {
        /**
         * This map is separate from LockWifiConnectionDetailsMap's, so clearing that one leaves
         * these entries in place.
         */
        private val lockVisitedMap = HashMap<String, LockConnectionDetailsModelKotlin>()

        /**
         * Stores [lockVisitedDetails] for [deviceId], replacing any earlier entry.
         */
        fun addLockVisitedDetailsMap(
            deviceId: String,
            lockVisitedDetails: LockConnectionDetailsModelKotlin
        ) {
            // The caller's instance is stored as is, so later changes to it show up in lookups.
            lockVisitedMap[deviceId] = lockVisitedDetails
        }

        /**
         * Returns the details stored for [deviceId], or null if there are none.
         */
        fun getLockLockVisitedDetailsMap(deviceId: String): LockConnectionDetailsModelKotlin? {
            return lockVisitedMap[deviceId]
        }
    }
}
