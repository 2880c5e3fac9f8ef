/*
 * Named Long keys for CBOR request maps: top-level RPC fields, the nested execute fields, and an
 * error-code key.
 */
package com.telmetia.leopard.cbor_commands

object BleCborCommandKeysConstant{
    const val PRIVET_RPC_KEY_API_ID: Long = 1
    const val PRIVET_RPC_KEY_REQUEST_ID: Long = 2
    const val PRIVET_RPC_KEY_ERROR: Long = 3
    const val PRIVET_RPC_KEY_PARAMS: Long = 16
    const val PRIVET_RPC_KEY_RESULT: Long = 17
    const val PRIVET_EXECUTE_KEY_TRAIT: Long = 0
    const val PRIVET_EXECUTE_KEY_NAME: Long = 1
    const val PRIVET_EXECUTE_KEY_PARAM: Long = 2
    const val PRIVET_RPC_ERROR_KEY_CODE: Long = 4
}
