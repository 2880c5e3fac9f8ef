package com.telmetia.leopard.ui.fragments.listener

interface OnClickZoomOutButtonListener {
    @Throws(NoSuchMethodException::class)
    fun onClickZoomOutButton()
}
