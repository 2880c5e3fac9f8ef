/*
 * One autocomplete suggestion, with its text split into primary and secondary parts.
 */
package com.telmetia.leopard.model.autocomplete

data class Prediction(
    val placeId: String,
    val fullText: String,
    val primaryText: String,
    val secondaryText: String
)
