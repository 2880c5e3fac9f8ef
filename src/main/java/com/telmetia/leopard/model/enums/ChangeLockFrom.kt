/*
 * Three constants made Parcelable by @Parcelize, so they fit in Bundles.
 */
package com.telmetia.leopard.model.enums

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class ChangeLockFrom : Parcelable {
    DEFAULT_HOME_SCREEN,
    MAP_VIEW,
    ENTRYWAY_SETTINGS
}
