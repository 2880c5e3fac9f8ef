/*
 * Builds the display state for one lock-toggle tile from an entryway domain model, and carries
 * that state across Android Parcels. The companion's from() reads the lock's state, battery level,
 * Wi-Fi details, alarm and door state, and private helpers turn each into a color, drawable,
 * visibility or text value. Several of these helpers throw IllegalArgumentException for any lock
 * state other than locked, unlocked, passage mode, jammed, motor jammed or deadlocked, so from()
 * fails for such locks. The parcel constructor reads fields in the same order that writeToParcel
 * writes them, and CREATOR connects the two for the framework.
 */
package com.telmetia.leopard.model.entrypoint.ui

import android.os.Parcel
import android.os.Parcelable
import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.model.entrypoint.domain.EntrywayAnimState
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.home.ui.HomeGridAdapterData
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.model.lockconnection.LockWifiConnectionDetailsMap
import com.telmetia.leopard.utilities.DefaultNameUtil
import com.telmetia.leopard.utilities.custom_views.EntrywayLockToggleView
import com.telmetia.leopard.utilities.custom_views.EntrywayLockToggleView.LockStatus
import com.telmetia.leopard.utilities.sense_device_utilities.getDoorState
import com.telmetia.leopard.utilities.sense_device_utilities.getLockBatteryPercentage
import com.telmetia.leopard.utilities.sense_device_utilities.getLockState
import com.telmetia.leopard.utilities.sense_device_utilities.isAlarmArmed
import com.telmetia.leopard.utilities.sense_device_utilities.isSeleneLock
import com.telmetia.leopard.utilities.sense_device_utilities.getDeviceId
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName
import com.telmetia.leopard.utilities.sense_device_utilities.lockWifiConnectedStatus

/***
 * A data class that represents the ViewState of a toggle entryway.
 */
data class ToggleEntrywayUIModel(
    val entrywayToggleState: LockStatus,

    @ColorRes val entrywayBackgroundColorId: Int,
    @ColorRes val entrywayHeaderBackgroundColorId: Int,
    val entrywayName: String,
    val entrywayLockName: String,
    val uwbIconVisibility: Int,
    val batteryIconVisibility: Int,
    @DrawableRes val batteryIconDrawableId: Int,
    val batteryText: String,
    val wifiIconVisibility: Int,
    @DrawableRes val wifiIconDrawableId: Int,
    val alarmIconVisibility: Int,
    @DrawableRes val alarmIconDrawableId: Int,
    val unreachableIconVisibility: Int,
    val senseDevice: SenseDevice?,
    val badgeIconVisibility: Int,
    val entrywayAnimationState: EntrywayAnimState,

    val doorStateVisibility: Int,
    val doorState: String,

    val lockToggleContentDescription: String

): Parcelable, EntrywayAdapterData, HomeGridAdapterData {

    /**
     * Always returns 0, so every instance of this model has one shared view type in any adapter
     * that dispatches on it.
     */
    override fun getViewType() = 0

    /**
     * Exposes the stored animation state through the adapter interface without changing it.
     */
    override fun entrywayAnimationState() = this.entrywayAnimationState

    /**
     * Reads fields in writeToParcel's order. The toggle state is restored with valueOf, which
     * throws if the written name matches no LockStatus constant. Each !! throws
     * NullPointerException if null is read back. senseDevice is the only field allowed to come
     * back null.
     */
    constructor(parcel: Parcel) : this(
        LockStatus.valueOf(parcel.readString()!!),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable<SenseDevice>(ToggleEntrywayUIModel::class.java.classLoader),
        parcel.readInt(),
        parcel.readParcelable<EntrywayAnimState>(ToggleEntrywayUIModel::class.java.classLoader)!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * The write order must match the parcel constructor's read order field for field. Adding,
     * removing or reordering a property on one side only makes later values land in the wrong
     * properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is written by its name, so that constant must still exist under the same name
        // when the parcel is read back.
        dest.writeString(entrywayToggleState.name)
        dest.writeInt(entrywayBackgroundColorId)
        dest.writeInt(entrywayHeaderBackgroundColorId)
        dest.writeString(entrywayName)
        dest.writeString(entrywayLockName)
        dest.writeInt(uwbIconVisibility)
        dest.writeInt(batteryIconVisibility)
        dest.writeInt(batteryIconDrawableId)
        dest.writeString(batteryText)
        dest.writeInt(wifiIconVisibility)
        dest.writeInt(wifiIconDrawableId)
        dest.writeInt(alarmIconVisibility)
        dest.writeInt(alarmIconDrawableId)
        dest.writeInt(unreachableIconVisibility)
        // senseDevice may be null. Android's writeParcelable records the null, and the
        // constructor's readParcelable call returns it as null.
        dest.writeParcelable(senseDevice, flags)
        dest.writeInt(badgeIconVisibility)
        dest.writeParcelable(entrywayAnimationState, flags)
        dest.writeInt(doorStateVisibility)
        dest.writeString(doorState)
        dest.writeString(lockToggleContentDescription)
    }

    /**
     * Returns 0, which means no file descriptors are flagged in the written contents.
     */
    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ToggleEntrywayUIModel> = object : Parcelable.Creator<ToggleEntrywayUIModel> {
            override fun createFromParcel(parcel: Parcel): ToggleEntrywayUIModel {
                return ToggleEntrywayUIModel(parcel)
            }

            // Needed for arrays of this type created by the framework; every slot starts as null.
            override fun newArray(size: Int): Array<ToggleEntrywayUIModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Converts a [EntrywayDomainModel] into a [ToggleEntrywayUIModel].
         * @param entrywayDomainData The [EntrywayDomainModel] to be translated into a [ToggleEntrywayUIModel]
         * @param isNetworkAvailable Boolean of whether the network is available
         * @param homeName The name of the current home
         */
        @JvmStatic
        fun from(
            entrywayDomainData: EntrywayDomainModel,
            isNetworkAvailable: Boolean,
            homeName: String
        ): ToggleEntrywayUIModel {
            // A domain model without a lock is rejected here with IllegalStateException, so
            // callers must pass only models that have one.
            val entryway = entrywayDomainData.lock ?: throw IllegalStateException("Entryway should not be null")
            // The toggle-state and both color helpers throw for unsupported lock states, so such a
            // lock fails here before any other field is computed.
            val entrywayToggleState: LockStatus = getToggleState(entryway)
            @ColorRes val entrywayBackgroundColor = getEntrywayBackgroundColorId(entryway)
            @ColorRes val entrywayHeaderBackgroundColorId = getEntrywayHeaderBackgroundColorId(entryway)
            val entrywayName = entrywayDomainData.entrywayName
            // DefaultNameUtil decides whether the lock's own name appears beside the entryway
            // name. When it says no, the lock-name line is empty.
            val entrywayLockName = if (DefaultNameUtil.checkIfShouldShowLockName(homeName, entrywayName,
                    entryway.getLockName("")))
                entryway.getLockName("") else ""
            // This is the same lock object as entryway. It is stored as senseDevice and used for
            // the door-state check below.
            val uwbSupported = entrywayDomainData.lock
            val badgeIconVisibility = getBadgeIconVisibility(entrywayDomainData, entryway)
            // Guest access hides the battery icon. The drawable and the text are still computed.
            val batteryIconVisibility = if (entryway.isGuest) View.GONE else View.VISIBLE
            @DrawableRes val batteryIconDrawableId = getBatteryIconDrawable(entryway)
            // Uses the same percentage and range as the icon, so a value outside 0..100 is shown as blank.
            val batteryPercentage = entryway.getLockBatteryPercentage(-1)
            // For example, 57 becomes "57%", while the -1 default (no reading) or 120 becomes an
            // empty label.
            val batteryText = if (isBetween(batteryPercentage, 0, 100)) "$batteryPercentage%" else ""

            // The helper returns visibility first and drawable second, so both come from the same
            // set of conditions.
            val wifiIconVisibilityAndDrawableId =
                getWifiIconVisibilityAndDrawableId(entryway, isNetworkAvailable, entrywayDomainData.isRefreshClicked)
            val wifiIconVisibility = wifiIconVisibilityAndDrawableId.first
            @DrawableRes val wifiIconDrawableId = wifiIconVisibilityAndDrawableId.second

            // The alarm drawable is fixed; only its visibility changes with the lock's state.
            @DrawableRes val alarmDrawableId = R.drawable.ic_icon_bell_gray

            // The bell appears only when the alarm is armed and the user is not a guest.
            val alarmIconVisibility = if (entryway.isAlarmArmed() && !entryway.isGuest) View.VISIBLE else View.GONE

            // The door-state row is used only for Selene locks. An UNKNOWN door state gives empty
            // text while the row stays VISIBLE.
            val pair : Pair<String, Int> = if (uwbSupported != null && uwbSupported.isSeleneLock()) {
                val dpsState = entryway.getDoorState()
                val dpsText = getDoorStateString(dpsState)
                dpsText to View.VISIBLE
            } else {
                "" to View.GONE
            }

            val entrywayAnimationState = entrywayDomainData.entrywayAnimationState

            val lockToggleContentDescription = getLockToggleContentDescriptionByLockState(entrywayDomainData)

            // uwbIconVisibility and unreachableIconVisibility are always GONE in models built
            // here.
            return ToggleEntrywayUIModel(
                entrywayToggleState = entrywayToggleState,
                entrywayHeaderBackgroundColorId = entrywayHeaderBackgroundColorId,
                entrywayBackgroundColorId = entrywayBackgroundColor,
                entrywayName = entrywayName,
                entrywayLockName = entrywayLockName,
                uwbIconVisibility = View.GONE,
                batteryIconVisibility = batteryIconVisibility,
                batteryIconDrawableId = batteryIconDrawableId,
                batteryText = batteryText,
                wifiIconVisibility = wifiIconVisibility,
                wifiIconDrawableId = wifiIconDrawableId,
                alarmIconVisibility = alarmIconVisibility,
                alarmIconDrawableId = alarmDrawableId,
                unreachableIconVisibility = View.GONE,
                senseDevice = uwbSupported,
                badgeIconVisibility = badgeIconVisibility,
                entrywayAnimationState = entrywayAnimationState,
                doorStateVisibility = pair.second,
                doorState = pair.first,
                lockToggleContentDescription = lockToggleContentDescription

            )
        }

        /**
         * Maps the battery percentage to an icon in inclusive bands. For example, 15 gives the
         * low-battery icon and 80 gives level four. A value outside 0..100, such as the -1
         * default, gives a transparent color resource, so nothing visible is drawn.
         */
        @DrawableRes
        private fun getBatteryIconDrawable(entryway: SenseDevice): Int {
            val batteryPercentage = entryway.getLockBatteryPercentage(-1)

            return when {
                isBetween(batteryPercentage, 0, 9) -> R.drawable.ic_icon_battery_critical_battery
                isBetween(batteryPercentage, 10, 19) -> R.drawable.ic_icon_battery_low_battery
                isBetween(batteryPercentage, 20, 39) -> R.drawable.ic_icon_battery_level_one
                isBetween(batteryPercentage, 40, 59) -> R.drawable.ic_icon_battery_level_two
                isBetween(batteryPercentage, 60, 79) -> R.drawable.ic_icon_battery_level_three
                isBetween(batteryPercentage, 80, 100) -> R.drawable.ic_icon_battery_level_four
                else -> android.R.color.transparent
            }
        }

        /**
         * Determines the ColorId based on the lock's [SenseDeviceAttributes.LockState]
         */
        private fun getEntrywayBackgroundColorId(entrywayLock: SenseDevice) =
            when (entrywayLock.getLockState()) {
                // LOCKED and DEADLOCKED share this color, just as UNLOCKED and PASSAGE_MODE share
                // the next one.
                SenseDeviceAttributes.LockState.LOCKED -> R.color.true_blue_50
                SenseDeviceAttributes.LockState.UNLOCKED, SenseDeviceAttributes.LockState.PASSAGE_MODE -> R.color.green_light_3_alpha40
                SenseDeviceAttributes.LockState.JAMMED, SenseDeviceAttributes.LockState.MOTOR_JAMMED -> R.color.yellow_light_3_alpha4d
                SenseDeviceAttributes.LockState.DEADLOCKED -> R.color.true_blue_50
                else -> throw IllegalArgumentException(UNSUPPORTED_LOCK_STATE_MESSAGE)
            }

        /**
         * Determines the header ColorId based on the lock's [SenseDeviceAttributes.LockState]
         */
        private fun getEntrywayHeaderBackgroundColorId(entrywayLock: SenseDevice) =
            when (entrywayLock.getLockState()) {
                // Uses the same state grouping as the body color, with a stronger tint for the
                // header.
                SenseDeviceAttributes.LockState.LOCKED -> R.color.true_blue_light_4_alpha80
                SenseDeviceAttributes.LockState.UNLOCKED, SenseDeviceAttributes.LockState.PASSAGE_MODE -> R.color.green_light_3_alpha80
                SenseDeviceAttributes.LockState.JAMMED, SenseDeviceAttributes.LockState.MOTOR_JAMMED -> R.color.yellow_light_3_alpha80
                SenseDeviceAttributes.LockState.DEADLOCKED -> R.color.true_blue_light_4_alpha80
                else -> throw IllegalArgumentException(UNSUPPORTED_LOCK_STATE_MESSAGE)
            }

        /**
         * Determines the [EntrywayLockToggleView.LockStatus] based on [SenseDeviceAttributes.LockState]
         */
        private fun getToggleState(entrywayLock: SenseDevice): LockStatus =
            when (entrywayLock.getLockState()) {
                // Unlike the colors, DEADLOCKED gets its own toggle status instead of sharing
                // LOCKED's.
                SenseDeviceAttributes.LockState.LOCKED -> LockStatus.LOCKED
                SenseDeviceAttributes.LockState.UNLOCKED, SenseDeviceAttributes.LockState.PASSAGE_MODE -> LockStatus.UNLOCKED
                SenseDeviceAttributes.LockState.JAMMED, SenseDeviceAttributes.LockState.MOTOR_JAMMED -> LockStatus.JAMMED
                SenseDeviceAttributes.LockState.DEADLOCKED -> LockStatus.DEADLOCKED
                else -> throw IllegalArgumentException("$UNSUPPORTED_LOCK_STATE_MESSAGE: lockState: ${entrywayLock.getLockState()}")
            }

        /**
         * Builds an accessibility label of the form name plus a state suffix. The lock's own name
         * is used when homeId is null or empty; otherwise the entryway name is used. For example,
         * entryway "Front" in the LOCKED state with a home id gives "Front_locked". The !! depends
         * on from() having already checked that the lock is present.
         */
        private fun getLockToggleContentDescriptionByLockState(entrywayDomainModel: EntrywayDomainModel): String {
            val entryway = entrywayDomainModel.lock!!
            val name = if (entrywayDomainModel.homeId.isNullOrEmpty()) entryway.getLockName("") else entrywayDomainModel.entrywayName
            return when(entryway.getLockState()) {
                SenseDeviceAttributes.LockState.LOCKED -> "${name}_locked"
                SenseDeviceAttributes.LockState.UNLOCKED, SenseDeviceAttributes.LockState.PASSAGE_MODE -> "${name}_unlocked"
                SenseDeviceAttributes.LockState.JAMMED, SenseDeviceAttributes.LockState.MOTOR_JAMMED -> "${name}_jammed"
                SenseDeviceAttributes.LockState.DEADLOCKED -> "${name}_deadlock"
                else -> throw IllegalArgumentException("$UNSUPPORTED_LOCK_STATE_MESSAGE: lockState: ${entryway.getLockState()}")

            }
        }

        /**
         * Returns the Wi-Fi icon's visibility and drawable. Both need three things: the lock is
         * not BLE, not guest and not in an INVALID or UNKNOWN state; the network is available; and
         * a connection status is recorded for the device id.
         */
        private fun getWifiIconVisibilityAndDrawableId(
            lock: SenseDevice,
            isNetworkAvailable: Boolean,
            isRefreshClicked: Boolean
        ): Pair<Int, Int> {
            val lockState = lock.getLockState()

            // When this is true, the icon is always hidden, despite what the name suggests.
            val wifiConnectedStatus = (lock.isBle ||
                    lock.isGuest || lockState.`is`(SenseDeviceAttributes.LockState.INVALID,
                SenseDeviceAttributes.LockState.UNKNOWN))

            val getLockWifiConnectionDetailsMap = LockWifiConnectionDetailsMap.getLockLockVisitedDetailsMap(lock.getDeviceId())
            val lockConnectedWifiStatus: String? =
                getLockWifiConnectionDetailsMap?.lockConnectedWifiStatus

            val wifiVisibility =
                if (!wifiConnectedStatus && isNetworkAvailable && lockConnectedWifiStatus != null) {
                    // After a refresh click, the icon is hidden if the lock reports that it is
                    // connected to Wi-Fi.
                    if (isRefreshClicked && lock.lockWifiConnectedStatus()) View.GONE
                    else View.VISIBLE
                } else {
                    View.GONE
                }

            val wifiDrawable = if (!wifiConnectedStatus && isNetworkAvailable && lockConnectedWifiStatus != null) {
                // Only the exact status string "Disconnected" gives the red icon; any other
                // recorded status gives the black one.
                if (lockConnectedWifiStatus == "Disconnected")
                    R.drawable.coh_wifi_red else R.drawable.coh_wifi_black
            } else {
                // This red drawable applies only on the path where visibility was already set to
                // GONE.
                R.drawable.coh_wifi_red
            }
            return wifiVisibility to wifiDrawable
        }

        /**
         * The badge shows for any non-zero count, negative counts included, unless the user is a
         * guest.
         */
        private fun getBadgeIconVisibility(
            entrywayDomainData: EntrywayDomainModel,
            entrywayLock: SenseDevice
        ) : Int = if ((entrywayDomainData.badgeCount != 0 && !entrywayLock.isGuest)) View.VISIBLE else View.GONE

        /**
         * Both ends are inclusive: isBetween(100, 80, 100) and isBetween(80, 80, 100) are both
         * true.
         */
        private fun isBetween(x: Int, low: Int, high: Int) = x in low..high

        private fun getDoorStateString(
            dpsState: SenseDeviceAttributes.DoorState
        ): String {
            // Because this when is used as an expression, it must cover every DoorState value.
            // Adding a new one makes it fail to compile until it is handled here.
            return when (dpsState) {
                SenseDeviceAttributes.DoorState.UNKNOWN -> ""
                // The text is loaded through the MainApp instance, so the application must be
                // created before from() runs on a Selene lock.
                SenseDeviceAttributes.DoorState.OPEN -> MainApp.getInstance().getString(R.string.door_opened)
                SenseDeviceAttributes.DoorState.CLOSE -> MainApp.getInstance().getString(R.string.door_closed)
                SenseDeviceAttributes.DoorState.FAULTY -> MainApp.getInstance().getString(R.string.dps_faulty)
            }
        }

        /**
         * Shared by all three state mappers; two of them also append the unsupported lock state to
         * it.
         */
        private const val UNSUPPORTED_LOCK_STATE_MESSAGE =
            "App currently doesn't support state other than locked/unlocked/jammed"

    }
}
