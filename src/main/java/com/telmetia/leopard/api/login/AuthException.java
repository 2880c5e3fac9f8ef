/*
 * Carries a numeric error code and a display message for a failed sign-in operation, as a
 * LoginException subtype. The nested AuthErrorCodes groups its codes by thousands: 1000s for the
 * AWS_ codes, 2000s for GOOGLE_, 3000s for FB_ and 4000s for TWITTER_. Each group's generic code
 * ends in 000.
 */
package com.telmetia.leopard.api.login;

import javax.security.auth.login.LoginException;

public class AuthException extends LoginException {
    private final String mExceptionMessage;
    private final int mErrorCode;

    /**
     * The superclass is built with its no-argument constructor, so the message lives only in
     * mExceptionMessage, and both getMessage and toString read it from there.
     */
    public AuthException(int errorCode, String errorMessage) {
        mExceptionMessage = errorMessage;
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getMessage() {
        return mExceptionMessage;
    }

    /**
     * Returns only the message, without the class-name prefix that Throwable's default toString
     * adds; a null message gives null.
     */
    @Override
    public String toString() {
        return mExceptionMessage;
    }

    public static class AuthErrorCodes {
        private AuthErrorCodes() {
        }

        /**
         * Codes 1001 to 1015 each pair with exactly one exception class in
         * CognitoExceptionMapping's table, and 1000 is the fallback when no class matches.
         */
        public static final int AWS_INTERNAL_SERVER_ERROR = 1001;
        public static final int AWS_RESOURCE_NOT_FOUND_ERROR = 1002;
        public static final int AWS_USER_NOT_FOUND_ERROR = 1003;
        public static final int AWS_TOO_MANY_REQUESTS_ERROR = 1004;
        public static final int AWS_LIMIT_EXCEEDED_ERROR = 1005;
        public static final int AWS_ATTEMPTS_ERROR = 1006;
        public static final int AWS_USER_NOT_CONFIRMED_ERROR = 1007;
        public static final int AWS_CODE_MISMATCH_ERROR = 1008;
        public static final int AWS_INVALID_PARAMETER_EXCEPTION = 1009;
        public static final int AWS_INVALID_PASSWORD_ERROR = 1010;
        public static final int AWS_NOT_AUTHORIZED_ERROR = 1011;
        public static final int AWS_PASSWORD_RESET_REQUIRED_ERROR = 1012;
        public static final int AWS_USER_EXISTS_ERROR = 1013;
        public static final int AWS_CLIENT_EXCEPTION_ERROR = 1014;
        public static final int AWS_EXPIRED_CODE_EXCEPTION = 1015;
        public static final int AWS_GENERIC_ERROR = 1000;

        public static final int GOOGLE_GENERIC_ERROR = 2000;
        public static final int GOOGLE_IO_EXCEPTION = 2001;
        public static final int GOOGLE_AUTH_EXCEPTION = 2002;

        public static final int FB_GENERIC_ERROR = 3000;
        public static final int FB_INVALID_LOGIN_RESULT = 3001;
        public static final int FB_USER_CANCELLED = 3002;
        public static final int FB_LOGIN_FAILED = 3003;

        public static final int TWITTER_GENERIC_ERROR = 4000;
        public static final int TWITTER_LOGIN_FAILED = 4001;
    }
}
