package com.telmetia.leopard.model.dual_door

/**
 * Result for Unpair Entryway api calls.
 * Contains the result data class or Throwable if failure.
 */
data class UnpairResult<T>(
    val success : Boolean,
    val data : T? = null,
    val error: Throwable? = null
){
    companion object {
        /**
         * Failure leaves data null, so callers should check success before reading data.
         */
        fun <T> failure(error: Throwable) = UnpairResult<T>(false, error = error)
        /**
         * T: Any forbids a null argument, so a result built here always carries data.
         */
        fun <T: Any> success(data: T) = UnpairResult<T>(true, data)
    }
}
