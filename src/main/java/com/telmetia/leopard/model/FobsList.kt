/*
 * Separates list entries into a title row and a row holding one Credential.
 */
package com.telmetia.leopard.model

sealed class FobsList {
    data class FobsTitle(val title: String) : FobsList()
    data class FobsBody(val credential: Credential) : FobsList()
}
