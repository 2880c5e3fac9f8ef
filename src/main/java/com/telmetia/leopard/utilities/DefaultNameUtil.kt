package com.telmetia.leopard.utilities

import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName
import kotlin.jvm.JvmStatic

object DefaultNameUtil {

    /**
     * Find a default name which does not conflict with one already existing
     * @param existingLocks the list of existing locks whose names are checked for collisions
     * @param homeName the home name
     * @param entrywayName the entryway name
     * return default name, appended with the number of existing lock names that already contain it,
     * raised until the result matches no existing lock name
     */
    @JvmStatic
    fun createDefaultName(existingLocks: List<SenseDevice>, homeName: String, entrywayName: String): String {

        // Joined with one space. The same format is rebuilt in checkIfShouldShowLockName, so the
        // two must stay in step.
        val defaultName = "$homeName $entrywayName"

        var numCollisions = 0
        existingLocks.forEach {
            // This is a case-insensitive substring match. With "Home Front" as the default, the
            // names "home front" and "Home Front Door" give 2 collisions and return "Home Front
            // 2".
            if (it.getLockName("").contains(defaultName, ignoreCase = true)) {
                numCollisions++
            }
        }
        if (numCollisions!=0) {
            while (existingLocks.any { it.getLockName("").equals("$defaultName $numCollisions", ignoreCase = true) }) {
                numCollisions++
            }
            return "$defaultName $numCollisions"
        }
        return defaultName
    }

    /**
     * Determine if the lock name for an entryway should match the home name and entryway name.  In the case
     * where lock name is different, then it is a custom name applied.
     *
     * @param homeName - Name of the home which this entryway belongs to
     * @param entrywayName - Name of the entryway that belongs to the home
     * @param lockName - The name of the lock assigned to this entryway
     *
     * @return True if the lock name should be displayed as a secondary name, otherwise false
     */
    fun checkIfShouldShowLockName(homeName: String,
                                  entrywayName: String,
                                  lockName: String): Boolean {

        // Don't show lock name if home name is not present
        if (homeName.isEmpty()) {
            return false
        }
        // Create name used by default
        val defaultLockName = "$homeName $entrywayName"
        // Containment is case-insensitive. For home "My Home" and entryway "Front", the lock name
        // "my home front door" stays hidden.
        return !lockName.contains(defaultLockName, ignoreCase = true)
    }
}
