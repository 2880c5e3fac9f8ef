/*
 * Single callback through which a view is asked to start a settings activity.
 */
package com.telmetia.leopard.interfaces

interface SendCameraAndGalleryEventToView {
    fun startSettingsActivityEvent()
}
