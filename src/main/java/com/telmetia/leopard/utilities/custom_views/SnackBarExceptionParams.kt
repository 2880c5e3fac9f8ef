/*
 * Bundles a BleException with an integer length in a value-equality data class.
 */
package com.telmetia.leopard.utilities.custom_views

import com.telmetia.core.exception.BleException

data class SnackBarExceptionParams(
    val bleException: BleException,
    val length: Int
)
