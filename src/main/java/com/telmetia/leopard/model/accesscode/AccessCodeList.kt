/*
 * Sealed row model: each row is either an AccessCode entry or a plain title string.
 */
package com.telmetia.leopard.model.accesscode

sealed class AccessCodeList {
    data class AccessCodeBody(
        val accessCode: AccessCode
    ) : AccessCodeList()

    data class AccessCodeTitle(
        val title: String
    ) : AccessCodeList()

}
