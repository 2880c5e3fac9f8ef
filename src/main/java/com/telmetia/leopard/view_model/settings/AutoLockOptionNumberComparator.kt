/*
 * Sorts labels only by their leading integer and ignores units, so "5 minutes" sorts before "10
 * seconds".
 */
package com.telmetia.leopard.view_model.settings

class AutoLockOptionNumberComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        val n1 = o1.split(" ")[0].toInt()
        val n2 = o2.split(" ")[0].toInt()
        return n1.compareTo(n2)
    }
}
