/*
 * Describes a toggleable feature, which providers match by key.
 */
package com.telmetia.leopard.features

interface Feature {
    val key: String
    val title: String
    val description: String
    val enabled: Boolean
}
