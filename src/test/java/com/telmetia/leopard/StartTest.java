package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazonaws.internal.keyvaluestore.AWSKeyValueStore;
import com.telmetia.leopard.crypto.config.AppConfigDecryptor;
import com.telmetia.leopard.model.user.SchlageAccount;
import com.telmetia.leopard.ui.activities.ActivityLauncher;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.fragments.login_signup.LoginFragment;
import com.telmetia.leopard.ui.fragments.login_signup.WelcomeFragment;
import com.telmetia.leopard.utilities.Settings;

import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** The paths through the splash activity, started as the start command starts the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final AppLauncher app = new AppLauncher();

    @Before
    public void freshStart() {
        ShadowChoreographer.setPaused(true);
        // The settings object outlives a test's application; this one reads the new one's files.
        Settings.clear();
    }

    @Test
    public void freshInstallShowsWelcomeAndAgreeingLeadsToSignIn() throws Exception {
        app.start(AppLauncher.launcherIntent());
        assertScreen(ActivityLauncher.class, WelcomeFragment.class);
        app.step("tap:btn_agree_terms_and_conditions");
        assertScreen(ActivityLauncher.class, LoginFragment.class);
        assertTrue(MainApp.getSettingsInstance().isEulaAgreed());
    }

    @Test
    public void secondStartWithEulaAgreedShowsSignIn() throws Exception {
        MainApp.getSettingsInstance().setAppLaunched();
        MainApp.getSettingsInstance().setEulaAgreed(true);
        app.start(AppLauncher.launcherIntent());
        assertScreen(ActivityLauncher.class, LoginFragment.class);
    }

    /**
     * A user signed in before and starts without a network: the Cognito SDK finds the session it
     * cached at sign-in, the app its saved account, and the start lands on the main activity.
     */
    @Ignore("MainActivity.onCreate builds its geocoding and address-validation clients on hidden base URLs"
            + " (StringDecoder.decode(\"SBLE9\"), \"SBLEE\"), which stay undecoded: Retrofit refuses them")
    @Test
    public void signedInStartOpensMainActivity() throws Throwable {
        MainApp.getSettingsInstance().setAppLaunched();
        MainApp.getSettingsInstance().setEulaAgreed(true);
        String access = jwt(), id = jwt();
        SchlageAccount account = new SchlageAccount();
        account.setAccount(access, id, "Me", "me@example.com");
        MainApp.getSettingsInstance().setSchlageAccount(account);
        // The keys under which CognitoUser.cacheTokens keeps a session (app client id, user).
        String user = "CognitoIdentityProvider." + new AppConfigDecryptor(
                BuildConfig.CONFIG.getEnvironment().getEnvironmentName()).getClientId() + ".";
        cognitoCache.put(user + "LastAuthUser", "me@example.com");
        user += "me@example.com.";
        cognitoCache.put(user + "idToken", id);
        cognitoCache.put(user + "accessToken", access);
        cognitoCache.put(user + "refreshToken", "refresh");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        app.start(AppLauncher.launcherIntent());
        // The session is read on background threads.
        for (int i = 0; i < 100 && !(app.top() instanceof MainActivity); i++) {
            Thread.sleep(100);
            app.step("wait:100");
        }
        assertEquals(MainActivity.class, app.top().getClass());
        assertNotNull(app.top().findViewById(R.id.coh_bottom_navigation_bar));
    }

    /** The SDK's store keeps its values in memory for the whole run (AndroidKeyStore is absent). */
    @After
    public void signOut() {
        cognitoCache.clear();
    }

    private final AWSKeyValueStore cognitoCache =
            new AWSKeyValueStore(RuntimeEnvironment.getApplication(), "CognitoIdentityProviderCache", true);

    /** A token that expires in an hour. */
    private static String jwt() {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String claims = "{\"sub\":\"me\",\"exp\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        return b64.encodeToString("{\"alg\":\"none\"}".getBytes()) + "." + b64.encodeToString(claims.getBytes()) + ".sig";
    }

    private void assertScreen(Class<?> activity, Class<? extends Fragment> fragment) {
        assertEquals(activity, app.top().getClass());
        Fragment shown = ((FragmentActivity) app.top()).getSupportFragmentManager().findFragmentById(R.id.main);
        assertEquals(fragment, shown == null ? null : shown.getClass());
    }
}
