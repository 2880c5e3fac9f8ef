package com.telmetia.leopard.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.splashscreen.SplashScreen;

import app.reflect.ApplicationProvider;
import app.reflect.FeatureTogglesProvider;
import app.reflect.AuthErrorCodeGetter;
import app.reflect.FeatureToggleReader;
import app.reflect.DeepLinkValidator;
import app.reflect.UserFeedbackToggleGetter;
import app.reflect.HistorySuppressibleToggleGetter;
import app.reflect.BetaUserPopupToggleGetter;
import app.reflect.AccountAccessCodesReader;
import app.reflect.AskWalterReader;
import app.reflect.BatteryLifeNotificationReader;
import app.reflect.OtherMatterHubReader;
import app.reflect.VerificationEventFactory;
import app.reflect.DeepLinkInviteFactory;
import app.reflect.InviteTokenSetter;
import app.reflect.InviteConfirmationCodeSetter;
import app.reflect.LockNameSetter;

import com.telmetia.leopard.BuildConfig;
import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.login.AuthException;
import com.telmetia.leopard.api.login.ILoginAuthenticator;
import com.telmetia.leopard.api.login.LoginAuthenticator;
import com.telmetia.leopard.event_bus.EventBus;
import com.telmetia.leopard.event_bus.events.SchlageAccountVerificationEvent;
import com.telmetia.leopard.features.FeatureFlag;
import com.telmetia.leopard.features.RuntimeFeatureFlagProvider;
import com.telmetia.leopard.model.invite.DeepLinkInvite;
import com.telmetia.leopard.utilities.Settings;

import java.net.HttpURLConnection;

import javax.inject.Inject;

import app.logging.core.Logger;

import app.bootstrap.ToastManager;
import text.decoder.StringDecoder;

import org.apache.commons.lang3.ArrayUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * <p>Splash screen that evaluates an incoming deep link and then checks for cached
 * credentials to decide which screen comes next.</p>
 */
public class SchlageSplashActivity extends Hilt_SchlageSplashActivity implements ILoginAuthenticator.LoginAuthenticatorCallback {

    @Inject
    EventBus eventBus;

    @Inject
    Settings settings;

    /**
     * Values matched against the deep link's host and scheme to detect a Branch link.
     */
    private String[] branchDomains = new String[]{
            StringDecoder.decode("SBLZ"),
            StringDecoder.decode("SBLk"),
            StringDecoder.decode("SBLY")
    };

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The toast manager is notified before the splash screen is installed and before
        // super.onCreate runs.
        ToastManager.onActivityCreated(this, savedInstanceState);
        // The splash screen is installed before super.onCreate(...)
        SplashScreen screen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        // The condition always returns true, so the system splash stays up for as long as this
        // activity lives. Every path must therefore end by finishing this activity, directly or
        // through the login callbacks.
        screen.setKeepOnScreenCondition(() -> true);
        // Flags are registered before any deep link handling or navigation, so the next screen
        // already sees them.
        initFeatureFlags();
        checkForInviteToken();
    }

    @Override
    public void onResume() {
        ToastManager.onActivityResumed(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        ToastManager.onActivityStopped(this);
        super.onPause();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onDestroy() {
        ToastManager.onActivityPaused(this);
        super.onDestroy();
    }

    /**
     * Initialize the runtime feature flags from the feature toggles of the build configuration.
     * A flag is only added when its toggle is explicitly enabled.
     */
    private void initFeatureFlags() {
        // initialize the flags
        if (Boolean.TRUE.equals(UserFeedbackToggleGetter.getUserFeedback(
                FeatureTogglesProvider.getFeatureToggles(
                        ApplicationProvider.getApplication(BuildConfig.CONFIG))))) {
            RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.addFeature(FeatureFlag.USER_FEEDBACK);
        }

        if (Boolean.TRUE.equals(HistorySuppressibleToggleGetter.getShowHistorySuppressibleEvents(
                FeatureTogglesProvider.getFeatureToggles(
                        ApplicationProvider.getApplication(BuildConfig.CONFIG))))) {
            RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.addFeature(FeatureFlag.SHOW_HISTORY_SUPPRESSIBLE_EVENTS);
        }

        if (Boolean.TRUE.equals(BetaUserPopupToggleGetter.getBetaUserPopup(
                FeatureTogglesProvider.getFeatureToggles(
                        ApplicationProvider.getApplication(BuildConfig.CONFIG))))) {
            RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.addFeature(FeatureFlag.BETA_USER_POPUP);
        }

        if (Boolean.TRUE.equals(FeatureToggleReader.seleneLockEnabled(
                FeatureTogglesProvider.getFeatureToggles(
                        ApplicationProvider.getApplication(BuildConfig.CONFIG))))) {
            RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.addFeature(FeatureFlag.SELENE_LOCK);
        }

        if (Boolean.TRUE.equals(AccountAccessCodesReader.getAccountAccessCodes(
                FeatureTogglesProvider.getFeatureToggles(
                        ApplicationProvider.getApplication(BuildConfig.CONFIG))))) {
            RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.addFeature(FeatureFlag.ACCOUNT_ACCESS_CODES);
        }
        
        if (Boolean.TRUE.equals(AskWalterReader.getAskWalter(
                FeatureTogglesProvider.getFeatureToggles(
                        ApplicationProvider.getApplication(BuildConfig.CONFIG))))) {
            RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.addFeature(FeatureFlag.ASK_WALTER);
        }

        if(Boolean.TRUE.equals(BatteryLifeNotificationReader.getBatteryLifeNotificationEnabled(
                FeatureTogglesProvider.getFeatureToggles(
                        ApplicationProvider.getApplication(BuildConfig.CONFIG))))){
            RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.addFeature(FeatureFlag.BATTERY_LIFE_NOTIFICATION_ENABLED);
        }

        if(Boolean.TRUE.equals(OtherMatterHubReader.getOtherMatterHub(
                FeatureTogglesProvider.getFeatureToggles(
                        ApplicationProvider.getApplication(BuildConfig.CONFIG))))){
            RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.addFeature(FeatureFlag.OTHER_MATTER_HUB);
        }
    }

    /**
     * Compose the deeplink parameters that correspond to an invite flow.
     * @param referringParams deep link content as JSONObject
     */
    public void cacheInviteParameterValues(JSONObject referringParams) {
        // A fresh invite is built on every call and replaces any invite cached earlier, even when
        // none of the parameters below are present.
        DeepLinkInvite invite = DeepLinkInviteFactory.newDeepLinkInvite();
        // Each parameter is read on its own. A JSONException only logs and leaves that field
        // unset, and the remaining fields are still read.
        if (referringParams.has(getString(R.string.param_invitation_token))) {
            try {
                InviteTokenSetter.setInviteToken(invite, referringParams.getString(getString(R.string.param_invitation_token)));
            } catch (JSONException e) {
                Logger.error(e);
            }
        }
        if (referringParams.has(getString(R.string.param_invitation_confrmation_code))) {
            try {
                InviteConfirmationCodeSetter.setInviteConfirmationCode(invite, referringParams.getString(getString(R.string.param_invitation_confrmation_code)));
            } catch (JSONException e) {
                Logger.error(e);
            }
        }
        if (referringParams.has(getString(R.string.param_owner_lock_name))) {
            try {
                LockNameSetter.setLockName(invite, referringParams.getString(getString(R.string.param_owner_lock_name)));
            } catch (JSONException e) {
                Logger.error(e);
            }
        }

        // The invite is cached application-wide so that the later registration flow can read it
        // after this activity has finished.
        MainApp.getInstance().setDeepLinkInvite(invite);
    }

    public boolean isInviteDeepLink(JSONObject parameters) {
        // Only the token key marks an invite link. The confirmation code and lock name are
        // optional.
        return parameters != null && parameters.has(getString(R.string.param_invitation_token));
    }

    private void checkForCachedCredentials() {
        // The outcome comes back through onLoginSuccess or onLoginFailed on this activity.
        LoginAuthenticator.getInstance(this).checkUserLoggedIn(this);
    }

    /**
     * This method setups up the sequence to evaluate the incoming deep link and thereafter make
     * the appropriate display decision for the next screen. Specifically, this method determines
     * if we should continue with the Branch deep link flow, or continue with the non-Branch flow.
     */
    private void checkForInviteToken() {
        Uri data = getIntent().getData();

        // The non-Branch flow is taken only when the EULA is agreed and neither the host nor the
        // scheme matches a Branch value. Before the EULA is agreed, every launch goes through the
        // Branch flow, even one with no URI.
        if (MainApp.getSettingsInstance().isEulaAgreed() && (data == null ||
                (!ArrayUtils.contains(branchDomains, data.getHost())
                        && !ArrayUtils.contains(branchDomains, data.getScheme())))) {
            continueWithNonBranchFlow();
        } else {
            continueWithBranchFlow(data);
        }
    }

    /**
     * Handles a launch that is not a Branch deep link: tracks a Schlage Home custom URI
     * deep link, or else checks for cached credentials.
     */
    private void continueWithNonBranchFlow(){
        if (DeepLinkValidator.isValidDeepLink(getIntent(), getString(R.string.param_schlage_home), getString(R.string.param_schlage_home_authority))) {
            schlageHomeDeepLinkAnalytics();
        } else {
            checkForCachedCredentials();
        }
    }

    /**
     * start branch io evaluating response, given the deep link
     * @param data URI of the incoming deep link
     */
    private void continueWithBranchFlow(Uri data){

        // The session analytics event is recorded before the session starts, whatever the
        // session's outcome.
        schlageHomeBranchAnalytics();

        MainApp.getDeepLink().startSession(((referringParams, error) -> {
            // A session error is not fatal: the launch carries on as a plain start.
            if (error != null) {
                // report the error
                Logger.error(error);
                checkForCachedCredentials();
            } else {
                Logger.debug(StringDecoder.decode("SBLA"), referringParams);
                // The checks run in priority order. A link that names the create-account
                // destination and also carries an invite token takes this branch, so the invite is
                // not cached.
                if (isCreateAccountDeepLink(referringParams)) {
                    // This flag stays set until onLoginSuccess clears it.
                    MainApp.getInstance().setIsDeepLinkCreateAccountFlow(true);
                    checkForCachedCredentials();
                } else if (isInviteDeepLink(referringParams)) {
                    // cache the invitation parameters, so we can proceed in the normal registration flow
                    cacheInviteParameterValues(referringParams);
                    // since we've cached the invite paramaters, we can continue
                    checkForCachedCredentials();
                } else if (isCognitoDeepLink(referringParams)) {
                    // This path does not check credentials. The subscriber of the event takes over
                    // the verification.
                    publishCognitoAuthorizationEvent(referringParams);
                    finish();
                } else if (DeepLinkValidator.isValidDeepLink(getIntent(), getString(R.string.param_schlage_home), getString(R.string.param_schlage_home_authority))) {
                    schlageHomeDeepLinkAnalytics();
                } else {
                    checkForCachedCredentials();
                }
            }
        }), data, this);
    }

    /**
     * Checks whether the deep link carries an account verification code and someone is
     * subscribed to account verification events.
     *
     * @param referringParams deep link content as JSONObject
     */
    private boolean isCognitoDeepLink(JSONObject referringParams) {
        // Without a subscriber the event would go unheard. In that case the link falls through to
        // the remaining checks instead.
        return referringParams != null && referringParams.has(getString(R.string.param_account_verification_code))
                && eventBus.hasSubscribersFor(SchlageAccountVerificationEvent.class);
    }

    /**
     * Checks whether the deep link's destination is the create account screen.
     *
     * @param referringParams deep link content as JSONObject
     */
    private boolean isCreateAccountDeepLink(JSONObject referringParams) {
        boolean isCreateAccountDeepLink = false;
        try {
            if (referringParams != null) {
                // The destination is compared case-insensitively. Any exception is logged and
                // treated as "not a create-account link".
                if (referringParams.has(getString(R.string.param_destination))
                        && referringParams.getString(getString(R.string.param_destination))
                        .equalsIgnoreCase(getString(R.string.param_destination_create_account))) {
                    isCreateAccountDeepLink = true;
                }
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode("SBLw"), e.getMessage());
        }
        return isCreateAccountDeepLink;
    }

    /**
     * Called with processing a deep link for account verification.
     * <p>
     * This method publishes an account verification event built from the verification code
     * of the deep link.
     * </p>
     *
     * @param referringParams deep link content as JSONObject
     */
    private void publishCognitoAuthorizationEvent(JSONObject referringParams) {
        try {
            // A JSONException here skips publishing, and the caller still finishes this activity.
            String verificationCode = referringParams.getString(getString(R.string.param_account_verification_code));
            eventBus.publish(VerificationEventFactory.createVerificationEvent(verificationCode));
        } catch (JSONException e) {
            Logger.error(e);
        }
    }

    /**
     * <p>Tracks the start of a Branch session from the splash screen.</p>
     */
    private void schlageHomeBranchAnalytics() {
        MainApp.getAnalyticsInstance().trackEvent(
                getString(R.string.category_branch_io),
                getString(R.string.action_branch_session_Splash_Screen), 1L, null, null);
    }

    /**
     * Tracks a Schlage Home custom URI deep link, then checks for cached credentials.
     */
    private void schlageHomeDeepLinkAnalytics() {
        MainApp.getAnalyticsInstance().trackEvent(
                getString(R.string.category_custom_uri),
                getString(R.string.action_deep_link_invoking), 1L, null, null);
        checkForCachedCredentials();
    }

    /**
     * Signs out the current Cognito user when the login failed with an HTTP 401 or with an
     * auth error code of 1011.
     * @param e The exception raised when an attempt to verify user credentials is attempted.
     */
    private void signoutCognitoUserAndClearCache(Exception e) {
        // Only a 401 from the HTTP layer, or an auth error code of 1011, signs the user out. Any
        // other failure keeps the current Cognito session.
        if ((e instanceof HttpException && ((HttpException) e).code() == HttpURLConnection.HTTP_UNAUTHORIZED)
                || (e instanceof AuthException && AuthErrorCodeGetter.getAuthErrorCode((AuthException) e) == 1011)) {
            // invoke a Cognito signout method, so that the user can log in with new credentials.
            LoginAuthenticator.getInstance(this).signoutCurrentCognitoUser();
        }
    }

    @Override
    public void onLoginSuccess(){
        // The flag is cleared once the user is logged in, so a later launch does not reuse the
        // create-account flow.
        MainApp.getInstance().setIsDeepLinkCreateAccountFlow(false);
        // The main screen is started before finish() so the task never becomes empty.
        MainActivity.startMainActivity(this);
        checkPlayStoreForUpdate();
        finish();
    }

    @Override
    public void onLoginFailed(Exception e){
        Logger.error(e);
        // The user is signed out before the launcher opens, so it starts without the rejected
        // session.
        signoutCognitoUserAndClearCache(e);
        startLauncherActivity();
    }

    private void startLauncherActivity(){
        Intent startSplashActivity = new Intent(this, ActivityLauncher.class);
        // CLEAR_TOP removes the activities above an existing launcher instance. NEW_TASK lets the
        // launcher start in a new task when needed.
        startSplashActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startSplashActivity);
        checkPlayStoreForUpdate();
        finish();
    }
}
