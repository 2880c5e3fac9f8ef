/*
 * Converts a BranchError into BranchException, keeping its message and mapping its numeric code.
 */
package branch.errors

import io.branch.referral.BranchError

internal fun BranchError.toBranchException(): BranchException {
    return BranchException(
        message = message,
        errorCode = toBranchErrorCode(errorCode)
    )
}
