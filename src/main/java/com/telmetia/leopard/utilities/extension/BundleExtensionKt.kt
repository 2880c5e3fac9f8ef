/*
 * Reads typed Parcelable and Serializable values from Bundle, Intent and Parcel. Each reader uses
 * the class-taking platform call when SystemVersionCheck.isAboveOsVersion passes for its version
 * code, and the deprecated untyped call otherwise. A missing key gives null on both paths.
 */
@file:JvmName("BundleExtensionKt")

package com.telmetia.leopard.utilities.extension

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.reflect.SystemVersionCheck
import java.io.Serializable

fun <T : Parcelable?> Bundle.getParcelableArrayListByVersion(key: String, clazz: Class<T>): ArrayList<T>? {
    return if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.TIRAMISU)) {
        getParcelableArrayList(key, clazz)
    } else {
        // On this path clazz is not used, so the list's element type is not checked here.
        @Suppress("DEPRECATION")
        getParcelableArrayList(key)
    }
}

fun <T : Parcelable?> Intent.getParcelableByVersion(key: String, clazz: Class<T>): T? {
    return if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.TIRAMISU)) {
        getParcelableExtra(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra(key)
    }
}

fun <T : Parcelable?> Bundle.getParcelableByVersion(key: String, clazz: Class<T>): T? {
    return if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.TIRAMISU)) {
        getParcelable(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        getParcelable(key)
    }
}

fun <T : Serializable?> Bundle.getSerializableByVersion(key: String, clazz: Class<T>): T? {
    return if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.TIRAMISU)) {
        getSerializable(key, clazz)
    } else {
        // The untyped read is cast with as?, so a null read stays null instead of throwing.
        @Suppress("DEPRECATION")
        getSerializable(key) as? T
    }
}

fun <T : Parcelable?> Parcel.readParcelableByVersion(classLoader: ClassLoader?, clazz: Class<T>): T? {
    // Parcel uses UPSIDE_DOWN_CAKE as its cut-off, while the Bundle and Intent readers use
    // TIRAMISU.
    return if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
        readParcelable(classLoader, clazz)
    } else {
        // readParcelable can return null, and the cast to the nullable T passes that null through.
        @Suppress("DEPRECATION")
        readParcelable(classLoader) as T
    }
}
