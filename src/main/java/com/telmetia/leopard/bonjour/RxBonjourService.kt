/*
 * Contract for discovering a service of a given type and emitting its resolved form once;
 * matchesServiceName accepts every name by default.
 */
package com.telmetia.leopard.bonjour

import android.content.Context
import android.net.nsd.NsdServiceInfo

import io.reactivex.Single
import io.reactivex.functions.Predicate

interface RxBonjourService {

    fun startDiscovery(
        context: Context, serviceType: String, matchesServiceName: Predicate<String> =
            Predicate{true}
    ): Single<Resolved>
    fun stopServiceDiscovery(context: Context)

    class Resolved(private val serviceInfo: NsdServiceInfo?) {
        // Null when serviceInfo or its host is null.
        val serviceAddress: String? = serviceInfo?.host?.hostAddress
        val serviceName: String? = serviceInfo?.serviceName
    }
}
