/*
 * Sorts auto-lock option labels by their duration in seconds. Both labels are converted the same
 * way and the two integers are compared. "Off" maps to Int.MIN_VALUE so it always sorts first, and
 * a label that matches no branch throws IllegalArgumentException.
 */
package com.telmetia.leopard.view_model.settings

class AutoLockOptionComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        val value1 = when {
            o1 == "Off" -> Int.MIN_VALUE // "Off" is the smallest valid one
            o1.contains("seconds") -> o1.split(" ")[0].toInt()
            // The leading number counts minutes, so "2 minutes" becomes 120 and sorts after "30
            // seconds", which becomes 30.
            o1.contains("minute") -> o1.split(" ")[0].toInt() * 60
            o1.contains("minutes") -> o1.split(" ")[0].toInt() * 60
            else -> throw IllegalArgumentException("Unknown time format: $o1")
        }

        val value2 = when {
            o2 == "Off" -> Int.MIN_VALUE // "Off" is the smallest valid one
            o2.contains("seconds") -> o2.split(" ")[0].toInt()
            o2.contains("minute") -> o2.split(" ")[0].toInt() * 60
            o2.contains("minutes") -> o2.split(" ")[0].toInt() * 60
            else -> throw IllegalArgumentException("Unknown time format: $o2")
        }

        return value1.compareTo(value2)
    }
}
