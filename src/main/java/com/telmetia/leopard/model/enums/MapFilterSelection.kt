/*
 * Four filter options: all homes, unsecure, secure, or deadlocked ones.
 */
package com.telmetia.leopard.model.enums

enum class MapFilterSelection {
    ALL_HOMES, UNSECURE_HOMES, SECURE_HOMES , DEADLOCKED_HOMES
}
