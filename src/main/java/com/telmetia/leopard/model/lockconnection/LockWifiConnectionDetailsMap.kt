package com.telmetia.leopard.model.lockconnection

import java.util.HashMap

/**
 * Note: This is initial model to hold lock visited details and it's new updates
 * */
class LockWifiConnectionDetailsMap {
    companion object {
        /**
         * A single map held by the companion, so entries stay for the whole process until cleared.
         */
        private val lockVisitedMap = HashMap<String, LockConnectionDetailsModel>()

        /**
         * Stores [lockVisitedDetails] for [deviceId], replacing any earlier entry.
         */
        fun addLockVisitedDetailsMap(deviceId: String, lockVisitedDetails: LockConnectionDetailsModel) {
            lockVisitedMap[deviceId] = lockVisitedDetails
        }

        /**
         * Returns the details stored for [deviceId], or null if there are none.
         */
        fun getLockLockVisitedDetailsMap(deviceId: String): LockConnectionDetailsModel? {
            return lockVisitedMap[deviceId]
        }

        /**
         * clear the hashmap
         */
        fun clearAllLockConnectionDetails() {
            // Drops every device's entry; later lookups return null until details are added again.
            lockVisitedMap.clear()
        }
    }
}
