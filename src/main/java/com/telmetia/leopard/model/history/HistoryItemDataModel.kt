/*
 * Builds the display values for one lock history row from a log entry and the entries before and
 * after it. The data class only holds results. Its companion's fromHistoryLogEntry calls one
 * private helper per field and passes the outputs to the constructor in order. Most helpers read
 * only the current entry. The neighbours affect only the connector lines above and below the row
 * and the lock-to-unlock duration. Event classification uses LockLog.Event ordinals in several
 * helpers and enum constants in the icon mapping, so the enum's declaration order and the ordinal
 * lists must stay in step.
 */
package com.telmetia.leopard.model.history

import android.graphics.Color
import app.reflect.DateFormatConverter
import app.reflect.PatternDateStringFormatter
import com.telmetia.leopard.R
import com.telmetia.leopard.data_store.persistence.HistoryLogEntry
import com.telmetia.leopard.enums.LineType
import com.telmetia.leopard.enums.ViewType
import com.telmetia.leopard.model.lock_logs.LockLog
import kotlin.math.abs

/**
 * Immutable display state for one history row; as a data class, equality and copy cover all 29
 * constructor values, and fromHistoryLogEntry is the factory shown here that fills each of them.
 */
data class HistoryItemDataModel(
    val formattedTime: String,
    val eventTypeImageResourceId: Int,
    val eventTypeImageTint: Int,
    val eventTypeImageBackgroundColor: Int,
    val showDescriptionImage: Boolean,
    val descriptionImageResourceId: Int,
    val descriptionImageTint: Int,
    val descriptionImageBackgroundColor: Int,
    val description: String,
    val showDuration: Boolean,
    val duration: String,
    val showAvatar: Boolean,
    val userAvatarUri: String,
    val userAvatarImageResource: Int,
    val userAvatarTint: Int,
    val userAvatarBackgroundColor: Int,
    val userName: String,
    val accessCode: String,
    val viewType: ViewType,
    val topLineType: LineType,
    val bottomLineType: LineType,
    val twoLineEvent:Boolean,
    val descriptionTextSize:Float,
    val descriptionFontFamily:Int,
    val descriptionText:String,
    val descriptionTextColor:Int,
    val keypadDisabled:Boolean,
    val maxLine: Int,
    val displayTime: String
    ) {
    companion object {
        /**
         * Description text size for two-line events, picked by descriptionTextSizeRefreshed; all
         * other entries get the 14f value below.
         */
        private const val singleLineTextSize: Float = 18f
        private const val singleLineLockOrUnlockTextSize: Float = 12f
        private const val singleLineLockOrUnlockTextSizeRefreshed: Float = 14f
        /**
         * Replaces the hours-and-minutes text once the gap reaches 24 whole hours.
         */
        private const val twentyFourHoursFormat = ">24 hrs"
        /**
         * Pattern handed to DateFormatConverter for both displayTime values whose gap is measured.
         */
        private const val dateFormatForDuration = "yyyy-MM-dd HH:mm"

        /**
         * All three entries must be non-null; the line helpers treat a neighbour with an empty
         * eventId as no neighbour. previous feeds only the top line, and next feeds the bottom
         * line, showDuration and the duration text. Example: a locked entry whose next entry
         * (non-empty eventId) is an unlock 12 minutes later gets showDuration true, duration "0hr
         * 12min" and a DASHED bottom line.
         */
        fun fromHistoryLogEntry(
            previousHistoryLogEntry: HistoryLogEntry, historyLogEntry: HistoryLogEntry, nextHistoryLogEntry: HistoryLogEntry
        ): HistoryItemDataModel {
            val formattedTime = formattedTime(historyLogEntry)
            val eventTypeImageResourceId = eventTypeImageResourceId(historyLogEntry)
            // Tint, the description image values, the avatar image, tint and background, and
            // viewType come from parameterless helpers, so they are identical for every entry.
            val eventTypeImageTint = eventTypeImageTint()
            val eventTypeImageBackgroundColor = eventTypeImageBackgroundColor(historyLogEntry)
            val showDescriptionImage = showDescriptionImage()
            val descriptionImageResourceId = descriptionImageResourceId()
            val descriptionImageTint = descriptionImageTint()
            val descriptionImageBackgroundColor = descriptionImageBackgroundColor()
            // The raw description is kept unchanged; descriptionText below may substitute the user
            // name or access code.
            val description = historyLogEntry.description
            val showDuration = showDuration(historyLogEntry, nextHistoryLogEntry)
            // Computed even when showDuration is false, so the string is filled in whether or not
            // it is shown.
            val duration = durationText(historyLogEntry, nextHistoryLogEntry)
            val showAvatar = showAvatar(historyLogEntry)
            val userAvatarUri = userAvatarUri()
            val userAvatarImageResource = userAvatarImageResource()
            val userAvatarTint = userAvatarTint()
            val userAvatarBackgroundColor = userAvatarBackgroundColor()
            val userName = historyLogEntry.userName
            val tagOrCode = historyLogEntry.accessCode
            val viewType = viewType()
            val topLineType = topLineType(previousHistoryLogEntry,historyLogEntry)
            val bottomLineType = bottomLineType(historyLogEntry, nextHistoryLogEntry)
            // The two-line classification also drives the next five values (size, font, text,
            // colour, max lines), so editing its ordinal lists changes all of them together.
            val twoLineEvent = isTwoLineEvents(historyLogEntry)
            val descriptionTextSize = descriptionTextSizeRefreshed(historyLogEntry)
            val descriptionFontFamily = descriptionFontFamilyRefreshed(historyLogEntry)
            val descriptionText = descriptionText(historyLogEntry)
            val descriptionTextColor = descriptionTextColor(historyLogEntry)
            val keypadDisabled = keypadDisabledInvalidCode(historyLogEntry)
            val maxLine = textViewMaxLineValue(historyLogEntry)
            val displayTime= displayFormattedTime(historyLogEntry)

            // Arguments are positional and must follow the constructor order; many neighbours
            // share a type (Int, String, Boolean), so a swap would still compile.
            return HistoryItemDataModel(
                formattedTime,
                eventTypeImageResourceId,
                eventTypeImageTint,
                eventTypeImageBackgroundColor,
                showDescriptionImage,
                descriptionImageResourceId,
                descriptionImageTint,
                descriptionImageBackgroundColor,
                description,
                showDuration,
                duration,
                showAvatar,
                userAvatarUri,
                userAvatarImageResource,
                userAvatarTint,
                userAvatarBackgroundColor,
                userName,
                tagOrCode,
                viewType,
                topLineType,
                bottomLineType,
                twoLineEvent,
                descriptionTextSize,
                descriptionFontFamily,
                descriptionText,
                descriptionTextColor,
                keypadDisabled,
                maxLine,
                displayTime
            )

        }


        /**
         * Uses the same "h:mm aa" pattern as formattedTime but reads displayTime, which is also
         * the time duration measures gaps from; formattedTime reads eventTime.
         */
        private fun displayFormattedTime(historyLogEntry: HistoryLogEntry) =
            PatternDateStringFormatter.formatDate(
                historyLogEntry.displayTime,
                "h:mm aa"
            )

        private fun formattedTime(historyLogEntry: HistoryLogEntry) =
            PatternDateStringFormatter.formatDate(
                historyLogEntry.eventTime,
                "h:mm aa"
            )

        /**
         * Constant false for every entry.
         */
        private fun showDescriptionImage(): Boolean {
            return false
        }

        /**
         * The bottom connector is drawn only when a next entry exists (non-empty eventId) and the
         * current entry is a lock or an unlock. An unlock always gets SOLID. A lock gets DASHED
         * only when the next entry is at least 5 minutes away. Example: a lock followed 3 minutes
         * later gives NO_LINE.
         */
        private fun bottomLineType(
            historyLogEntry: HistoryLogEntry,
            nextHistoryLogEntry: HistoryLogEntry
        ): LineType {

            // Default when either condition fails, including any entry that is neither a lock nor
            // an unlock.
            var lineType = LineType.NO_LINE

            if (nextHistoryLogEntry.eventId.isNotEmpty() && (unlocked(
                    historyLogEntry
                ) || locked(
                    historyLogEntry
                ))
            ) {
                lineType = if (unlocked(historyLogEntry)) {
                    LineType.SOLID
                } else {
                    lineTypeFromDuration(historyLogEntry, nextHistoryLogEntry)
                }
            }
            return lineType
        }

        /**
         * Any gap of one hour or more, or of 5 minutes or more, gives DASHED; shorter gaps give
         * NO_LINE. Examples: 0h4m → NO_LINE, 0h5m → DASHED, 1h0m → DASHED. Argument order does not
         * matter because duration takes an absolute difference.
         */
        private fun lineTypeFromDuration(
            previousHistoryLogEntry: HistoryLogEntry,
            historyLogEntry: HistoryLogEntry
        ): LineType {

            val (hours, minutes) = duration(previousHistoryLogEntry, historyLogEntry)
            var lineType = LineType.NO_LINE

            if (hours > 0) {
                lineType = LineType.DASHED
            } else if (minutes >= 5) {
                lineType = LineType.DASHED
            } else if (minutes < 5) {
                lineType = LineType.NO_LINE
            }

            return lineType

        }

        /**
         * Returns the gap between the two displayTime values as whole hours plus leftover minutes.
         * Hours are not capped, so a 30-hour gap yields (30, 0). Example: a 90-minute gap is
         * 5,400,000 ms → 5,400 s → minutes (5400/60)%60 = 30 and hours 5400/3600 = 1, giving (1,
         * 30).
         */
        private fun duration(
            previousHistoryLogEntry: HistoryLogEntry,
            currentHistoryLogEntry: HistoryLogEntry
        ): Pair<Long, Long> {

            val currentHistoryLogEventDate =
                DateFormatConverter.convert(
                    previousHistoryLogEntry.displayTime,
                    dateFormatForDuration
                )

            val nextHistoryLogEventDate =
                DateFormatConverter.convert(
                    currentHistoryLogEntry.displayTime,
                    dateFormatForDuration
                )

            // The absolute value makes the result the same whichever entry is earlier.
            val differenceInTime: Long =
                abs(nextHistoryLogEventDate.time - currentHistoryLogEventDate.time)
            // Long division truncates, so partial seconds, minutes and hours are dropped rather
            // than rounded.
            val differenceInSeconds: Long = (differenceInTime / 1000)
            // Modulo 60 keeps only the minutes beyond whole hours; the hour count on the next line
            // is not wrapped at 24.
            val differenceInMinutes = (differenceInSeconds / 60) % 60
            val differenceInHours: Long = (differenceInSeconds / 60) / 60

            return Pair(differenceInHours, differenceInMinutes)
        }


        /**
         * True only when the current entry is a lock, the next entry is an unlock, and the gap is
         * at least one hour or at least 5 minutes. Unlike the line helpers, it does not check the
         * next entry's eventId. The two duration calls return the same pair.
         */
        private fun showDuration(
            historyLogEntry: HistoryLogEntry,
            nextHistoryLogEntry: HistoryLogEntry
        ): Boolean {

            val showDuration = unlocked(nextHistoryLogEntry) && locked(historyLogEntry) &&
                    (duration(
                        nextHistoryLogEntry,
                        historyLogEntry
                    ).first > 0L || duration(
                        nextHistoryLogEntry,
                        historyLogEntry
                    ).second >= 5L)
            return showDuration
        }

        /**
         * Either a user name or an access code is enough; both empty hides the avatar.
         */
        private fun showAvatar(historyLogEntry: HistoryLogEntry): Boolean {
            var showAvatar = false

            if (historyLogEntry.userName.isNotEmpty() || historyLogEntry.accessCode.isNotEmpty()) {

                showAvatar = true
            } else {
                showAvatar = false
            }

            return showAvatar
        }

        /**
         * Formats the gap as hours and minutes without zero padding, e.g. 1h5m → "1hr 5min". Once
         * hours reach 24 the fixed ">24 hrs" label is used, so exactly 24h 0m already shows ">24
         * hrs".
         */
        private fun durationText(
            historyLogEntry: HistoryLogEntry,
            nextHistoryLogEntry: HistoryLogEntry
        ): String {
            val (hours, minutes) = duration(historyLogEntry, nextHistoryLogEntry)
            var durationText = "${hours}hr ${minutes}min"
            if (hours >= 24L) {
                durationText = twentyFourHoursFormat
            }

            return durationText

        }

        /**
         * Two-line events get the larger 18f size; every other entry gets 14f.
         */
        private fun descriptionTextSizeRefreshed(historyLogEntry: HistoryLogEntry): Float {
            val textSize =
                if (!isTwoLineEvents(historyLogEntry))
                    singleLineLockOrUnlockTextSizeRefreshed else singleLineTextSize

            return textSize
        }

        /**
         * Returns colour resource ids, unlike the image helpers, which return
         * android.graphics.Color values.
         */
        private fun descriptionTextColor(historyLogEntry: HistoryLogEntry): Int {
            val textColor =
                if (!isTwoLineEvents(historyLogEntry))
                    R.color.black_light_1 else R.color.black
            return textColor
        }

        /**
         * Font resource id: medium weight for two-line events, regular otherwise.
         */
        private fun descriptionFontFamilyRefreshed(historyLogEntry: HistoryLogEntry): Int {
            val textFont =
                if (!isTwoLineEvents(historyLogEntry))
                     R.font.roboto_regular else R.font.roboto_medium
            return textFont
        }

        /**
         * Non-two-line entries may wrap to 2 lines; two-line events are limited to 1.
         */
        private fun textViewMaxLineValue(historyLogEntry: HistoryLogEntry): Int {
            return if (!isTwoLineEvents(historyLogEntry)) 2 else 1
        }

        /**
         * For non-two-line entries a non-empty description wins; otherwise the user name, then the
         * access code, then an empty string. A two-line event therefore never shows its
         * description here. Example: a two-line entry with an empty userName and a non-empty
         * accessCode yields the access code.
         */
        private fun descriptionText(historyLogEntry: HistoryLogEntry): String {
            var descriptionText = ""

            if (!isTwoLineEvents(historyLogEntry) && historyLogEntry.description.isNotEmpty()) {
                descriptionText = historyLogEntry.description
            } else if (historyLogEntry.userName.isNotEmpty()) {
                descriptionText = historyLogEntry.userName
            } else if (historyLogEntry.accessCode.isNotEmpty()) {
                descriptionText = historyLogEntry.accessCode
            }
            return descriptionText
        }

        /**
         * Compares enum identity rather than ordinal, so this check does not depend on declaration
         * order.
         */
        private fun keypadDisabledInvalidCode(historyLogEntry: HistoryLogEntry):Boolean{
            val goldImageVisibility =
                (historyLogEntry.eventType == LockLog.Event.KEYPAD_DISABLED_INVALID_CODE)
            return goldImageVisibility
        }

        private fun isValidTwoLineEvent(tagOrCode: String):Boolean{
            return tagOrCode.isNotEmpty()
        }

        // Cases are LockLog.Event ordinals.
        private fun isTwoLineEvents(historyLogEntry: HistoryLogEntry):Boolean{

            var twoLineEvent = false
            // Because matching is by ordinal, inserting or reordering LockLog.Event constants
            // changes which events match.
            when (historyLogEntry.eventType.ordinal) {
                // These events are two-line unconditionally.
                0, 1, 5, 6, 10, 64, 65, 66, 74, 75, 76, 80, 81, 82 -> {
                    twoLineEvent = true
                }
                // These count as two-line only with a non-empty access code; unlisted ordinals
                // leave the result false.
                12, 77, 78, 79 -> {
                    twoLineEvent = isValidTwoLineEvent(historyLogEntry.accessCode)
                }
            }

            return  twoLineEvent
        }

        // Cases are LockLog.Event ordinals.
        private fun locked(historyLogEntry: HistoryLogEntry): Boolean {
            var lockUnlockVisible = false

            // The locked and unlocked lists share no ordinal, so the line helpers never see both
            // true for one entry.
            when (historyLogEntry.eventType.ordinal) {
                0, 2, 4, 5, 7, 35, 37, 39, 74
                -> {
                    lockUnlockVisible = true
                }
            }
            return lockUnlockVisible
        }

        // Cases are LockLog.Event ordinals.
        private fun unlocked(historyLogEntry: HistoryLogEntry): Boolean {
            var lockUnlockVisible = false
            when (historyLogEntry.eventType.ordinal) {
                1, 3, 6, 8, 36, 38, 75
                -> {
                    lockUnlockVisible = true

                }
            }
            return lockUnlockVisible
        }

        /**
         * The top connector needs a previous entry with a non-empty eventId and a lock or unlock
         * here. A lock always gets SOLID. An unlock gets DASHED only when at least 5 minutes have
         * passed since the previous entry. It mirrors bottomLineType with lock and unlock swapped.
         */
        private fun topLineType(
            previousHistoryLogEntry: HistoryLogEntry,
            historyLogEntry: HistoryLogEntry
        ): LineType {
            var lineType = LineType.NO_LINE

            if (previousHistoryLogEntry.eventId.isNotEmpty() && (unlocked(
                    historyLogEntry
                ) || locked(
                    historyLogEntry
                ))
            ) {

                lineType = if (locked(historyLogEntry)) {
                    LineType.SOLID
                } else {
                    lineTypeFromDuration(previousHistoryLogEntry, historyLogEntry)
                }
            }

            return lineType
        }


        private fun eventTypeImageResourceId(historyLogEntry: HistoryLogEntry): Int {

            // Matches enum constants, so reordering LockLog.Event does not affect it; any event
            // not listed falls back to the gray warning icon.
            val eventTypeImageResourceId = when (historyLogEntry.eventType) {
                LockLog.Event.LOCKED_BY_FOB,
                LockLog.Event.LOCKED_BY_KEYPAD,
                LockLog.Event.LOCKED_BY_MOBILE_DEVICE,
                LockLog.Event.LOCKED_BY_THUMBTURN,
                LockLog.Event.LOCKED_BY_TIME,
                LockLog.Event.LOCKED_BY_DUAL_DOOR,
                LockLog.Event.PASSAGE_MODE_DEACTIVATED,
                LockLog.Event.LOCKED_BY_APPLE_KEY,
                LockLog.Event.LOCKED_BY_IPB,
                LockLog.Event.LOCKED_BY_UWB,
                LockLog.Event.SCHEDULE_LOCKING,
                LockLog.Event.LOCKED_BY_SCHLAGE_BUTTON -> R.drawable.ic_history_locked_ui_refresh
                // All five deadlock variants share the deadlocked icon.
                LockLog.Event.DEADLOCK_BY_FOB -> R.drawable.ic_history_deadlocked
                LockLog.Event.DEADLOCK_BY_KEYPAD -> R.drawable.ic_history_deadlocked
                LockLog.Event.DEADLOCK_BY_MOBILE -> R.drawable.ic_history_deadlocked
                LockLog.Event.DEADLOCKED_BY_DUAL_DOOR -> R.drawable.ic_history_deadlocked
                LockLog.Event.DEADLOCK_BY_KEYPAD_NFC -> R.drawable.ic_history_deadlocked
                LockLog.Event.UNLOCKED_BY_FOB,
                LockLog.Event.UNLOCKED_BY_KEYPAD,
                LockLog.Event.UNLOCKED_BY_MOBILE_DEVICE,
                LockLog.Event.UNLOCKED_BY_THUMBTURN,
                LockLog.Event.UNLOCKED_BY_TIME,
                LockLog.Event.UNLOCKED_BY_DUAL_DOOR,
                LockLog.Event.PASSAGE_MODE_ACTIVATED,
                LockLog.Event.UNLOCKED_BY_APPLE_KEY,
                LockLog.Event.UNLOCKED_BY_IPB,
                LockLog.Event.UNLOCKED_BY_UWB,
                LockLog.Event.UNLOCKED_BY_MECHANICAL_KEY -> R.drawable.ic_history_unlocked_ui_refresh
                // Remote lock and unlock use the info icon, not the locked or unlocked icons.
                LockLog.Event.LOCKED_BY_REMOTE -> R.drawable.ic_history_event_info_refreshed
                LockLog.Event.UNLOCKED_BY_REMOTE -> R.drawable.ic_history_event_info_refreshed
                LockLog.Event.MOBILE_USER_ADDED -> R.drawable.ic_history_event_info_refreshed
                LockLog.Event.FIRMWARE_UPDATED -> R.drawable.ic_history_event_info_refreshed
                LockLog.Event.FIRMWARE_UPDATE_FAILED -> R.drawable.ic_history_gray_warning_ui_refresh
                LockLog.Event.ALARM_TRIGGERED -> R.drawable.ic_history_red_warning_ui_refresh
                LockLog.Event.ACCESS_CODE_USER_ADDED -> R.drawable.ic_history_add_ui_refresh
                LockLog.Event.ACCESS_CODE_USER_DELETED -> R.drawable.ic_history_event_info_refreshed
                LockLog.Event.ALL_ACCESS_CODE_DELETED -> R.drawable.ic_history_event_info_refreshed
                LockLog.Event.MOBILE_USER_DELETED -> R.drawable.ic_history_gray_warning_ui_refresh
                LockLog.Event.HISTORY_CLEARED ->R.drawable.ic_history_gray_warning_ui_refresh
                LockLog.Event.KEYPAD_DISCONNECTED -> R.drawable.ic_history_red_warning_ui_refresh
                LockLog.Event.UWB_ANTENNA_DISCONNECTED ->R.drawable.ic_history_red_warning_ui_refresh
                LockLog.Event.KEYPAD_DISABLED_INVALID_CODE -> R.drawable.ic_history_access_denied_ui_refresh
                LockLog.Event.LOW_BATTERY_INDICATED -> R.drawable.ic_history_low_battery_ui_refresh
                LockLog.Event.CRITICAL_BATTERY_STATE -> R.drawable.ic_history_critically_low_battery_ui_refresh
                LockLog.Event.LOCK_JAMMED -> R.drawable.ic_history_yellow_warning_ui_refresh
                LockLog.Event.BATTERIES_REPLACED -> R.drawable.ic_history_battery_replaced_ui_refresh
                LockLog.Event.RESET_SOURCE -> R.drawable.ic_history_event_info_refreshed
                LockLog.Event.RESERVED_FOR_FUTURE -> R.drawable.ic_history_event_info_refreshed
                LockLog.Event.RESERVED_FOR_POWERUP -> R.drawable.ic_history_event_info_refreshed
                LockLog.Event.BT_FW_DOWNLOAD_FAILED -> R.drawable.ic_history_gray_warning_ui_refresh
                LockLog.Event.WIFI_FW_DOWNLOAD_FAILED -> R.drawable.ic_history_gray_warning_ui_refresh
                LockLog.Event.ACTIVITY_ALARM_TRIGGERED -> R.drawable.ic_history_event_info_refreshed
                LockLog.Event.MOTOR_JAMMED_ON_FAIL -> R.drawable.ic_history_red_warning_ui_refresh
                LockLog.Event.MOTOR_JAMMED_OFF_FAIL -> R.drawable.ic_history_red_warning_ui_refresh
                LockLog.Event.MOTOR_JAMMED_RETRIES_EXCEEDED ->R.drawable.ic_history_red_warning_ui_refresh
                LockLog.Event.WIFI_POWER_POLICY_UPDATED -> R.drawable.ic_history_event_info_refreshed
                LockLog.Event.WIFI_AP_CONNECT -> R.drawable.ic_history_gray_warning_ui_refresh
                LockLog.Event.WIFI_HOST_CONNECT -> R.drawable.ic_history_gray_warning_ui_refresh
                LockLog.Event.WIFI_HOST_CONNECT_ERROR -> R.drawable.ic_history_event_info_refreshed
                LockLog.Event.WIFI_AP_DISCONNECT -> R.drawable.ic_history_gray_warning_ui_refresh
                LockLog.Event.WIFI_HOST_DISCONNECT -> R.drawable.ic_history_gray_warning_ui_refresh
                LockLog.Event.WDOG_CHECKING_FAIL ->R.drawable.ic_history_event_info_refreshed
                LockLog.Event.FDR_FAILED -> R.drawable.ic_history_gray_warning_ui_refresh
                LockLog.Event.WIFI_ENTER_ROAMING -> R.drawable.ic_history_event_info_refreshed
                LockLog.Event.WIFI_EXIT_ROAMING -> R.drawable.ic_history_event_info_refreshed
                LockLog.Event.HALL_SENSOR_COMM_ERROR -> R.drawable.ic_history_gray_warning_ui_refresh
                LockLog.Event.THREAD_DISCONNECTED -> R.drawable.ic_history_event_info_refreshed
                LockLog.Event.THREAD_CONNECTED -> R.drawable.ic_history_event_info_refreshed
                LockLog.Event.FORCED_ENTRY_ALARM_SILENCED -> R.drawable.ic_history_gray_warning_ui_refresh
                LockLog.Event.ALL_LOGS_CLEARED -> R.drawable.ic_history_event_info_refreshed
                LockLog.Event.LOCK_LOST_ACCURATE_TIME -> R.drawable.ic_history_event_info_refreshed
                LockLog.Event.ADMIN_PRIVILEGE_ADDED -> R.drawable.ic_history_gray_warning_ui_refresh
                LockLog.Event.ADMIN_PRIVILEGE_DELETED -> R.drawable.ic_history_gray_warning_ui_refresh
                LockLog.Event.USER_DB_FAILURE -> R.drawable.ic_history_gray_warning_ui_refresh
                else -> R.drawable.ic_history_gray_warning_ui_refresh
            }

            return eventTypeImageResourceId
        }

        /**
         * The same white colour value for every entry.
         */
        private fun eventTypeImageTint(): Int {
            return Color.WHITE
        }

        private fun descriptionImageResourceId(): Int {
            return R.drawable.ic_baseline_home_24
        }

        private fun descriptionImageTint(): Int {
            return Color.YELLOW
        }

        private fun descriptionImageBackgroundColor(): Int {
            return Color.WHITE
        }

        // Cases are LockLog.Event ordinals.
        private fun eventTypeImageBackgroundColor(historyLogEntry: HistoryLogEntry): Int {
            // The red list equals the locked() list except that 24 is added and 74 is absent. The
            // green list equals the unlocked() list without 75. Ordinals 10 and 19 are yellow, and
            // every other event is gray.
            return when (historyLogEntry.eventType.ordinal) {
                10, 19 -> Color.YELLOW
                0, 2, 4, 5, 7, 24, 35, 37, 39 -> Color.RED
                1, 3, 6, 8, 36, 38 -> Color.GREEN
                else -> Color.GRAY
            }
        }

        private fun userAvatarImageResource(): Int {
            return R.drawable.ic_history_user_avatar
        }
        private fun userAvatarTint(): Int {
            return Color.WHITE
        }

        private fun userAvatarBackgroundColor(): Int {
            return Color.GRAY
        }

        /**
         * Returns an empty string for every entry; the avatar's look comes only from the fixed
         * resource, tint and background helpers.
         */
        private fun userAvatarUri(): String {
            return ""
        }

        /**
         * Every item gets INFORMATION_VIEW.
         */
        private fun viewType(): ViewType {
            return ViewType.INFORMATION_VIEW
        }


    }

}
