/*
 * Stand-in for the Branch SDK's BranchError (io.branch.sdk.android:library, not served here):
 * a message and a numeric code. Only the members the app calls.
 */
package io.branch.referral;

public class BranchError {
    /** The code the app reads as "no connectivity". */
    public static final int ERR_BRANCH_NO_CONNECTIVITY = -113;

    private final String message;
    private final int errorCode;

    public BranchError(String message, int errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
