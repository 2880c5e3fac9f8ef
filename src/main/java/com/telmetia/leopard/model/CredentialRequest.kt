package com.telmetia.leopard.model

import com.telmetia.leopard.model.accesscode.AccessCode
import com.google.gson.annotations.SerializedName
import org.threeten.bp.ZoneOffset

/**
 * Request body or data transfer object for creating a credential.
 *
 * The schedules are represented by simple daysOfWeek/startHour/.. -properties
 * which differs from how schedules are otherwise represented in the app.
 *
 * The mapping between the two representation happens at building the credential request.
 *
 */
data class CredentialRequest(
    @field:SerializedName("friendlyName")
    val name: String,
    @field:SerializedName("activationSecs")
    val activationSecs: Long,
    @field:SerializedName("expirationSecs")
    val expirationSecs: Long,
    @field:SerializedName("schedule1")
    val schedule1: ScheduleDto? = null,
    @field:SerializedName("schedule2")
    val schedule2: ScheduleDto? = null
) {
    data class ScheduleDto(
        val daysOfWeek: String,
        val startHour: Int,
        val startMinute: Int,
        val endHour: Int,
        val endMinute: Int
    )

    class Builder {
        private var name: String = ""
        private var activationSecs: Long = 0
        /**
         * Default is 2^32 - 1, the largest unsigned 32-bit value. It stays unless fromCredential
         * finds both dates.
         */
        private var expirationSecs: Long = 4294967295L

        private var schedule1: CredentialRequest.ScheduleDto? = null
        private var schedule2: CredentialRequest.ScheduleDto? = null

        fun build(): CredentialRequest {
            return CredentialRequest(name, activationSecs, expirationSecs, schedule1, schedule2)
        }

        /**
         * Initializes the builder with values from the [credential] given.
         * Activation and expiration are only taken when both start and end dates are set.
         */
        fun fromCredential(credential: Credential): Builder {
            name = credential.name

            // Both dates are required, so a half-set range is never sent. Otherwise the defaults
            // of 0 and 2^32 - 1 remain.
            if (credential.startDate != null && credential.endDate != null) {
                // The date-time is read as UTC, e.g. 1970-01-02T00:00 gives 86400.
                activationSecs = credential.startDate!!.toEpochSecond(ZoneOffset.UTC)
                expirationSecs = credential.endDate!!.toEpochSecond(ZoneOffset.UTC)
            }

            // Converts schedules stored in access code-properties to format used by the servers via intermediate DTO.
            credential.schedule1?.also { schedule1 = it.toDto() }
            // A null schedule on the credential leaves any value set earlier on this builder in
            // place; it is not cleared.
            credential.schedule2?.also { schedule2 = it.toDto() }

            return this
        }

        /** See [fromCredential] */
        fun schedule1(value: CredentialRequest.ScheduleDto?): Builder {
            schedule1 = value
            return this
        }

        /** See [fromCredential] */
        fun schedule2(value: CredentialRequest.ScheduleDto?): Builder {
            schedule2 = value
            return this
        }
    }
}

/**
 * Converts [AccessCode.Schedule] to the data transfer object used by the servers.
 */
fun AccessCode.Schedule.toDto(): CredentialRequest.ScheduleDto {
    // Any failure reading bytes is treated like missing data, giving days "00".
    val accessSpans: ByteArray? = try { bytes } catch (ignore: Throwable) { null }
    // Byte 4 is masked so a negative byte reads as 128..255 rather than sign-extending. Arrays
    // shorter than 5 give 0.
    val daysOfWeekValue = accessSpans?.let { if (it.size >= 5) it[4].toInt().and(0xFF) else 0 } ?: 0
    // This gives two uppercase hex digits, e.g. 5 -> "05", 0x7F -> "7F", 0xFF -> "FF".
    val daysOfWeek = "%02X".format(daysOfWeekValue)

    return CredentialRequest.ScheduleDto(
        daysOfWeek = daysOfWeek,
        startHour = startHour,
        startMinute = startMinute,
        endHour = endHour,
        endMinute = endMinute
    )
}
