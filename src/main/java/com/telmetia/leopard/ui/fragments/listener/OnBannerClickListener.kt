/*
 * Single-method callback that hands implementers two strings: a navigation URL and an image name.
 */
package com.telmetia.leopard.ui.fragments.listener

interface OnBannerClickListener {
    fun onBannerClick(navigationUrl: String, imageName: String)
}
