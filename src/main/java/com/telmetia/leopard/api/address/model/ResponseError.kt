/*
 * Pairs a status code with a message; 400 and 409 are HTTP codes, while 1000 and up lie outside
 * the HTTP status range.
 */
package com.telmetia.leopard.api.address.model

data class ResponseError(
    val statusCode: Int,
    val errorMessage: String
) {
    companion object {
        const val ERROR_CODE_DUPLICATE_RESOURCE = 409
        const val ERROR_CODE_BAD_REQUEST = 400
        const val ERROR_CODE_CAUSED_BY_APP = 1000
        const val ERROR_NO_IMAGE = 1001
        const val ERROR_NO_INTERNET = 1002
    }
}
