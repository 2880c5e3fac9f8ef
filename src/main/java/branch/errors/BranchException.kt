/*
 * Throwable carrying a message and a BranchErrorCode; toString renders both in one line.
 */
package branch.errors

import branch.api.BranchErrorCode

class BranchException(
    message: String,
    val errorCode: BranchErrorCode,
) : Throwable(message) {

    override fun toString(): String {
        return "message:${message}, errorCode:${errorCode}"
    }
}
