/*
 * Builds the adapter entry for an unreachable entryway from its domain model. The companion
 * factory copies the entryway name, lock and animation state, keeps the lock's name only when the
 * default-name check passes, and derives an accessibility description from the entryway name.
 */
package com.telmetia.leopard.model.entrypoint.ui

import android.os.Parcelable

import app.reflect.DefaultNameChecker

import com.telmetia.leopard.model.entrypoint.domain.EntrywayAnimState
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.home.ui.HomeGridAdapterData
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.DefaultNameUtil
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName

import kotlinx.parcelize.Parcelize

@Parcelize
data class UnreachableEntrywayUIModel(
    val entrywayName: String,
    val entrywayLockName: String,
    val senseDevice: SenseDevice?,
    val entrywayAnimationState: EntrywayAnimState,
    val lockToggleContentDescription: String
) : EntrywayAdapterData, HomeGridAdapterData, Parcelable {
    override fun getViewType(): Int = EntrywayAdapterData.TYPE_UNREACHABLE
    /**
     * Returns the value given to the constructor rather than the interface's Stopped default, so
     * an unreachable entry reports the animation state it was built with.
     */
    override fun entrywayAnimationState(): EntrywayAnimState = entrywayAnimationState

    companion object {
        @JvmStatic
        fun from(
            entrywayDomainData: EntrywayDomainModel,
            homeName: String
        ): UnreachableEntrywayUIModel {
            val entrywayName = entrywayDomainData.entrywayName
            val defaultNameUtil = DefaultNameUtil
            // The entryway name is also what gets passed to the check as the default name.
            val defaultName = entrywayDomainData.entrywayName
            // A null lock yields an empty lock name.
            val lockName = entrywayDomainData.lock?.getLockName("") ?: ""

            // The lock name is only kept when the default-name check allows it
            val entrywayLockName: String = if (
                !DefaultNameChecker.shouldShowLockName(
                    defaultNameUtil,
                    homeName,
                    defaultName,
                    lockName
                )
            ) {
                ""
            } else {
                entrywayDomainData.lock?.getLockName("") ?: ""
            }

            // For example, the entryway "Front" gives the description "Front_unreachable".
            return UnreachableEntrywayUIModel(
                entrywayName,
                entrywayLockName,
                entrywayDomainData.lock,
                entrywayDomainData.entrywayAnimationState,
                "${entrywayDomainData.entrywayName}_unreachable"
            )
        }
    }
}
