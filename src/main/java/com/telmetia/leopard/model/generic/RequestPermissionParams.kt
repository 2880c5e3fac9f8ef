/*
 * Bundles the permission names and request code for one permission request.
 */
package com.telmetia.leopard.model.generic

data class RequestPermissionParams(
    val permissions: List<String>,
    val requestCode: Int
)
