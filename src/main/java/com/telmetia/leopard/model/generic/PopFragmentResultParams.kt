/*
 * Groups a request code, a result status, a bundle and a string key into one value.
 */
package com.telmetia.leopard.model.generic

import android.os.Bundle

data class PopFragmentResultParams(
    val requestCode : Int,
    val resultStatus: Int,
    val bundle: Bundle,
    val key: String
)
