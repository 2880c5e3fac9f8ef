/*
 * Wraps LockFobApi calls in RxJava streams that subscribe on the io scheduler and log any error
 * before passing it downstream. Each call builds a fresh Retrofit client through getApi(), so no
 * client state is kept between calls. Fetched and updated credentials are tagged as key fobs and
 * given the fob id as their uuid, so fob records can be handled like other credential kinds.
 */
package com.telmetia.leopard.api.lock.service

import com.telmetia.leopard.api.generic.SenseRetrofitBuilder
import com.telmetia.leopard.api.lock.retrofit_api.LockFobApi
import com.telmetia.leopard.model.Credential
import com.telmetia.leopard.model.CredentialRequest
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.logging.core.Logger

class LockFobApiService {

    companion object {
        @JvmStatic
        fun getApi(): LockFobApi =
            SenseRetrofitBuilder.Builder().build().create(LockFobApi::class.java)
    }

    fun getFobs(
        deviceId: String,
        maxAccessCodeLimitCount: Int
    ): Single<ArrayList<Credential>> =
        getApi()
            .getFobs(
                deviceId,
                maxAccessCodeLimitCount
            )
            .map { credentials ->
                for (credential in credentials) {
                    // Stored as the enum's ordinal, so reordering CredentialType would change the
                    // value written here.
                    credential.credentialType = Credential.CredentialType.KEY_FOB.ordinal
                    credential.uuid = credential.fobId
                }
                credentials
            }
            .doOnError {
                Logger.e(it)
            }
            .subscribeOn(Schedulers.io())

    /**
     * A null result from the interface becomes an error Single, so the mapping and logging below
     * still run and subscribers receive a NullPointerException instead of the call throwing.
     */
    fun updateFob(deviceId: String, fobId: String, credential: Credential): Single<Credential> =
        (getApi()
            .updateFob(
                deviceId,
                fobId,
                CredentialRequest.Builder().fromCredential(credential).build()
            )
            ?: Single.error<Credential>(NullPointerException("LockFobApi.updateFob() returned null")))
            .map { resp ->
                resp.credentialType = Credential.CredentialType.KEY_FOB.ordinal
                resp.uuid = resp.fobId
                resp
            }
            .doOnError {
                Logger.e(it)
            }
            .subscribeOn(Schedulers.io())

    fun deleteFob(deviceId: String, fobId: String): Completable =
        getApi()
            .deleteFob(deviceId, fobId)
            .doOnError {
                Logger.e(it)
            }
            .subscribeOn(Schedulers.io())

    fun deleteAllFobs(deviceId: String): Completable =
        getApi()
            .deleteAllFobs(deviceId)
            .doOnError {
                Logger.e(it)
            }
            .subscribeOn(Schedulers.io())
}
