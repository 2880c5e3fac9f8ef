/*
 * Wraps Android NsdManager DNS-SD discovery in an RxJava Single that succeeds with the first
 * matching service it resolves. startDiscovery registers a listener. When discovery starts, that
 * listener acquires a Wi-Fi multicast lock. A found service with the right type and name is passed
 * to NsdManager for resolution, and the resolution listener ends the Single. The lock and the
 * current listener are fields of this singleton shared by every call, so a later startDiscovery
 * replaces the listener that stopServiceDiscovery will stop. Success, failure, disposal and
 * stopping all lead back to stopServiceDiscovery and releaseMultiCastLock.
 */
package com.telmetia.leopard.bonjour

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Predicate

import app.logging.core.Logger

object RxBonjour : RxBonjourService {

    private var multiCastLock: WifiManager.MulticastLock? = null
    /**
     * Holds the listener most recently passed to discoverServices. It is cleared only by that same
     * listener's stop or failure callbacks, or by reset.
     */
    private var discoveryListener: NsdManager.DiscoveryListener? = null

    private fun acquireMulticast(context: Context) {
        createMulticastLock(context)
        multiCastLock?.acquire()
        Logger.d("Acquired multi-cast lock")
    }

    private fun createDiscoveryListener(
        context: Context,
        emitter: SingleEmitter<RxBonjourService.Resolved>,
        serviceType: String,
        serviceName: Predicate<String>
    ): NsdManager.DiscoveryListener {
        return object : NsdManager.DiscoveryListener {

            private fun handleDiscoveryFailure(errorCode: Int) {
                // Once the Single has succeeded, failed or been disposed, isDisposed is true, so
                // late callbacks emit nothing, but the lock is still released below.
                if (!emitter.isDisposed) {
                    Logger.e("Discovery failed: Error code:${errorCode}")
                    emitter.onError(Throwable("Discovery failed: Error code:${errorCode}"))
                }
                releaseMultiCastLock()
                // The identity check stops an older listener that fails from clearing a listener
                // stored by a later startDiscovery.
                if (discoveryListener === this) discoveryListener = null
            }

            override fun onDiscoveryStarted(regType: String) {
                if (!emitter.isDisposed) {
                    Logger.d("Service discovery started")
                    acquireMulticast(context)
                }
            }

            override fun onServiceFound(service: NsdServiceInfo) {
                // The type must be an exact string match and the name must pass the caller's
                // predicate. Each matching service found starts its own resolution, and only the
                // first result reaches the Single.
                if (!emitter.isDisposed && serviceType == service.serviceType && serviceName.test(
                        service.serviceName
                    )
                ) {
                    Logger.d("Service discovery success: $service")
                    val nsdManager = context.getSystemService(Context.NSD_SERVICE) as? NsdManager
                    Logger.d("Service resolution started: $service")
                    nsdManager?.resolveService(
                        service,
                        createResolutionListener(emitter)
                    )
                }
            }

            override fun onDiscoveryStopped(serviceType: String) {
                Logger.d("Discovery stopped: $serviceType")
                // Gives back the lock count taken in onDiscoveryStarted; the identity check below
                // works as in handleDiscoveryFailure.
                releaseMultiCastLock()
                if (discoveryListener === this) discoveryListener = null
            }

            override fun onServiceLost(service: NsdServiceInfo) {
                // A matching service that disappears fails the Single, unless the Single has
                // already finished.
                if (!emitter.isDisposed && serviceType == service.serviceType && serviceName.test(service.serviceName)) {
                    Logger.e("service lost: $service")
                    emitter.onError(Throwable("service lost: $service"))
                }
            }

            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
                handleDiscoveryFailure(errorCode)
            }

            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
                handleDiscoveryFailure(errorCode)
            }
        }
    }

    private fun createMulticastLock(context: Context) {
        // The lock is created once and then reused. Because it is reference-counted, each acquire
        // adds a count, and the lock stays held until the same number of releases have happened.
        if (multiCastLock == null) {
            val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // The tag is the package's description string followed by the class name.
            multiCastLock = wifi.createMulticastLock(
                this@RxBonjour.javaClass.`package`.toString() + this@RxBonjour.javaClass.name
            )
            if (multiCastLock != null) {
                multiCastLock?.setReferenceCounted(true)
            }
            Logger.d("Created multi-cast lock")
        } else {
            Logger.d("Existing multi-cast lock")
        }
    }

    private fun createResolutionListener(
        emitter: SingleEmitter<RxBonjourService.Resolved>
    ): NsdManager.ResolveListener {
        return object : NsdManager.ResolveListener {
            override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                if (!emitter.isDisposed) {
                    Logger.e("Service Resolving failed: Error code:${errorCode}")
                    emitter.onError(Throwable("Service Resolving failed: Error code:${errorCode}"))
                }
            }

            override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
                if (!emitter.isDisposed) {
                    Logger.d("Service resolved : ${serviceInfo}")
                    emitter.onSuccess(RxBonjourService.Resolved(serviceInfo))
                }
            }
        }
    }

    private fun releaseMultiCastLock() {
        // Releases at most one count, and does nothing when no lock was created or the lock is not
        // held.
        multiCastLock?.run {
            if (isHeld) {
                Logger.d("Released multi-cast lock")
                release()
            }
        }
    }

    /**
     * Drops both references without stopping discovery or releasing a held lock; the next acquire
     * creates a new lock.
     */
    fun reset() {
        multiCastLock = null
        discoveryListener = null
    }

    override fun startDiscovery(
        context: Context,
        serviceType: String,
        matchesServiceName: Predicate<String>
    ): Single<RxBonjourService.Resolved> {
        // doOnEvent stops discovery on success or error before the result goes downstream.
        return Single
            .create<RxBonjourService.Resolved> { emitter ->
                val nsdManager = context.applicationContext.getSystemService(Context.NSD_SERVICE) as? NsdManager
                val discoveryListener =
                    createDiscoveryListener(context, emitter, serviceType, matchesServiceName)
                this.discoveryListener = discoveryListener
                nsdManager?.discoverServices(
                    serviceType,
                    NsdManager.PROTOCOL_DNS_SD,
                    discoveryListener
                )
                // Disposal also stops discovery. Together with doOnEvent and the emitter's own
                // disposal after a result, this means stopServiceDiscovery can run more than once
                // for one Single.
                emitter.setDisposable(
                    Disposables.fromRunnable {
                        stopServiceDiscovery(context)
                    }
                )
            }
            .doOnEvent { t1, t2 ->
                stopServiceDiscovery(context)
            }
    }

    override fun stopServiceDiscovery(context: Context) {
        // Does nothing when no listener is stored. Otherwise any exception from NsdManager is
        // logged and not passed on, so repeat calls do not fail the caller.
        if (discoveryListener != null) {
            val nsdManager = context.applicationContext.getSystemService(Context.NSD_SERVICE) as? NsdManager
            if (nsdManager != null) {
                try {
                    nsdManager.stopServiceDiscovery(discoveryListener)
                } catch (e: Exception) {
                    Logger.e(e)
                }
            }
        }
    }
}
