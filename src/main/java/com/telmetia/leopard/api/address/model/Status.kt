/*
 * Outcome flag that Response uses to tell success from error.
 */
package com.telmetia.leopard.api.address.model

enum class Status {
    SUCCESS,
    ERROR
}
