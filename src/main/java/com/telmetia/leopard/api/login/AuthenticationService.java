/*
 * Wraps a single Cognito user pool in one process-wide instance and exposes account operations as
 * RxJava Observables: sign-up, confirmation, sessions, sign-out and details. The pool is built
 * once, from the first Activity passed to getInstance, using environment config, a decrypted
 * client id and secret, and the pool's region. Each per-user call resolves its RxCognitoUser
 * through getUser, which lowercases the username, so differently cased names reach the same pool
 * user. Later getInstance calls only refresh the weakly held activity, which the email-code dialog
 * uses to show progress.
 */
package com.telmetia.leopard.api.login;

import android.app.Activity;
import android.content.Context;

import app.reflect.CognitoConfigProvider;
import app.reflect.CognitoUserPoolIdProvider;
import app.reflect.RegionFactoryCreator;
import app.reflect.CognitoPoolRegionProvider;
import app.reflect.RegionCreator;

import com.telmetia.leopard.BuildConfig;
import com.telmetia.leopard.config.ApplicationIdentifierContainer;
import com.telmetia.leopard.config.Cognito;
import com.telmetia.leopard.crypto.config.AppConfigDecryptor;
import com.telmetia.leopard.rx.cognito.RxCognitoUser;
import com.telmetia.leopard.rx.cognito.RxCognitoUserPool;
import com.telmetia.leopard.rx.cognito.models.continuations.interfaces.ContextualContinuation;
import com.telmetia.leopard.rx.cognito.utils.RxUtils;
import com.telmetia.leopard.ui.fragments.dialogs.ConfirmEmailDialog;
import com.telmetia.leopard.utilities.custom_views.ProgressUtility;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.CognitoIdentityProviderContinuation;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Objects;

import javax.annotation.Nonnull;

import app.logging.core.Logger;

public class AuthenticationService {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static AuthenticationService instance = null;
    private final RxCognitoUserPool userPool;
    private static final String EMAIL = "email";
    private static final String NAME = "name";

    /**
     * Weak, so the singleton does not keep a finished Activity alive. It is replaced on each
     * getInstance call and can read as null once the activity is collected.
     */
    private WeakReference<Activity> mActivity;
    private ConfirmEmailDialog codeDialog;

    private AuthenticationService(Context context) {

        Logger.w("***\nGenerating new AuthenticationService\n***");

        // Dialog setup is posted to the UI thread. It is skipped for a non-Activity context, which
        // leaves codeDialog null.
        if (context instanceof Activity) {
            // The context always should be an Activty but just to make sure
            ((Activity) context).runOnUiThread(this::setupEmailCodeDialog);
        }

        ApplicationIdentifierContainer appIdentifier = BuildConfig.CONFIG.getEnvironment().getApplicationIdentifierContainer();
        Cognito cognito = CognitoConfigProvider.getCognito(appIdentifier);
        // The client id and secret come from the decryptor for the current environment name, while
        // the pool id and region come from the Cognito config chosen by the application
        // identifier.
        AppConfigDecryptor configDecryptor = new AppConfigDecryptor(BuildConfig.CONFIG.getEnvironment().getEnvironmentName());

        //Init user pool
        String USER_POOL_ID = CognitoUserPoolIdProvider.getCognitoUserPoolId(cognito);
        String CLIENT_ID = configDecryptor.getClientId();
        String CLIENT_SECRET = configDecryptor.getClientSecret();
        String region = CognitoPoolRegionProvider.getCognitoPoolRegion(cognito);

        userPool = new RxCognitoUserPool(context, USER_POOL_ID, CLIENT_ID, CLIENT_SECRET, RegionCreator.createRegion(RegionFactoryCreator.createRegionFactory(), region));
    }

    @Nonnull
    public static AuthenticationService getInstance(@Nonnull Activity activity) {

        // The outer check avoids locking once the instance is built; the inner check stops two
        // threads that both saw null from building two pools.
        if (instance == null) {
            synchronized (AuthenticationService.class) {
                if (instance == null) {
                    instance = new AuthenticationService(activity);
                }
            }
        }
        // Runs on every call, not just the first, so the dialog's progress indicator targets the
        // most recent caller.
        instance.mActivity = new WeakReference<>(activity);
        return instance;
    }

    @Nonnull
    private RxCognitoUser getUser(@Nonnull CognitoUser user) {
        Objects.requireNonNull(user);
        return RxCognitoUser.from(user);
    }

    @Nonnull
    private RxCognitoUser getUser(@Nonnull String username) {
        Objects.requireNonNull(username);
        return RxCognitoUser.from(userPool.getUser(lowerCase(username)));
    }

    /**
     * Lowercasing uses Locale.ROOT, so the result does not depend on the device locale.
     */
    private String lowerCase(String sa) {
        Objects.requireNonNull(sa);
        return sa.toLowerCase(Locale.ROOT);
    }

    /**
     * Replaces the shared instance without locking. Passing null makes the next getInstance build
     * a fresh service from that call's activity.
     */
    public static void setInstance(AuthenticationService instance)
    {
        AuthenticationService.instance = instance;
    }

    /**
     * Sends the sign-up confirmation code of the given user to the server and returns
     * the continuation that goes on with the flow based on the server's response.
     */
    @Nonnull
    public Observable<CognitoIdentityProviderContinuation<?>> confirmSignUp(
            @Nonnull String username,
            String confirmationCode,
            boolean forceAliasCreation) {

        // The username is not checked here, but a null one is still rejected by getUser's
        // requireNonNull before any Observable is returned.
        Objects.requireNonNull(confirmationCode);
        Objects.requireNonNull(forceAliasCreation);

        Logger.d("Confirming sign up for [%s] with code [%s]..", username, confirmationCode);
        return getUser(username).confirmSignUp(confirmationCode, forceAliasCreation);
    }

    @Nonnull
    public Observable<CognitoUserDetails> getDetails(@Nonnull String username) {

        Logger.w("Getting user details for [%s]...", username);
        return getUser(username).getDetails();
    }

    @Nonnull
    public Observable<CognitoIdentityProviderContinuation<?>> getSession(
            @Nonnull ContextualContinuation.ContinuationContext continuationContext,
            @Nonnull String username) {

        Logger.w("Getting session for [%s]...", username);
        return getUser(username).getSession(continuationContext);
    }

    @Nonnull
    public Observable<CognitoIdentityProviderContinuation<?>> getSession(
            @Nonnull CognitoUser cognitoUser, Context context) {

        // This overload skips the lowercasing lookup and wraps the given CognitoUser directly. It
        // sets the context on the wrapper before the session call.
        Logger.w("Getting session for User with ID: [%s]...", cognitoUser.getUserId());
        RxCognitoUser user = getUser(cognitoUser);
        user.setContext(context);
        return user.getSession();
    }

    /**
     * Alias for the CognitoUser overload of getSession, with identical behaviour.
     */
    public Observable<CognitoIdentityProviderContinuation<?>> getUserSession(CognitoUser cognitoUser, Context context) {

        return getSession(cognitoUser, context);
    }

    @Nonnull
    public Observable<RxUtils.VOID> globalSignOut(@Nonnull String username) {

        Logger.w("Performing global signout for [%s]...", username);
        return getUser(username).globalSignOut();
    }

    @Nonnull
    public Observable<CognitoUserCodeDeliveryDetails> resendConfirmationCode(@Nonnull String username) {

        Logger.w("Resending confirmation code for [%s]...", username);
        return getUser(username).resendConfirmationCode();
    }

    @Nonnull
    public Observable<RxUtils.VOID> signOut(@Nonnull String username) {

        Logger.w("Performing local signout for [%s]...", username);
        return getUser(username).signOut();
    }

    @Nonnull
    public Observable<CognitoIdentityProviderContinuation<?>> signUp(
            @Nonnull String username,
            @Nonnull String name,
            @Nonnull String password) {
        Objects.requireNonNull(name);
        Objects.requireNonNull(password);


        CognitoUserAttributes userAttributes = new CognitoUserAttributes();
        // The username doubles as the email attribute. Unlike the per-user calls, it goes to the
        // pool without lowercasing.
        userAttributes.addAttribute(EMAIL, username);
        userAttributes.addAttribute(NAME, name);
        Logger.w("Signing up [%s] with name [%s]", username, name);
        return userPool.signUp(username, password, userAttributes, null);
    }

    private void setupEmailCodeDialog() {
        codeDialog = ConfirmEmailDialog.newInstance();
        // Bridges the dialog's listener to a stream: a cancel completes it, and a finished code is
        // emitted after showing progress on the remembered activity, if one was ever set.
        Observable.create(emitter ->
                codeDialog.setListener(new ConfirmEmailDialog.CompletionListener() {
                    @Override
                    public void onCancel() {
                        Logger.w("\nEmail confirmation canceled...");
                        emitter.onComplete();
                    }

                    @Override
                    public void onFinish(String code) {
                        Logger.w("\nConfirmation finished, emitting code: [%s]", code);
                        if (mActivity != null) {
                            ProgressUtility.setProgress(mActivity.get());
                        }
                        emitter.onNext(code);
                    }
                }));
    }
}
