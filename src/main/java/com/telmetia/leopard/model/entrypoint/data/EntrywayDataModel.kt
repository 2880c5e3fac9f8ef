/*
 * Plain entryway model with no Gson annotations; every field is required and non-null.
 */
package com.telmetia.leopard.model.entrypoint.data

data class EntrywayDataModel(
    val id: String,
    val entrywayName: String,
    val homeId: String,
    val shouldUseLockName: Boolean
)
