package com.telmetia.leopard.utilities

import com.telmetia.leopard.model.accesscode.AccessCode

/**
 * The regex must match the whole input and needs at least one zero, so an empty string returns
 * false.
 */
fun containsOnlyZeros(input: String): Boolean = "0+".toRegex().matches(input)

@Throws(NoSuchMethodException::class)
fun AccessCode.isMatterModeAccessCode(): Boolean {
    if (uuid.isEmpty()) return false

    val cleanedUuid = uuid.replace("-", "")

    // A uuid made only of zeros is not a Matter mode access code
    if (containsOnlyZeros(cleanedUuid)) return false

    // Matter mode access codes have a uuid whose first 24 hex digits are all zero
    if (cleanedUuid.length < 24) return false
    val prefix = cleanedUuid.substring(0, 24)
    // Non-hex characters give null and so false. A nonzero 24-digit prefix that overflows Long
    // also gives null, so only an all-zero prefix matches.
    return prefix.toLongOrNull(16) == 0L
}

fun AccessCode.updateNameIfMatterMode(matterAccessCodeCount: Int): Int {
    var count = matterAccessCodeCount
    if (isMatterModeAccessCode()) {
        // A count of 3 gives "MatterAccessCodes-00003". The counter advances only for Matter mode
        // codes, and the next count is returned.
        val newName = "MatterAccessCodes-0000$count"
        count++
        name = newName
    }
    return count
}
