package com.telmetia.leopard.utilities.helper.map_helper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager

import app.reflect.BytesToStringConverter

import java.security.MessageDigest
import java.util.Locale

class MapApiRequestHelper(private val activity: Activity) {

    /**
     * @return the package name of the app.
     */
    fun getPackageName(): String {

        return activity.packageName
    }

    /**
     * Retrieves the upper-case SHA-1 fingerprint of the app's latest signing certificate.
     * @return the fingerprint, or null if an error occurred
     */
    @SuppressLint("PackageManagerGetSignatures")
    fun getFingerprint(): String? {

        return try {

            // Looks up a fixed package name rather than activity.packageName.
            // GET_SIGNING_CERTIFICATES requires API 28.
            val info = activity.packageManager.getPackageInfo("com.telmetia.leopard", PackageManager.GET_SIGNING_CERTIFICATES)
            val signature = info.signingInfo?.signingCertificateHistory?.takeIf {
                info.signingInfo != null
            }?.let {
                // The last entry of the history is the current signing certificate.
                it.last()
            }

            val md = MessageDigest.getInstance("SHA-1")

            // With no signature, the digest runs over empty input, so a string is still returned.
            signature?.also {
                md.update(it.toByteArray())
            }

            val digestString = BytesToStringConverter.bytesToString(md.digest())
            digestString.uppercase(Locale.ROOT)
        } catch (e: Exception) {

            // Any failure yields null.
            null
        }
    }
}
