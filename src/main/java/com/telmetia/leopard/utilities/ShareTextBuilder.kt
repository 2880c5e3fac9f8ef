/*
 * Assembles the text shared for an access code from a header, a schedule section, unlock
 * instructions containing the code, and lock instructions. The logo and inside-instruction wording
 * are chosen by senseDevice's type checks. The schedule section comes either from activation and
 * expiration dates or from ScheduleTextBuilder's per-day text. getShareText joins these parts in a
 * fixed order.
 */
package com.telmetia.leopard.utilities

import android.content.Context
import android.text.format.DateFormat
import com.telmetia.leopard.R
import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.utilities.sense_device_utilities.isEncodeLeverFamilyLock
import com.telmetia.leopard.utilities.sense_device_utilities.isSenseLock
import com.telmetia.leopard.utilities.sense_device_utilities.isWKDLock
import com.telmetia.leopard.utilities.sense_device_utilities.isWaltonLock
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class ShareTextBuilder(
    private val applicationContext: Context,
    private val senseDevice: SenseDevice,
    private val scheduleTextBuilder: ScheduleTextBuilder
) {

    /**
     * The lambda reads the 24-hour preference from the context it is given. With 24-hour time off,
     * the pattern becomes "MMM dd, yyyy <at text> hh:mm a", and the same pattern is applied to
     * both dates.
     */
    fun getActivationAndExpirationShareText(startDate: LocalDateTime, endDate: LocalDateTime): Text = Text { context ->
        val firstPartString = if (DateFormat.is24HourFormat(context)) {
            "HH:mm"
        } else {
            "hh:mm a"
        }
        context.getString(
            R.string.access_code_share_activation_expiration_date,
            startDate.format(DateTimeFormatter.ofPattern("MMM dd, yyyy ${context.getString(R.string.at_string_text)} $firstPartString")),
            endDate.format(DateTimeFormatter.ofPattern("MMM dd, yyyy ${context.getString(R.string.at_string_text)} $firstPartString")))
    }

    /**
     * Encode lever family locks are told to press the lock button; all other devices get the
     * thumbturn text.
     */
    fun getLockInstructionOnTheInsideString() = if (senseDevice.isEncodeLeverFamilyLock()) {
        applicationContext.getString(R.string.press_the_lock_button)
    } else {
        applicationContext.getString(R.string.thumbturn)
    }

    /**
     * Checks run in the order sense, WKD, Walton, so a device matching more than one check takes
     * the first; any other device gets the generic key text.
     */
    fun getLockLogoString() = when {
        senseDevice.isSenseLock() -> {
            applicationContext.getString(R.string.access_code_share_lock_sense_logo)
        }
        senseDevice.isWKDLock() -> {
            applicationContext.getString(R.string.wkd_lock_key)
        }
        senseDevice.isWaltonLock() -> {
            applicationContext.getString(R.string.walton_lock_key)
        }
        else -> {
            applicationContext.getString(R.string.generic_lock_key)
        }
    }

    fun getLockString() = applicationContext.getString(
        R.string.access_code_share_lock,
        getLockLogoString(), getLockInstructionOnTheInsideString())

    /**
     * Uses the same check order as getLockLogoString but selects the unlock strings, falling back
     * to the denali logo text.
     */
    fun getLogoString() = when {
        senseDevice.isSenseLock() -> {
                applicationContext.getString(R.string.access_code_share_unlock_sense_logo)
            }
            senseDevice.isWKDLock() -> {
                applicationContext.getString(R.string.access_code_share_unlock_wkd_lock)
            }
            senseDevice.isWaltonLock() -> {
                applicationContext.getString(R.string.access_code_share_unlock_walton_logo)
            }
            else -> {
                applicationContext.getString(R.string.access_code_share_unlock_denali_logo)
            }
    }

    /**
     * The activation and expiration line is used only when both dates are non-null. If either date
     * is null, the text is built from the two schedules instead.
     */
    fun getScheduleString(
        startDate: LocalDateTime?,
        endDate: LocalDateTime?,
        schedule1: RxOptional<AccessCode.Schedule>,
        schedule2: RxOptional<AccessCode.Schedule>
    ) : String = if (startDate != null && endDate != null) {
        "${getActivationAndExpirationShareText(startDate, endDate).getText(applicationContext)}\n"
    } else {
        scheduleTextBuilder.getScheduleShareText(schedule1, schedule2)
    }

    /**
     * Order: header, blank line, schedule heading, schedule section, unlock instructions with the
     * code, blank line, lock instructions.
     */
    fun getShareText(
        code: String,
        startDate: LocalDateTime?,
        endDate: LocalDateTime?,
        schedule1: RxOptional<AccessCode.Schedule>,
        schedule2: RxOptional<AccessCode.Schedule>
    ): String {
        var shareText = applicationContext.getString(R.string.access_code_share_text)
        shareText += "\n\n${applicationContext.getString(R.string.access_code_share_schedule)}"
        shareText += "\n${getScheduleString(startDate, endDate, schedule1, schedule2)}"
        shareText += "\n${getUnLockString(code)}"
        shareText += "\n\n${getLockString()}"
        return shareText
    }

    /**
     * Places the code between the logo text and the inside unlock instruction in the
     * access_code_share_unlock format.
     */
    fun getUnLockString(code: String) = applicationContext.getString(
        R.string.access_code_share_unlock,
        getLogoString(), code, getUnlockInstructionOnTheInsideString())

    fun getUnlockInstructionOnTheInsideString() = if (senseDevice.isEncodeLeverFamilyLock()) {
        applicationContext.getString(R.string.press_the_unlock_button)
    } else {
        applicationContext.getString(R.string.thumbturn)
    }
}
