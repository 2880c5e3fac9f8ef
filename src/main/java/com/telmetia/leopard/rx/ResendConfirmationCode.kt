/*
 * Wraps the authentication service's resend-confirmation-code call so that its results arrive on
 * the Android main thread. Any error is first reported to analytics and then passed on unchanged
 * to the subscriber.
 */
package com.telmetia.leopard.rx

import android.app.Activity
import android.os.Bundle

import app.reflect.AuthErrorCodeGetter
import app.reflect.CognitoExceptionMappingBridge

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.api.login.AuthenticationService
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * An Rx-compatible wrapper for resending a Cognito confirmation code.
 * Errors are reported to analytics.
 */

class ResendConfirmationCode {

    /**
     * The activity supplies both the service instance and the string resources for the analytics
     * category and action, and destination is passed straight to the service.
     */
    operator fun invoke(activity: Activity, destination: String): Observable<CognitoUserCodeDeliveryDetails> {
        return AuthenticationService.getInstance(activity).resendConfirmationCode(destination)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { exception ->
                MainApp.getAnalyticsInstance()
                    .trackAppError(
                        activity.getString(R.string.category_schlage_account_management),
                        activity.getString(R.string.action_resend_confirmation_code),
                        0L,
                        { params: Bundle? ->
                            val authException = CognitoExceptionMappingBridge.parseAuthException(activity, "Signup", exception)
                            // Fills the analytics Bundle with properties built from the parsed
                            // auth exception and its error code; params is asserted non-null, so a
                            // null Bundle throws here.
                            MainApp.getAnalyticsInstance().getErrorProperties(
                                params!!, "attachNoDismissalListeners",
                                authException,
                                AuthErrorCodeGetter.getAuthErrorCode(authException),
                                null
                            )
                        },
                        null
                    )
            }
    }
}
