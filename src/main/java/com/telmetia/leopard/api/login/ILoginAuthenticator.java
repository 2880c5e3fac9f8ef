/*
 * Declares the contract for an account authenticator: checking login state, logging out locally or
 * globally, deleting the account, changing or recovering a password and renaming the account.
 * Results come back through small success and failure callback interfaces, except for
 * checkUserLoggedInRx, which reports through a Completable. Where a step needs a verification
 * code, the callback receives a handler object, and the caller invokes it with the code to
 * continue.
 */
package com.telmetia.leopard.api.login;

import com.telmetia.leopard.utilities.ThirdPartyIntegrationUtils;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;

import io.reactivex.Completable;

import java.io.Serializable;
import java.util.List;

public interface ILoginAuthenticator
{

    interface ForgotPasswordCallback
    {
        /**
         * The caller passes the received code and the new password to the given handler to finish
         * the reset.
         */
        void onForgotPasswordMFAConfirmation(String verificationDestination, String result, ForgotPasswordConfirmationHandler forgotPasswordConfirmationHandler);

        void onForgotPasswordSuccess();

        void onForgotPasswordFailed(AuthException exception);

    }

    /**
     * Unlike MFAConfirmationHandler, this handler is Serializable, so it can be stored through
     * Java serialization.
     */
    interface ForgotPasswordConfirmationHandler extends Serializable
    {

        void confirmMFA(String confirmationCode, String newPassword);
    }

    interface PasswordResetCallback
    {
        void onPasswordResetSuccess();

        void onPasswordResetFailed(Exception exception);
    }

    interface LoggedInAutheticatorCallback
    {

        void onLoginConfirmMFA(
                String verificationDestination,
                String result,
                MFAConfirmationHandler mfaConfirmationHandler);

        void onLoginSuccess();


        void onLoginFailed(Exception exception);
    }

    interface LoginAuthenticatorCallback
    {
        void onLoginSuccess();

        void onLoginFailed(Exception exception);
    }

    interface LogoutAuthenticatorCallback
    {
        void onLogoutSuccess();

        void onLogoutFailed(Exception cognitoNotAuthorizedException);
    }

    interface DeleteAccountCallback
    {
        void onDeleteSuccess();

        void onDeleteFailed(Exception cognitoNotAuthorizedException);
    }

    interface MFAConfirmationHandler
    {

        void confirmMFA(String confirmationCode);

    }

    enum LoginProvider
    {
        SCHLAGE
    }

    void checkUserLoggedIn(LoginAuthenticatorCallback loginAuthenticatorCallback);

    Completable checkUserLoggedInRx();

    void logoutUser(LogoutAuthenticatorCallback logoutAuthenticatorCallback);

    void deleteLoggedInAccount(DeleteAccountCallback deleteAccountCallback);

    /**
     * Declared to throw AuthException directly as well as report through resetCallback, so callers
     * must handle both paths.
     */
    void changePassword(String currentPassword, final String proposedPassword, boolean shouldGlobalSignOut, final PasswordResetCallback resetCallback, ThirdPartyIntegrationUtils.ClearThirdPartyIntegrations clearThirdPartyIntegrations) throws AuthException;

    void forgotPassword(String userID, final ForgotPasswordCallback forgotPwdCallback) throws AuthException;

    void globalLogoutUser(LogoutAuthenticatorCallback loginAuthenticatorCallback);

    void updateAccountName(String newName, final UpdateAccountCallback updateAccountCallback);

    /**
     * Unlike the other callbacks, success here receives a list of CognitoUserCodeDeliveryDetails.
     */
    interface UpdateAccountCallback {
        void onUpdateSuccess(List<CognitoUserCodeDeliveryDetails> parameters);

        void onUpdateFailed(Exception exception);
    }
}
