/*
 * Wraps an API result as a status with optional data and an optional error, built through the
 * companion factories. Retrofit responses are converted by mapResponse or mapVoidResponse, and
 * getResponseError re-types a failed result.
 */
package com.telmetia.leopard.api.address.model

data class Response<T>(
    val status: Status,
    val data: T?,
    val error: ResponseError?
) {
    /**
     * Keeps the error and drops the data, so a failure can be returned as any type; with no error
     * it gives an app error with code 1000.
     */
    fun <R> getResponseError(): Response<R> = error?.let {
        return@let error<R>(null, it)
    } ?: run {
        return@run appError("App error")
    }

    companion object {
        fun <T> success(data: T?): Response<T> {
            return Response(Status.SUCCESS, data, null)
        }

        fun <T> error(data: T?, error: ResponseError): Response<T> {
            return Response(Status.ERROR, data, error)
        }

        fun <T> appError(message: String) =
            error<T>(
                null,
                ResponseError(
                    ResponseError.ERROR_CODE_CAUSED_BY_APP, message
                )
            )

        fun <T> mapResponse(response: retrofit2.Response<T>): Response<T> {
            val data = response.body()

            // A successful call with no body, such as a 204, still counts as an error that carries
            // that HTTP code and message.
            return if (response.isSuccessful && data != null) {
                success(data)
            } else {
                error(
                    null,
                    ResponseError(
                        response.code(),
                        response.message()
                    )
                )
            }
        }

        fun <T> mapVoidResponse(response: retrofit2.Response<T>): Response<T> {
            // Any body is ignored, and success carries null data.
            return if (response.isSuccessful) {
                success(null)
            } else {
                error(
                    null,
                    ResponseError(
                        response.code(),
                        response.message()
                    )
                )
            }
        }
    }
}
