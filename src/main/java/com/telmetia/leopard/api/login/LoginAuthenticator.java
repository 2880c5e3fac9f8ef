/*
 * Signs users in and out of an Amazon Cognito user pool and keeps the app's stored account in step
 * with the pool session. One shared instance holds the pool, built once in the private
 * constructor. getInstance also replaces a static AuthenticationService whenever it is given an
 * Activity, and checkUserLoggedIn cannot succeed until that has happened. A login first obtains
 * session tokens, then fetches the user's attributes, then writes tokens, name and email into the
 * shared account and settings; the session-check path then also confirms the user exists in the
 * backend user API and registers them there on a 404. Password change, account deletion and name
 * update are built by chaining these steps with global or local logout.
 */
package com.telmetia.leopard.api.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.reflect.CognitoConfigProvider;
import app.reflect.CognitoExceptionMappingBridge;
import app.reflect.CognitoPoolRegionProvider;
import app.reflect.CognitoUserPoolFactoryBridge;
import app.reflect.CognitoUserPoolIdProvider;
import app.reflect.AuthExceptionFactoryBridge;
import app.reflect.EmailGetter;
import app.reflect.EncryptedSettingsBridge;
import app.reflect.RegionCreator;
import app.reflect.RegionFactoryCreator;
import app.reflect.AccountClearBridge;
import app.reflect.AccountCredentialsBridge;
import app.reflect.AccountNameBridge;
import app.reflect.AccountNameReader;
import app.reflect.AccountValuesBridge;
import app.reflect.AccountProvider;
import app.reflect.AccountSetter;
import app.reflect.AccountFieldsBridge;
import app.reflect.SessionContinuationBridge;
import app.reflect.UserPoolCurrentUserIdBridge;
import app.reflect.UserPoolSignOutBridge;

import com.telmetia.leopard.BuildConfig;
import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.api.generic.ApiCallback;
import com.telmetia.leopard.api.notification.service.NotificationApiService;
import com.telmetia.leopard.api.user.service.UserApiService;
import com.telmetia.leopard.config.Cognito;
import com.telmetia.leopard.crypto.config.AppConfigDecryptor;
import com.telmetia.leopard.crypto.config.CognitoUserPoolFactory;
import com.telmetia.leopard.crypto.config.UserPoolHolder;
import com.telmetia.leopard.model.user.User;
import com.telmetia.leopard.rx.cognito.models.continuations.SessionContinuation;
import com.telmetia.leopard.utilities.NotificationUtility;
import com.telmetia.leopard.utilities.ThirdPartyIntegrationUtils;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.CognitoIdentityProviderContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.UpdateAttributesHandler;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import app.logging.core.Logger;

import retrofit2.HttpException;

/**
 * Process-wide singleton; the Cognito user pool lives in the instance, while the
 * AuthenticationService is static and is shared with whichever caller last passed an Activity.
 */
public class LoginAuthenticator implements ILoginAuthenticator {
    private static final String ATTRIBUTE_NAME = "name";
    private static final String ATTRIBUTE_EMAIL = "email";
    /**
     * Logged each time the backend existence check passes: from the cached settings flag, after a
     * fresh lookup, or after a successful registration.
     */
    public static final String USER_VERIFIED_ON_THIN_CLOUD = "User account verified to exist in thin cloud";
    public static final String LOG_OUT_MESSAGE = "logout";

    /**
     * Delay in milliseconds (5000, i.e. 5 s) between a successful global logout and the automatic
     * sign-in with the new password in attemptLoginAfterPasswordChangeAndLogout.
     */
    private static final int COGNITO_RE_LOGIN_DELAY = 5000;
    /**
     * Null until getInstance is called with an Activity, then overwritten on every such call, so
     * it tracks the most recent Activity rather than the singleton; checkUserLoggedIn and
     * logoutUser test it for null before use.
     */
    private static AuthenticationService sAuthenticationService;
    /**
     * Created lazily by getInstance, or replaced outright through setInstance.
     */
    private static LoginAuthenticator sLoginAuthenticator;
    private final Context mContext;
    /**
     * The only route to the user pool; every method reads the current or named user through it, so
     * a sign-out on the pool is seen by all later calls.
     */
    private UserPoolHolder mUserPoolHolder;

    /**
     * The region and pool id come from the environment's Cognito config, while the client id and
     * client secret come from AppConfigDecryptor keyed by the environment name.
     */
    private LoginAuthenticator(Context context)
    {
        // Only the application context is kept, so the long-lived singleton never holds an
        // Activity.
        mContext = context.getApplicationContext();
        Cognito cognitoConfig = CognitoConfigProvider.getCognito(BuildConfig.CONFIG.getEnvironment().
                getApplicationIdentifierContainer());
        AppConfigDecryptor decryptor = new AppConfigDecryptor(BuildConfig.CONFIG.getEnvironment().
                getEnvironmentName());
        CognitoUserPoolFactory cognitoUserPoolFactory = CognitoUserPoolFactoryBridge.createUserPoolFactory();
        // Arguments are passed as context, client secret, region, pool id and then client id;
        // changing the factory's parameter order means changing this call to match.
        CognitoUserPool cognitoUserPool = cognitoUserPoolFactory.createCognitoUserPool(mContext,
                decryptor.getClientSecret(),
                RegionCreator.createRegion(
                        RegionFactoryCreator.createRegionFactory(),
                        CognitoPoolRegionProvider.getCognitoPoolRegion(cognitoConfig)),
                CognitoUserPoolIdProvider.getCognitoUserPoolId(cognitoConfig),
                decryptor.getClientId());
        mUserPoolHolder = new UserPoolHolder(cognitoUserPool);
    }

    /**
     * Swaps the singleton without synchronization and leaves sAuthenticationService as it is;
     * passing null makes the next getInstance build a fresh pool.
     */
    public static void setInstance(LoginAuthenticator instance)
    {
        sLoginAuthenticator = instance;
    }

    /**
     * Synchronized so that two first callers cannot each build a user pool and overwrite one
     * another.
     */
    public static synchronized LoginAuthenticator getInstance(Context context)
    {
        if(sLoginAuthenticator == null)
        {
            sLoginAuthenticator = new LoginAuthenticator(context.getApplicationContext());
        }

        // Only an Activity context refreshes the static service; application or service contexts
        // keep the previous one, which may still be null.
        if(context instanceof Activity)
        {
            sAuthenticationService = AuthenticationService.getInstance((Activity) context);
        }

        return sLoginAuthenticator;
    }

    /**
     * Used after a session check; both access and ID tokens are already in hand, and this call
     * adds the user attributes before the result is reported.
     */
    private void loginAndGetCognitoAttributes(final CognitoUser cognitoUser, final String cognitoTokenJWT,
                                              final String cognitoIdTokenJWT, final LoginAuthenticatorCallback callback)
    {
        cognitoUser.getDetailsInBackground(new GetDetailsHandler() {
            @Override
            public void onSuccess(CognitoUserDetails cognitoUserDetails)
            {
                // Successfully retrieved user details, save credentials in memory and return
                Map<String, String> attributes = cognitoUserDetails.getAttributes().getAttributes();
                // Order matters: the account is filled first, then saved to settings and to
                // encrypted settings, then the backend check is started, and only then is the
                // callback told. The check runs asynchronously, so onLoginSuccess does not wait
                // for it.
                AccountSetter.setAccount(AccountProvider.getAccount(),
                        cognitoTokenJWT, cognitoIdTokenJWT, attributes.get(ATTRIBUTE_NAME), attributes.get
                                (ATTRIBUTE_EMAIL));
                MainApp.getSettingsInstance().setSchlageAccount(AccountProvider.getAccount());
                EncryptedSettingsBridge.setEncryptedAccountInfo(AccountProvider.getAccount());
                verifyCognitoUserExistsInCloud();
                callback.onLoginSuccess();
            }

            @Override
            public void onFailure(Exception exception)
            {
                // User details failed to be retrieved, save only session tokens in memory.
                if(MainApp.getSettingsInstance().getSchlageAccount() != null)
                {
                    AccountCredentialsBridge.setAccountCredentials(MainApp.getSettingsInstance().
                            getSchlageAccount(), cognitoTokenJWT, cognitoIdTokenJWT);
                    EncryptedSettingsBridge.setEncryptedAccountInfo(AccountProvider.getAccount());
                    verifyCognitoUserExistsInCloud();
                    callback.onLoginSuccess();
                }
                else
                {
                    callback.onLoginFailed(exception);
                }
            }
        });
    }

    /**
     * Used by username and password sign-in. Unlike loginAndGetCognitoAttributes it carries only
     * the access token, writes no encrypted settings, and starts no backend existence check.
     */
    private void logBackInAndGetCognitoAttributes(final CognitoUser cognitoUser,
                                                  final String cognitoTokenJWT,
                                                  final ILoginAuthenticator.LoggedInAutheticatorCallback
                                                          callback)
    {
        cognitoUser.getDetailsInBackground(new GetDetailsHandler() {
            @Override
            public void onSuccess(CognitoUserDetails cognitoUserDetails)
            {
                // The account is filled through AccountFieldsBridge without an ID token, then
                // stored in settings before success is reported.
                Map<String, String> attributes = cognitoUserDetails.getAttributes().getAttributes();
                // Successfully retrieved user details, save credentials in memory and return
                AccountFieldsBridge.setAccountFields(AccountProvider.getAccount(),
                        cognitoTokenJWT, attributes.get(ATTRIBUTE_NAME), attributes.get(ATTRIBUTE_EMAIL));
                MainApp.getSettingsInstance().setSchlageAccount(AccountProvider.getAccount());
                callback.onLoginSuccess();
            }

            @Override
            public void onFailure(Exception exception)
            {
                // User details failed to be retrieved, save only session tokens in memory.
                AccountValuesBridge.setAccountValues(AccountProvider.getAccount(),
                        MainApp.getSettingsInstance().getSchlageAccount(), cognitoTokenJWT);
                if(exception instanceof NotAuthorizedException)
                {
                    cognitoUser.signOut();
                }
                callback.onLoginFailed(exception);
            }
        });
    }

    private void userIsAuthenticated(CognitoIdentityProviderContinuation<?> continuation, CognitoUser
            cognitoUser, LoginAuthenticatorCallback callback)
    {
        // Any continuation that is not a SessionContinuation throws ClassCastException here. Both
        // tokens are read from that same session object.
        SessionContinuation sessionContinuation = (SessionContinuation) continuation;
        loginAndGetCognitoAttributes(cognitoUser, SessionContinuationBridge.getCognitoSession
                (sessionContinuation).getAccessToken().getJWTToken(),
                SessionContinuationBridge.getCognitoSession(sessionContinuation).getIdToken().getJWTToken(),
                callback);
        // The cloud existence check starts from the details handler, once the account is stored.
    }

    /**
     * If the settings flag is already set, no network call is made. Otherwise the backend is asked
     * for the current user, the result is handled on the main thread, and the flag is set only on
     * success. Every error goes to handleUserAccountDesync, and the subscription is not kept.
     */
    private void verifyCognitoUserExistsInCloud()
    {
        if(MainApp.getSettingsInstance().isUserExistenceVerified())
        {
            Logger.i(USER_VERIFIED_ON_THIN_CLOUD);
        }
        else
        {
            UserApiService.getCurrentUserRx().observeOn(AndroidSchedulers.mainThread()).subscribe(user ->
            {
                Logger.i(USER_VERIFIED_ON_THIN_CLOUD);
                MainApp.getSettingsInstance().setUserExistenceVerified(true);
            }, this::handleUserAccountDesync);
        }
    }

    /**
     * A 404 means the backend has no record of this user, so the user is registered with the email
     * and name from the shared account, and the flag follows the outcome. Any other error clears
     * the flag so that the next login retries the check.
     */
    private void handleUserAccountDesync(Throwable throwable)
    {
        if(throwable instanceof HttpException &&
                ((HttpException)throwable).code() == 404)
        {
            UserApiService.add(EmailGetter.getEmail(AccountProvider.getAccount()),
                    AccountNameReader.readAccountName(AccountProvider.getAccount()),
                    new ApiCallback<User>()
            {
                @Override
                public void onFailure(Throwable throwable)
                {
                    MainApp.getSettingsInstance().setUserExistenceVerified(false);
                    Logger.e("User was not registered with the thin cloud. Will try again next time");
                }

                @Override
                public void onSuccess(User user)
                {
                    MainApp.getSettingsInstance().setUserExistenceVerified(true);
                    Logger.i(USER_VERIFIED_ON_THIN_CLOUD);
                }
            });
        }
        else
        {
            MainApp.getSettingsInstance().setUserExistenceVerified(false);
            // A 401 also signs the pool out locally through signoutCurrentCognitoUser; the stored
            // account is not cleared and no caller is told.
            if(throwable instanceof HttpException &&
                    ((HttpException) throwable).code() == 401)
            {
                signoutCurrentCognitoUser();
            }
            Logger.e("User was not registered with the thin cloud. Will try again next time: " + throwable.getMessage());
        }
    }

    /**
     * The SDK drives this flow through the handler. It asks for credentials in
     * getAuthenticationDetails and for an MFA code in getMFACode. Custom challenges are resumed
     * without an answer. On success the flow goes on to fetch details with the access token only.
     */
    private void loginSchlageUser(final String username, final String password,
                                  final LoggedInAutheticatorCallback callback)
    {
        final CognitoUser cognitoUser = mUserPoolHolder.getUserPool().getUser(username);
        cognitoUser.getSessionInBackground(new AuthenticationHandler()
        {
            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation,
                                                 String userID)
            {
                // The null third argument means no validation data is sent with the username and
                // password.
                AuthenticationDetails authenticationDetails = new AuthenticationDetails(username, password,
                        null);
                authenticationContinuation.setAuthenticationDetails(authenticationDetails);
                authenticationContinuation.continueTask();
            }

            @Override
            public void getMFACode(final MultiFactorAuthenticationContinuation
                                           multiFactorAuthenticationContinuation)
            {
                // The caller receives the delivery medium and destination, plus a handler that
                // resumes the SDK once the code is supplied. The final result then arrives at
                // onSuccess or onFailure of this handler.
                callback.onLoginConfirmMFA(
                        multiFactorAuthenticationContinuation.getParameters().getDeliveryMedium(),
                        multiFactorAuthenticationContinuation.getParameters().getDestination(),
                        code ->
                        {
                            multiFactorAuthenticationContinuation.setMfaCode(code);
                            multiFactorAuthenticationContinuation.continueTask();
                        });
            }

            @Override
            public void authenticationChallenge(ChallengeContinuation challengeContinuation)
            {
                challengeContinuation.continueTask();
            }

            @Override
            public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice device)
            {
                logBackInAndGetCognitoAttributes(cognitoUser, cognitoUserSession.getAccessToken()
                        .getJWTToken(), callback);
            }

            @Override
            public void onFailure(Exception exception)
            {
                // SDK errors are mapped with the "Login" context before the caller sees them.
                callback.onLoginFailed(CognitoExceptionMappingBridge.parseAuthException(mContext, "Login", exception));
            }
        });
    }

    @Override
    public void changePassword(final String oldPassword, final String newPassword, final boolean logoutAll,
                               final PasswordResetCallback callback,
                               ThirdPartyIntegrationUtils.ClearThirdPartyIntegrations thirdPartyCallBack)
    {
        final CognitoUser cognitoUser = mUserPoolHolder.getUserPool().getCurrentUser();
        // An empty user id means the pool has no user cached on this device; the call fails with
        // code 1000 and the service is never contacted.
        if(TextUtils.isEmpty(cognitoUser.getUserId()))
        {
            callback.onPasswordResetFailed(AuthExceptionFactoryBridge.
                    createAuthException(1000, "User was not " +
                            "authenticated from this device."));
        }
        else if(logoutAll)
        {
            // The notification unregistration is started without being awaited and whatever the
            // outcome of the password change.
            globalNotificationUnregistration();
            cognitoUser.changePasswordInBackground(oldPassword, newPassword, new GenericHandler()
            {
                @Override
                public void onSuccess()
                {
                    // After the change succeeds, a global sign-out follows. If it succeeds,
                    // third-party items are cleared and a sign-in with the new password is
                    // scheduled. If it fails, the password is already changed but the caller is
                    // told the reset failed, with a "Logout"-mapped error.
                    globalLogoutUser(new LogoutAuthenticatorCallback()
                    {
                        @Override
                        public void onLogoutSuccess()
                        {
                            thirdPartyCallBack.clearThirdPartyItems();
                            attemptLoginAfterPasswordChangeAndLogout(cognitoUser, newPassword, callback);
                        }

                        @Override
                        public void onLogoutFailed(Exception exception)
                        {
                            callback.onPasswordResetFailed(CognitoExceptionMappingBridge.parseAuthException(mContext, "Logout",
                                    exception));
                        }
                    });
                }

                @Override
                public void onFailure(Exception exception)
                {
                    callback.onPasswordResetFailed(CognitoExceptionMappingBridge.parseAuthException(mContext,
                            "ChangePassword", exception));
                }
            });
        }
        else
        {
            // Without logoutAll, existing sessions are left alone and success is reported as soon
            // as the change succeeds.
            cognitoUser.changePasswordInBackground(oldPassword, newPassword, new GenericHandler()
            {
                @Override
                public void onSuccess()
                {
                    callback.onPasswordResetSuccess();
                }

                @Override
                public void onFailure(Exception exception)
                {
                    callback.onPasswordResetFailed(CognitoExceptionMappingBridge.parseAuthException(mContext,
                            "ChangePassword", exception));
                }
            });
        }
    }

    private void attemptLoginAfterPasswordChangeAndLogout(final CognitoUser cognitoUser, final
                                                          String newPassword,
                                                          final PasswordResetCallback callback)
    {
        // The Runnable runs once, on the main looper, COGNITO_RE_LOGIN_DELAY after it is posted.
        // It uses the cached user id as the username for loginSchlageUser.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // log in once more with the new password after a delay
                loginSchlageUser(cognitoUser.getUserId(), newPassword, new
                        LoggedInAutheticatorCallback()
                        {
                            @Override
                            public void onLoginConfirmMFA(String codeDeliveryMethod, String sentToLocation,
                                                          MFAConfirmationHandler multiFactorAuthenticationHandler)
                            {
                                // An MFA request during this sign-in is never answered; the reset
                                // is reported as failed with an "Account not verified" error.
                                callback.onPasswordResetFailed(CognitoExceptionMappingBridge.parseAuthException(mContext,
                                        "Login", new Exception("Account not verified")));
                            }

                            @Override
                            public void onLoginFailed(Exception exception)
                            {
                                callback.onPasswordResetFailed(CognitoExceptionMappingBridge.parseAuthException(mContext,
                                        "Login", exception));
                            }

                            @Override
                            public void onLoginSuccess()
                            {
                                callback.onPasswordResetSuccess();
                                // Registration runs only after a successful sign-in, which covers
                                // the unregistration started in the logoutAll branch of
                                // changePassword.
                                NotificationUtility.initNotificationRegistration(mContext);
                            }
                        });
                handler.removeCallbacks(this);
            }
        }, COGNITO_RE_LOGIN_DELAY);
    }

    /**
     * A null callback returns at once, before anything is logged. AuthException instances pass
     * through unchanged, and any other Throwable is wrapped with code 1000 and its message.
     */
    private void handleInvalidAuth(Throwable throwable, LoginAuthenticatorCallback callback)
    {
        if(callback == null)
        {
            return;
        }
        Logger.e(throwable);

        if(throwable instanceof AuthException)
        {
            callback.onLoginFailed((AuthException) throwable);
        }
        else
        {
            callback.onLoginFailed(new AuthException(1000, throwable
                    .getMessage()));
        }
    }

    @Override
    public void checkUserLoggedIn(final LoginAuthenticatorCallback callback)
    {
        CognitoUser user = mUserPoolHolder.getUserPool().getCurrentUser();
        // With no current user, this fails through handleInvalidAuth, so a null callback hears
        // nothing.
        if(user == null)
        {
            handleInvalidAuth(new Throwable("User not logged in"), callback);
            return;
        }

        // Load the user's session and finish the login with it
        if(sAuthenticationService != null)
        {
            // The session result is observed on the main thread. Success continues into
            // userIsAuthenticated, which fetches details, stores the account and starts the
            // backend check. Errors are mapped with "Login" before they reach handleInvalidAuth.
            sAuthenticationService.getUserSession(user, mContext).observeOn(AndroidSchedulers
                    .mainThread()).subscribe(continuation -> userIsAuthenticated(continuation, user,
                    callback), throwable -> handleInvalidAuth(CognitoExceptionMappingBridge.parseAuthException(mContext, "Login",
                    throwable), callback));
        }
        else
        {
            // This is reached whenever getInstance has never been given an Activity.
            handleInvalidAuth(new Throwable("Authentication service not available"), callback);
        }
    }

    @Override
    public void deleteLoggedInAccount(final DeleteAccountCallback callback)
    {
        final CognitoUser user = mUserPoolHolder.getUserPool().getCurrentUser();
        if(user == null)
        {
            // A missing current user fails with code 1000 and "Session expired" before any
            // deletion is attempted.
            callback.onDeleteFailed(AuthExceptionFactoryBridge.createAuthException(1000,
                    "Session expired"));
        }
        else
        {
            Logger.w("Deleting logged in user");
            user.deleteUserInBackground(new GenericHandler()
            {
                @Override
                public void onSuccess()
                {
                    Logger.w("Delete success");
                    // On success globalLogoutUser runs logoutUser with this callback; on failure
                    // it runs logoutUser(null) itself. Either way the stored account is cleared
                    // after the user is deleted.
                    globalLogoutUser(new LogoutAuthenticatorCallback()
                    {
                        @Override
                        public void onLogoutSuccess()
                        {
                            Logger.d("Post-delete, global logout success");
                            callback.onDeleteSuccess();
                        }

                        @Override
                        public void onLogoutFailed(Exception exception)
                        {
                            Logger.d("Logout failure");
                            // The delete has already happened so return success here
                            callback.onDeleteSuccess();
                        }
                    } );
                }

                @Override
                public void onFailure(Exception exception)
                {
                    // Deletion errors are mapped with the "UpdateAccount" context.
                    callback.onDeleteFailed(CognitoExceptionMappingBridge.parseAuthException(mContext,
                            "UpdateAccount", exception));
                }
            });
        }
    }

    @Override
    public void forgotPassword(String username, final ForgotPasswordCallback callback)
    {
        // The username is lowercased before the pool lookup, so "ABC" and "abc" look up the same
        // user; a null username throws NullPointerException here.
        CognitoUser cognitoUser = mUserPoolHolder.getUserPool().getUser(username.toLowerCase());
        if(TextUtils.isEmpty(cognitoUser.getUserId()))
        {
            callback.onForgotPasswordFailed(AuthExceptionFactoryBridge.createAuthException(1000,
                    "User was not authenticated from this device."));
        }
        else
        {
            cognitoUser.forgotPasswordInBackground(new ForgotPasswordHandler()
            {
                @Override
                public void getResetCode(ForgotPasswordContinuation forgotPasswordContinuation)
                {
                    // The caller gets the delivery medium and destination, plus a handler taking
                    // the code and the new password. Calling it sets both on the continuation and
                    // resumes the SDK; the result then arrives at onSuccess or onFailure.
                    callback.onForgotPasswordMFAConfirmation(
                            forgotPasswordContinuation.getParameters().getDeliveryMedium(),
                            forgotPasswordContinuation.getParameters().getDestination(),
                            (verificationCode, newPassword) ->
                            {
                                forgotPasswordContinuation.setVerificationCode(verificationCode);
                                forgotPasswordContinuation.setPassword(newPassword);
                                forgotPasswordContinuation.continueTask();
                            });
                }

                @Override
                public void onSuccess()
                {
                    callback.onForgotPasswordSuccess();
                }

                @Override
                public void onFailure(Exception exception)
                {
                    callback.onForgotPasswordFailed(CognitoExceptionMappingBridge.parseAuthException(mContext, "ForgotPassword",
                            exception));
                }
            });
        }
    }

    /**
     * Returns the static service, which stays null until an Activity has been passed to
     * getInstance.
     */
    public AuthenticationService getAuthenticationService()
    {
        return sAuthenticationService;
    }

    @Override
    public void globalLogoutUser(final LogoutAuthenticatorCallback callback)
    {
        // With no current user, the call fails with code 1000 when a callback is given; it always
        // returns without contacting the service.
        if(mUserPoolHolder.getUserPool().getCurrentUser() == null)
        {
            if(callback != null)
            {
                callback.onLogoutFailed(AuthExceptionFactoryBridge.createAuthException(1000,
                        "User not logged in."));
            }
            return;
        }
        mUserPoolHolder.getUserPool().getCurrentUser().globalSignOutInBackground(new
                GenericHandler()
        {
            @Override
            public void onSuccess()
            {
                Logger.d("global signout successful");
                // The caller's result comes from the local logout, so it can still fail if the
                // user id has become null.
                logoutUser(callback);
            }

            @Override
            public void onFailure(Exception exception)
            {
                Logger.d("global signout failed");
                // Local logout runs with no callback so that the caller hears once, with the
                // remote sign-out error; local state is cleared even when remote revocation fails.
                logoutUser(null);
                if(callback != null)
                {
                    callback.onLogoutFailed(exception);
                }
            }
        });
    }

    public void globalNotificationUnregistration()
    {
        // The request runs on the io scheduler; completion is ignored and errors are only logged.
        // Nothing keeps the subscription, so the call cannot be cancelled.
        NotificationApiService.globalUnregistration().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(() ->
                {
                        //do nothing
                },
                        e -> Logger.e(e));
    }

    @Override
    public void logoutUser(LogoutAuthenticatorCallback callback)
    {
        // Both a current user and a non-null user id are required. Otherwise nothing is cleared,
        // and the failure uses code 1000.
        if(mUserPoolHolder.getUserPool().getCurrentUser() != null &&
                mUserPoolHolder.getUserPool().getCurrentUser().getUserId() != null)
        {
            // Order: the pool is signed out first. Then the AuthenticationService, if present, is
            // told with the current user id read after that sign-out, and the stored account is
            // cleared before success is reported.
            UserPoolSignOutBridge.signOutUserPool(mUserPoolHolder);
            if(getAuthenticationService() != null)
            {
                getAuthenticationService().signOut(UserPoolCurrentUserIdBridge.readCurrentUserId
                        (mUserPoolHolder));
            }
            AccountClearBridge.clearAccountInfo(AccountProvider.getAccount());
            if(callback != null)
            {
                callback.onLogoutSuccess();
            }
        }
        else if(callback != null)
        {
            callback.onLogoutFailed(AuthExceptionFactoryBridge.createAuthException(1000,
                    "User not logged in."));
        }
    }

    public void signoutCurrentCognitoUser()
    {
        // Pool sign-out only; the stored account and the AuthenticationService are left untouched.
        UserPoolSignOutBridge.signOutUserPool(mUserPoolHolder);
    }

    @Override
    public void updateAccountName(final String newName, final UpdateAccountCallback callback)
    {
        // The session check runs first, which refreshes tokens and the stored account. Only then
        // is the "name" attribute sent, with the current user read again from the pool.
        checkUserLoggedIn(new LoginAuthenticatorCallback()
        {
            @Override
            public void onLoginSuccess()
            {
                CognitoUserAttributes attributes = new CognitoUserAttributes();
                attributes.addAttribute(ATTRIBUTE_NAME, newName);
                mUserPoolHolder.getUserPool().getCurrentUser().updateAttributesInBackground(attributes,
                        new UpdateAttributesHandler()
                {
                    @Override
                    public void onSuccess(List<CognitoUserCodeDeliveryDetails> attributesVerificationList)
                    {
                        // The local account name changes only after the service accepts the
                        // update. The verification list is passed on unchanged.
                        AccountNameBridge.setAccountName(AccountProvider.getAccount(),
                                newName);
                        callback.onUpdateSuccess(attributesVerificationList);
                    }

                    @Override
                    public void onFailure(Exception exception)
                    {
                        callback.onUpdateFailed(CognitoExceptionMappingBridge.parseAuthException(mContext, "UpdateAccount",
                                exception));
                    }
                });
            }

            @Override
            public void onLoginFailed(Exception exception)
            {
                // A failed session check is reported as an update failure, mapped with the
                // "UpdateAccount" context.
                callback.onUpdateFailed(CognitoExceptionMappingBridge.parseAuthException(mContext,
                        "UpdateAccount", exception));
            }
        });
    }

    @Override
    public Completable checkUserLoggedInRx()
    {
        // Completable.create is lazy, so each subscription runs a new checkUserLoggedIn. It
        // completes on login success and emits the mapped exception on failure.
        return Completable.create(emitter ->
                checkUserLoggedIn(new LoginAuthenticatorCallback()
                {
                    @Override
                    public void onLoginSuccess()
                    {
                        emitter.onComplete();
                    }

                    @Override
                    public void onLoginFailed(Exception exception)
                    {
                        emitter.onError(exception);
                    }
                }));
    }
}
