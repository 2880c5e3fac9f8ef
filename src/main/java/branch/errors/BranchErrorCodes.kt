package branch.errors

import branch.api.BranchErrorCode
import io.branch.referral.BranchError

// Maps Branch's numeric error codes to BranchErrorCode.
internal fun BranchError.toBranchErrorCode(errorCode: Int): BranchErrorCode =
    when (errorCode) {
        -113 -> BranchErrorCode.ERR_NO_CONNECTIVITY
        -112 -> BranchErrorCode.ERR_UNABLE_TO_REACH_SERVERS
        -111 -> BranchErrorCode.ERR_REQ_TIMED_OUT
        -118 -> BranchErrorCode.ERR_SESSION_ALREADY_INITIALIZED
        else -> BranchErrorCode.ERR_UNKNOWN
    }
