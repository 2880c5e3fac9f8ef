/*
 * Error categories that numeric BranchError codes are translated into; unrecognised codes become
 * ERR_UNKNOWN.
 */
package branch.api

enum class BranchErrorCode {

    ERR_NO_CONNECTIVITY,
    ERR_REQ_TIMED_OUT,
    ERR_UNABLE_TO_REACH_SERVERS,
    ERR_SESSION_ALREADY_INITIALIZED,
    ERR_UNKNOWN,
}
