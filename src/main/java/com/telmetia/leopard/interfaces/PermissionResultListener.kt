/*
 * Callback pair reporting which requested permissions were granted and which were denied.
 */
package com.telmetia.leopard.interfaces

interface PermissionResultListener {
    fun permissionGranted(permissions: Array<String>)

    fun permissionDenied(permissions: Array<String>)
}
