/*
 * Turns exceptions thrown by Cognito calls into AuthException values that carry an app error code
 * and a localized message. A static table maps exception classes to codes. On a hit, parse fetches
 * a string resource named after the thrown exception's exact runtime class. Unknown exceptions
 * fall back to the generic AWS code with a general failure message. The CONTEXT_ strings are
 * labels that can be passed as parse's context_name, which appears only in the error log.
 */
package com.telmetia.leopard.api.login;

import android.content.Context;

import app.reflect.StringIdResolver;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.login.AuthException.AuthErrorCodes;
import com.amazonaws.AmazonClientException;
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException;
import com.amazonaws.services.cognitoidentityprovider.model.ExpiredCodeException;
import com.amazonaws.services.cognitoidentityprovider.model.InternalErrorException;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidParameterException;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException;
import com.amazonaws.services.cognitoidentityprovider.model.LimitExceededException;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.PasswordResetRequiredException;
import com.amazonaws.services.cognitoidentityprovider.model.ResourceNotFoundException;
import com.amazonaws.services.cognitoidentityprovider.model.TooManyFailedAttemptsException;
import com.amazonaws.services.cognitoidentityprovider.model.TooManyRequestsException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException;

import java.util.HashMap;

import app.logging.core.Logger;

public final class CognitoExceptionMapping {

    // action contexts
    public static final String CONTEXT_SIGNUP = "Signup";
    public static final String CONTEXT_LOGIN = "Login";
    public static final String CONTEXT_FORGOT_PASSWD = "ForgotPassword";
    public static final String CONTEXT_CHANGE_PASSWD = "ChangePassword";
    public static final String CONTEXT_GENERIC = "UpdateAccount";
    public static final String CONTEXT_LOGOUT = "Logout";

    private CognitoExceptionMapping() {
    }

    /**
     * Keyed by exact class: lookups use getClass(), so a subclass of a listed exception does not
     * match its parent's entry. The table is filled once in the static initializer and only read
     * afterwards.
     */
    private final static HashMap<Class<? extends Throwable>, Integer> exceptionToAuthErrorCode;

    static {
        exceptionToAuthErrorCode = new HashMap<>();
        //Generic Scenarios
        exceptionToAuthErrorCode.put(InternalErrorException.class, AuthErrorCodes.AWS_INTERNAL_SERVER_ERROR);
        exceptionToAuthErrorCode.put(ResourceNotFoundException.class, AuthErrorCodes.AWS_RESOURCE_NOT_FOUND_ERROR);
        exceptionToAuthErrorCode.put(UserNotFoundException.class, AuthErrorCodes.AWS_USER_NOT_FOUND_ERROR);
        exceptionToAuthErrorCode.put(TooManyRequestsException.class, AuthErrorCodes.AWS_TOO_MANY_REQUESTS_ERROR);
        exceptionToAuthErrorCode.put(LimitExceededException.class, AuthErrorCodes.AWS_LIMIT_EXCEEDED_ERROR);
        exceptionToAuthErrorCode.put(TooManyFailedAttemptsException.class, AuthErrorCodes.AWS_ATTEMPTS_ERROR);
        exceptionToAuthErrorCode.put(UserNotConfirmedException.class, AuthErrorCodes.AWS_USER_NOT_CONFIRMED_ERROR);
        //Code related
        exceptionToAuthErrorCode.put(CodeMismatchException.class, AuthErrorCodes.AWS_CODE_MISMATCH_ERROR);
        //Arguments
        exceptionToAuthErrorCode.put(InvalidParameterException.class, AuthErrorCodes.AWS_INVALID_PARAMETER_EXCEPTION);
        exceptionToAuthErrorCode.put(InvalidPasswordException.class, AuthErrorCodes.AWS_INVALID_PASSWORD_ERROR);
        //Forgot Password
        exceptionToAuthErrorCode.put(NotAuthorizedException.class, AuthErrorCodes.AWS_NOT_AUTHORIZED_ERROR);
        exceptionToAuthErrorCode.put(PasswordResetRequiredException.class, AuthErrorCodes.AWS_PASSWORD_RESET_REQUIRED_ERROR);
        //Signup
        exceptionToAuthErrorCode.put(UsernameExistsException.class, AuthErrorCodes.AWS_USER_EXISTS_ERROR);
        // AmazonClientException matches only when the thrown object is exactly that class, not one
        // of its subclasses.
        exceptionToAuthErrorCode.put(AmazonClientException.class, AuthErrorCodes.AWS_CLIENT_EXCEPTION_ERROR);
        exceptionToAuthErrorCode.put(ExpiredCodeException.class, AuthErrorCodes.AWS_EXPIRED_CODE_EXCEPTION);
    }

    /**
     * Uses the simple class name as the resource key; for a CodeMismatchException it asks
     * StringIdResolver for "CodeMismatchException". A failed lookup, signalled by id 0, yields an
     * empty message rather than an exception.
     */
    private static String getCorrespondingCognitoErrorMessage(Context context, Throwable awsException) {
        String exceptionName = awsException.getClass().getSimpleName();
        int resId = StringIdResolver.getStringId(context, exceptionName);
        return resId == 0 ? "" : context.getString(resId); // Resource ID of 0 means that the string was not found
    }

    /**
     * Returns the AuthException rather than throwing it, so the caller decides what to do with it.
     * For example, a CodeMismatchException gives code 1008 with its looked-up text, while an
     * IllegalStateException gives 1000 with alert_message_failed_action.
     */
    public static AuthException parse(Context context, String context_name, Throwable awsException) throws Throwable {

        // Logs the raw exception before mapping, so the original detail survives even when the
        // user-facing message ends up empty.
        Logger.e("AWS ERROR while [" + context_name + "]" + "\nActual Exception: [" + awsException + "]");

        if (exceptionToAuthErrorCode.containsKey(awsException.getClass())) {
            return new AuthException(exceptionToAuthErrorCode.get(awsException.getClass()), getCorrespondingCognitoErrorMessage(context, awsException));
        }
        // A mapped class with no matching resource still keeps its specific code; only unmapped
        // classes reach this generic code and message.
        return new AuthException(AuthException.AuthErrorCodes.AWS_GENERIC_ERROR, context.getString(R.string.alert_message_failed_action));
    }

}
