/*
 * Immutable pairing of an AccessCode with the name of its lock.
 */
package com.telmetia.leopard.model.accesscode

data class AccountAccessCodeItem(
    val lockName: String,
    val accessCode: AccessCode
)
