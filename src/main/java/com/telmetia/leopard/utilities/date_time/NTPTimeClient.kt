package com.telmetia.leopard.utilities.date_time

import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.apache.commons.net.ntp.NTPUDPClient
import java.io.IOException
import java.net.InetAddress
import kotlin.jvm.JvmStatic

/**
 * Current time acquired from this client is in GMT - this standard does not get adjusted by the device's timezone.
 * If timezone needs to be considered, explicitly set offset or timezone before getting the date time.
 */
class NTPTimeClient {
    companion object {
        @Volatile
        var lastSyncTimestamp: Long = 0
        @Volatile
        var timeDifference: Long = 0


        private const val DEFAULT_NTP_SERVER = "time.google.com"
        private const val DEFAULT_TIMEOUT = 5000 // 5 seconds

        private fun getCurrentNetworkTimeEpoch(): Single<Long> {
            return getCurrentNetworkTimeEpoch(DEFAULT_NTP_SERVER, DEFAULT_TIMEOUT)
        }

        private fun getCurrentNetworkTimeEpoch(
            ntpServer: String,
            timeout: Int
        ): Single<Long> {
            // fromCallable defers the request until subscription, and the blocking socket call
            // runs on the io scheduler.
            return Single.fromCallable {
                val timeClient = NTPUDPClient()
                timeClient.defaultTimeout = timeout
                try {
                    val inetAddress = InetAddress.getByName(ntpServer)
                    val timeInfo = timeClient.getTime(inetAddress)
                    timeInfo.computeDetails()
                    // Uses the server's transmit timestamp in Java milliseconds.
                    timeInfo.message.transmitTimeStamp.time
                } catch (e: IOException) {
                    throw RuntimeException("Failed to get NTP time", e)
                } finally {
                    // Closes the socket whether the request succeeded or threw.
                    timeClient.close()
                }
            }.subscribeOn(Schedulers.io())
        }

        private fun getCurrentNetworkTimeEpochWithCache(maxCacheAgeMs: Long): Single<Long> {
            val currentTimeMillis = System.currentTimeMillis()

            // lastSyncTimestamp starts at 0, so before any successful sync this is false for any
            // current time and the server is queried.
            return if (currentTimeMillis - lastSyncTimestamp < maxCacheAgeMs) {
                // Example: local 1_000_000 ms and a stored difference of 500 give 1_000_500 ms.
                Single.just(currentTimeMillis + timeDifference)
            } else {
                getCurrentNetworkTimeEpoch()
                    .doOnSuccess {
                        // Read the local clock after the reply arrives so the stored difference
                        // matches the moment of sync.
                        val syncTimestamp = System.currentTimeMillis()
                        // Positive when the server is ahead of the device. Example: server
                        // 1_000_500, local 1_000_000 gives 500.
                        timeDifference = it - syncTimestamp
                        lastSyncTimestamp = syncTimestamp
                    }
                    .onErrorResumeNext(Function {
                        // A nonzero timestamp means an earlier sync succeeded, so its difference
                        // is still applied.
                        if (lastSyncTimestamp > 0) {
                            Single.just(System.currentTimeMillis() + timeDifference)
                        } else {
                            Single.just(System.currentTimeMillis())
                        }
                    })
            }
        }

        /**
         * Returns the current GMT time in epoch seconds (offset or timezone are not considered).
         * The offset from the last successful sync is reused while that sync is younger than
         * [maxCacheTimeInMinute]; otherwise the time is fetched from the NTP server, falling back
         * to the last offset or to the system time if the request fails.
         * @param maxCacheTimeInMinute Maximum age of the last sync for the cached offset to be
         * used, compared against milliseconds.
         * @return Single emitting the time in seconds. Timezone is NOT taken into calculation.
         */
        @JvmStatic
        fun getCurrentNetworkTimeEpochSecondsWithCache(maxCacheTimeInMinute: Long): Single<Long> {
            // Integer division truncates. Example: 1_700_000_000_999 ms becomes 1_700_000_000 s.
            return getCurrentNetworkTimeEpochWithCache(maxCacheTimeInMinute)
                .map { it / 1000 }
        }
    }
}
