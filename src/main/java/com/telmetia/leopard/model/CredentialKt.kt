/*
 * Converts between Credential and AccessCode by copying the uuid, name, code, length, blocked
 * flag, both schedules and the date range. The conversion to AccessCode turns a null blocked flag
 * into false, and the conversion to Credential turns a null name or code into an empty string and
 * marks the type as an access code.
 */
@file:JvmName("CredentialKt")

package com.telmetia.leopard.model

import com.telmetia.leopard.model.accesscode.AccessCode

fun Credential.toAccessCode(): AccessCode {
    val newAccessCode = AccessCode()
    newAccessCode
            .setUuid(uuid)
            .setName(name)
            .setAccessCode(accessCode)
            .setAccessCodeLength(accessCodeLength)
            .setAsBlocked(isBlocked ?: false)
            .setSchedule1(schedule1)
            .setSchedule2(schedule2)
            .setStartDate(startDate)
            .setEndDate(endDate)
    return newAccessCode
}

fun AccessCode.toCredential(): Credential {
    val newAccessCode = Credential()
    newAccessCode.uuid = uuid
    newAccessCode.name = name.orEmpty()
    newAccessCode.accessCode = accessCode.orEmpty()
    newAccessCode.accessCodeLength = accessCodeLength
    newAccessCode.isBlocked = isBlocked
    newAccessCode.schedule1 = schedule1
    newAccessCode.schedule2 = schedule2
    newAccessCode.startDate = startDate
    newAccessCode.endDate = endDate
    // Stores the enum's ordinal, so reordering CredentialType would change the stored value.
    newAccessCode.credentialType = Credential.CredentialType.ACCESS_CODE.ordinal
    newAccessCode.accessCodeLength = accessCodeLength

    return newAccessCode
}
