/*
 * Exposes network connectivity as a LiveData of Booleans. While it has active observers, a
 * receiver listens for connectivity broadcasts and posts whether the device is connected.
 */
package com.telmetia.leopard.view_presenters.generic

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData
import app.reflect.ConnectionStateBridge
import app.logging.core.Logger
import java.lang.ref.WeakReference

class ConnectionLiveData(private val context: WeakReference<Context>) : LiveData<Boolean>() {

    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            this@ConnectionLiveData.postValue(ConnectionStateBridge.checkConnected(context))
        }
    }

    override fun onActive() {
        super.onActive()
        // The context is held weakly, so if it has been collected, registration is skipped and no
        // updates are posted.
        context.get()?.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onInactive() {
        super.onInactive()
        // Unregistering a receiver that is not registered throws, and that is logged rather than
        // rethrown.
        try {
            context.get()?.unregisterReceiver(networkReceiver)
        }
        catch (e: Exception) {
            Logger.e("Failed to unregister networkReceiver")
        }
    }

}
