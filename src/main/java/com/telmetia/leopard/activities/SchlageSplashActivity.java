package com.telmetia.leopard.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.telmetia.leopard.BuildConfig;
import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.invites.model.DeepLinkInvite;
import com.telmetia.leopard.api.login.AuthException;
import com.telmetia.leopard.api.login.ILoginAuthenticator;
import com.telmetia.leopard.api.login.LoginAuthenticator;
import com.telmetia.leopard.features.FeatureFlag;
import com.telmetia.leopard.features.RuntimeFeatureFlagProvider;
import com.telmetia.leopard.utilities.eventbus.EventBus;
import com.telmetia.leopard.utilities.eventbus.events.SchlageAccountVerificationEvent;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * This {@link AppCompatActivity} is the "Splash" or "Intermediary" screen between the App entry
 * point and the Main App Activity.
 *
 * The screen serves as a bridge between users that have an authenticated session with the Cloud
 * and users that do not.  If a user session is known, the {@link ActivityMain} activity will
 * be launched.  <br>
 *
 * If no session is initialized, the {@link SchlageSplashActivity} will launch the {@link ActivityLauncher}
 * activity which directs the unauthenticated user to the credential entry screen. <br>
 *
 * SchlageSplashActivity sequentially advances between the following "scenarios":
 *
 * <ul>
 *     <li><b>1 Initialization Scenario</b>
 *     <ul>
 *         <li>1 Stage I: Register the feature flags enabled in the build configuration.</li>
 *         <li>1 Stage II: Initiate the deep link "session" to extract any deep link data.</li>
 *        <li> 1 Stage III: Check if a session record is present that provides Auth credentials to the Cloud. </li>
 *      </ul></li>
 *
 *     <li> 2 Second Launch Activity Scenario (Relative to the {@link SchlageSplashActivity})
 *          <ul>
 *              <li>2 Stage I: When found, the user's Auth credentials seamlessly initiate an Auth flow. </li>
 *              <li>2 Stage II: Upon Auth success, the user is immediately directed to the {@link ActivityMain}.</li>
 *              <li>2 Stage III: Upon Auth failure, the user is directed to the {@link ActivityLauncher}.</li>
 *          </ul></li>
 * </ul>
 */
public class SchlageSplashActivity extends AppCompatActivity
        implements ILoginAuthenticator.LoginAuthenticatorCallback {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check if we have Jackalope enabled, if so add it to the feature flag provider
        if (BuildConfig.CONFIG.getApplication().getFeatureToggles().getJackalope()) {
            // This block must run before the Encode-Lever block, because clear() would drop
            // ENCODE_LEVER if it were added first. The builder is cleared only when Jackalope is
            // enabled.
            RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder
                    .clear()
                    .addFeature(FeatureFlag.JACKALOPE);
        }

        // Check if we have Encode-Lever flag turned on
        if (BuildConfig.CONFIG.getApplication().getFeatureToggles().getEncodeLever()) {
            RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder
                    .addFeature(FeatureFlag.ENCODE_LEVER);
        }

        // Obtain the deep link data.
        MainApp.getDeepLink().startSession((params, error) -> {

            // A deep link failure still goes on to the credential check, so login is never blocked
            // by it.
            if (error != null) {

                Timber.e(error);
                checkForCachedCredentials();

            } else {

                // Null params and links with neither an invite token nor a handled verification
                // code fall through to the normal credential check.
                Timber.d("Referring Params:%s", params);

                if (isInviteDeepLink(params)) {
                    // Cache the input params in singleton.
                    cacheInviteParameterValues(params);
                    checkForCachedCredentials();

                } else if (params != null && params.has(getString(R.string.param_account_verification_code))
                        && EventBus.getInstance().hasSubscribersFor(SchlageAccountVerificationEvent.class)) {

                    try {
                        EventBus.getInstance()
                                .publish(SchlageAccountVerificationEvent.create(params.getString(getString(R.string.param_account_verification_code))));
                    } catch (JSONException e) {
                        // A code that cannot be read is only logged; the activity still finishes.
                        Timber.e(e);
                    }
                    finish();

                } else {

                    // check for cached credentials and open the app
                    checkForCachedCredentials();
                }
            }

        }, getIntent().getData(), this);
    }

    /**
     * Store input invite data in singleton.
     * @param inputParams JSON Object
     */
    public void cacheInviteParameterValues(JSONObject inputParams) {

        // Each invite field is optional. A field that is absent or fails to read is logged and
        // left unset, and the invite is stored even when every field is empty.
        DeepLinkInvite invite = new DeepLinkInvite();

        if (inputParams.has(getString(R.string.param_invitation_token))) {
            try {
                invite.setInviteToken(inputParams.getString(getString(R.string.param_invitation_token)));
            } catch (JSONException je) {
                Timber.e(je);
            }
        }

        if (inputParams.has(getString(R.string.param_invitation_confrmation_code))) {
            try {
                invite.setInviteConfirmationCode(inputParams.getString(getString(R.string.param_invitation_confrmation_code)));
            } catch (JSONException je) {
                Timber.e(je);
            }
        }

        if (inputParams.has(getString(R.string.param_owner_lock_name))) {
            try {
                invite.setLockName(inputParams.getString(getString(R.string.param_owner_lock_name)));
            } catch (JSONException je) {
                Timber.e(je);
            }
        }

        MainApp.getInstance().setDeepLinkInvite(invite);
    }

    /**
     * The invitation token alone marks a link as an invite. Confirmation code and lock name are
     * not required.
     */
    public boolean isInviteDeepLink(JSONObject params) {
        return params != null && params.has(getString(R.string.param_invitation_token));
    }

    public final void checkForCachedCredentials() {
        LoginAuthenticator.getInstance(this).checkUserLoggedIn(this);
    }

    @Override
    public void onLoginFailed(Exception error) {

        Timber.e(error);

        // Only an HTTP 401 or AuthException code 1011 signs the Cognito user out, so the cached
        // session is not reused on the next launch. Other failures keep that session but still go
        // to the login screen.
        if ((error instanceof HttpException && ((HttpException) error).code() == 401) ||
                (error instanceof AuthException && ((AuthException) error).getErrorCode() == 1011)) {
            // Ensure that Cognito does not think we're authenticated anymore
            LoginAuthenticator.getInstance(this).signoutCurrentCognitoUser();
        }

        // Launch the login screen.
        Intent activityLogin = new Intent(SchlageSplashActivity.this, ActivityLauncher.class);
        // The splash is finished after launching, so back never returns to it.
        activityLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        SchlageSplashActivity.this.startActivity(activityLogin);
        SchlageSplashActivity.this.finish();
    }

    @Override
    public void onLoginSuccess() {
        ActivityMain.startActivityMain(SchlageSplashActivity.this);
        // Finishing here keeps the splash out of the back stack.
        SchlageSplashActivity.this.finish();
    }
}
