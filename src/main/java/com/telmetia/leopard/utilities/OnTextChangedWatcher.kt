package com.telmetia.leopard.utilities

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that only needs onTextChanged.
 */
class OnTextChangedWatcher(
    private val onChanged: (charSequence: CharSequence?, start: Int, before: Int, count: Int) -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = onChanged(s, start, before, count)

    override fun afterTextChanged(s: Editable?) = Unit
}
