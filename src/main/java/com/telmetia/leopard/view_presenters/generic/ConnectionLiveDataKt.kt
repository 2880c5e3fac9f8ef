/*
 * Returns false when the connectivity service or an active network is missing, and otherwise
 * reports whether the active network is connected.
 */
package com.telmetia.leopard.view_presenters.generic

import android.content.Context
import android.net.ConnectivityManager

fun Context.isConnected(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    val activeNetwork = connectivityManager?.activeNetworkInfo
    return activeNetwork?.isConnected ?: false
}
