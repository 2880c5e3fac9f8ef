/*
 * Models one home for the domain layer. `from` builds it from a `GetHomeResponse`, and it holds
 * the address, coordinates, entryways with optional locks, and display settings; it is
 * `Parcelable` so it can be passed between Android components. The lock queries look only at
 * entryways whose `lock` is non-null and read each lock's state through `getLockState`.
 * `getImageResourceIdByIllustrationTag` uses those queries to pick a no-locks, secure or unsecure
 * variant, builds a drawable name from the illustration type, and resolves it by reflection with a
 * fallback drawable. Equality, hashing and `toString` are written out by hand.
 */
package com.telmetia.leopard.model.home.domain

import android.os.Parcelable
import com.telmetia.leopard.R
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.home.data.api.GetHomeResponse
import com.telmetia.leopard.model.home.ui.IllustrationHomeType
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.model.lock.domain.LockDisAssociation
import com.telmetia.leopard.utilities.sense_device_utilities.getLockState
import kotlinx.parcelize.Parcelize

/**
 * Several fields are `var` and feed `hashCode`, so changing `id`, `address`, `order` and the like
 * while an instance is a key in a hash-based map or set changes its hash. `lockDisAssociationMap`
 * is mutable and starts empty unless one is passed in.
 */
@Parcelize
data class HomeDomainModel(
    var id: String? = null,
    var address: AddressDomainModel?,
    var coordinateDomainModel: CoordinateDomainModel?,
    var homeName: String,
    var imageId: String?,
    var placeId: String?,
    var addressCacheable: Boolean?,
    var fetchTimestamp: Long?,

    val entryways: List<EntrywayDomainModel>,

    val lockDisAssociationMap: MutableMap<String, LockDisAssociation> = mutableMapOf(),

    var criticalLowBatteryExists: Boolean,
    var illustrationTag: Int?,
    var order: Int = 0,
    var cacheAddressIfPossible: Boolean = false,
) : Parcelable {

    /**
     * Maps the tag straight to the plain secure drawable without looking at lock state or a broad
     * variant; a null tag is passed to `fromValue` as 0.
     */
    fun getSecureHomeImageResourceIdByIllustrationTag(): Int {
        val illustrationHomeType =
            IllustrationHomeType.fromValue(illustrationTag ?: 0)

        // The `when` covers every `IllustrationHomeType`, so a new enum value needs a branch here
        // and in each of the three private image helpers.
        return when (illustrationHomeType) {
            IllustrationHomeType.DEFAULT -> R.drawable.illustration_default_home_secure
            IllustrationHomeType.VACATION -> R.drawable.illustration_vacation_home_secure
            IllustrationHomeType.BEACH -> R.drawable.illustration_beach_home_secure
            IllustrationHomeType.APARTMENT -> R.drawable.illustration_apartment_secure
            IllustrationHomeType.TOWN -> R.drawable.illustration_town_home_secure
            IllustrationHomeType.MOUNTAIN -> R.drawable.illustration_mountain_home_secure
        }
    }

    // cacheAddressIfPossible is left out of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HomeDomainModel

        if (id != other.id) return false
        if (address != other.address) return false
        if (coordinateDomainModel != other.coordinateDomainModel) return false
        if (homeName != other.homeName) return false
        if (imageId != other.imageId) return false
        if (placeId != other.placeId) return false
        if (addressCacheable != other.addressCacheable) return false
        if (fetchTimestamp != other.fetchTimestamp) return false
        if (entryways != other.entryways) return false
        if (lockDisAssociationMap != other.lockDisAssociationMap) return false
        if (criticalLowBatteryExists != other.criticalLowBatteryExists) return false
        if (illustrationTag != other.illustrationTag) return false
        if (order != other.order) return false

        return true
    }

    /**
     * Hashes a subset of the fields `equals` compares, leaving out `addressCacheable`,
     * `fetchTimestamp` and `cacheAddressIfPossible`, so equal instances still hash alike. Each
     * step multiplies by 31 and adds the next field's hash, with null adding 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (coordinateDomainModel?.hashCode() ?: 0)
        result = 31 * result + homeName.hashCode()
        result = 31 * result + (imageId?.hashCode() ?: 0)
        result = 31 * result + (placeId?.hashCode() ?: 0)
        result = 31 * result + entryways.hashCode()
        result = 31 * result + lockDisAssociationMap.hashCode()
        result = 31 * result + criticalLowBatteryExists.hashCode()
        result = 31 * result + (illustrationTag ?: 0)
        result = 31 * result + order
        return result
    }

    /**
     * Prints `cacheAddressIfPossible` even though `equals` ignores it, so two equal instances can
     * print differently.
     */
    override fun toString(): String {
        return "HomeDomainModel(id=$id, address=$address, " +
                "coordinateDomainModel=$coordinateDomainModel," +
                " homeName=$homeName, imageId=$imageId," +
                " placeId=$placeId, addressCacheable=$addressCacheable, " +
                "fetchTimestamp=$fetchTimestamp, entryways=$entryways," +
                " lockDisAssociationMap=$lockDisAssociationMap," +
                " criticalLowBatteryExists=$criticalLowBatteryExists," +
                " illustrationTag=$illustrationTag, order=$order, " +
                "cacheAddressIfPossible=$cacheAddressIfPossible)"
    }

    /**
     * Requires at least one lock, because `all` on an empty list is true. Example: one DEADLOCKED
     * lock and one LOCKED lock gives false; two DEADLOCKED locks give true.
     */
    fun isHomeDeadlocked(): Boolean =
        entryways.any { it.lock != null } &&
            entryways
                .filter { it.lock != null }
                .all { it.lock?.getLockState() == SenseDeviceAttributes.LockState.DEADLOCKED }

    /**
     * On this non-null list `isNullOrEmpty` acts as `isEmpty`. It is true when no entryway carries
     * a lock, including when `entryways` is empty.
     */
    fun hasNoConnectedLocks(): Boolean = entryways.filter { it.lock != null }.isNullOrEmpty()

    /**
     * True only when there is at least one lock and each lock reports LOCKED or DEADLOCKED.
     */
    fun isHomeSecure(): Boolean =
        entryways.any { it.lock != null } &&
            entryways.filter { it.lock != null }.all {
                it.lock?.getLockState() == SenseDeviceAttributes.LockState.LOCKED ||
                    it.lock?.getLockState() == SenseDeviceAttributes.LockState.DEADLOCKED
            }

    /**
     * True when any lock reports a state other than LOCKED, so a DEADLOCKED lock counts here. A
     * home whose only lock is DEADLOCKED gets true from both `isHomeSecure` and this method. With
     * no locks it returns false.
     */
    fun isHomeUnsecure(): Boolean =
        entryways.filter { it.lock != null }.any {
            it.lock?.getLockState() != SenseDeviceAttributes.LockState.LOCKED
        }

    /**
     * The no-locks check must run first, because `isHomeSecure` is false when there are no locks
     * and such a home would otherwise get the unsecure image. Example: BEACH tag, one LOCKED lock
     * and `needBroaderImage` true build `illustration_beach_home_secure_broad`.
     */
    fun getImageResourceIdByIllustrationTag(needBroaderImage: Boolean = false): Int {
        val illustrationHomeType =
            IllustrationHomeType.fromValue(illustrationTag ?: 0)

        return when {
            hasNoConnectedLocks() ->
                getNoLocksImage(
                    illustrationType = illustrationHomeType,
                    needBroaderImage = needBroaderImage,
                )
            isHomeSecure() ->
                getSecureImage(
                    illustrationType = illustrationHomeType,
                    needBroaderImage = needBroaderImage,
                )
            else ->
                getUnsecureImage(
                    illustrationType = illustrationHomeType,
                    needBroaderImage = needBroaderImage,
                )
        }
    }

    private fun getSecureImage(
        illustrationType: IllustrationHomeType,
        needBroaderImage: Boolean,
    ): Int {
        // The postfix picks between the normal and broad drawable variants. If the chosen drawable
        // does not exist, `getResourceId` falls back to the default no-locks image.
        val broadnessPostfix = if (needBroaderImage) "_secure_broad" else "_secure"
        val imageName =
            when (illustrationType) {
                IllustrationHomeType.DEFAULT -> "illustration_default_home"
                IllustrationHomeType.VACATION -> "illustration_vacation_home"
                IllustrationHomeType.BEACH -> "illustration_beach_home"
                IllustrationHomeType.APARTMENT -> "illustration_apartment"
                IllustrationHomeType.TOWN -> "illustration_town_home"
                IllustrationHomeType.MOUNTAIN -> "illustration_mountain_home"
            } + broadnessPostfix

        return getResourceId(imageName)
    }

    private fun getUnsecureImage(
        illustrationType: IllustrationHomeType,
        needBroaderImage: Boolean,
    ): Int {
        // Same naming scheme as the secure helper, with `_unsecure` as the postfix.
        val broadnessPostfix = if (needBroaderImage) "_unsecure_broad" else "_unsecure"
        val imageName =
            when (illustrationType) {
                IllustrationHomeType.DEFAULT -> "illustration_default_home"
                IllustrationHomeType.VACATION -> "illustration_vacation_home"
                IllustrationHomeType.BEACH -> "illustration_beach_home"
                IllustrationHomeType.APARTMENT -> "illustration_apartment"
                IllustrationHomeType.TOWN -> "illustration_town_home"
                IllustrationHomeType.MOUNTAIN -> "illustration_mountain_home"
            } + broadnessPostfix

        return getResourceId(imageName)
    }

    private fun getNoLocksImage(
        illustrationType: IllustrationHomeType,
        needBroaderImage: Boolean,
    ): Int {
        // Same naming scheme, with `_no_locks` as the postfix;
        // `illustration_default_home_no_locks` is also the fallback for every failed lookup.
        val broadnessPostfix = if (needBroaderImage) "_no_locks_broad" else "_no_locks"
        val imageName =
            when (illustrationType) {
                IllustrationHomeType.DEFAULT -> "illustration_default_home"
                IllustrationHomeType.VACATION -> "illustration_vacation_home"
                IllustrationHomeType.BEACH -> "illustration_beach_home"
                IllustrationHomeType.APARTMENT -> "illustration_apartment"
                IllustrationHomeType.TOWN -> "illustration_town_home"
                IllustrationHomeType.MOUNTAIN -> "illustration_mountain_home"
            } + broadnessPostfix

        return getResourceId(imageName)
    }

    // Looks up a drawable by name, falling back to the default no-locks illustration
    private fun getResourceId(resourceIdString: String): Int {
        return try {
            // `getField` reads the static int field of the generated `R.drawable` class, so
            // `getInt` takes null as its receiver. A missing name throws `NoSuchFieldException`,
            // which the catch turns into the fallback id.
            R.drawable::class.java.getField(resourceIdString).getInt(null)
        } catch (exception: Exception) {
            R.drawable.illustration_default_home_no_locks
        }
    }

    /**
     * A home counts as mapped when it has a place id or coordinates; an address alone does not
     * count.
     */
    fun isMappedHome() = placeId != null || coordinateDomainModel != null

    companion object {
        /**
         * A null flag gives false, so the lock name is used only when `shouldDisplayEntryway` is
         * explicitly false.
         */
        private fun shouldUseLockName(shouldDisplayEntryway: Boolean?) =
            if (shouldDisplayEntryway != null) !shouldDisplayEntryway else false

        @JvmStatic
        fun from(getHomeResponse: GetHomeResponse): HomeDomainModel {
            val id = getHomeResponse.homeId
            val address = getHomeResponse.attributes.address
            val coordinateDomainModel = getHomeResponse.attributes.coordinate
            val addressCacheable = getHomeResponse.attributes.addressCacheable
            val fetchTimestamp = getHomeResponse.attributes.fetchTimestamp
            val homeName = getHomeResponse.name
            val imageId = getHomeResponse.imageId
            val placeId = getHomeResponse.attributes.placeId
            val illustrationTag = getHomeResponse.attributes.illustrationTag

            // Null entryways become an empty list, so the lock queries then treat the home as
            // having no connected locks.
            val entryways =
                getHomeResponse.entryways
                    .orEmpty()
                    .map {
                        EntrywayDomainModel(
                            id = it.entrywayId,
                            homeId = getHomeResponse.homeId,
                            entrywayName = it.name,
                            lock =
                                it.deviceId?.takeIf { it.isNotEmpty() }?.let {
                                    SenseDevice().deviceId(it)
                                },
                            // shouldDisplayEntryway false means the lock name is used
                            shouldUseLockName = shouldUseLockName(it.attributes?.shouldDisplayEntryway),
                            0,
                        )
                    }.toMutableList()

            // `criticalLowBatteryExists` and `order` are fixed here rather than read from the
            // response. `lockDisAssociationMap` and `cacheAddressIfPossible` keep their defaults,
            // an empty map and false.
            return HomeDomainModel(
                id = id,
                address = address,
                coordinateDomainModel = coordinateDomainModel,
                homeName = homeName,
                imageId = imageId,
                placeId = placeId,
                addressCacheable = addressCacheable,
                fetchTimestamp = fetchTimestamp,
                entryways = entryways,
                criticalLowBatteryExists = false,
                illustrationTag = illustrationTag,
                order = 0,
            )
        }
    }
}
