package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telmetia.leopard.ui.fragments.login_signup.ForgotPasswordEnterUsernameFragment;
import com.telmetia.leopard.ui.fragments.login_signup.LoginFragment;
import com.telmetia.leopard.ui.fragments.login_signup.SignUpFragment;
import com.telmetia.leopard.utilities.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;

/** The screens a signed-out user reaches from the sign-in screen, started as the start command starts the app. */
@RunWith(AppTestRunner.class)
public class SignedOutTest {

    private final AppLauncher app = new AppLauncher();

    @Before
    public void freshStart() {
        ShadowChoreographer.setPaused(true);
        Settings.clear();
    }

    @Test
    public void readingTheTermsAndAgreeingThereLeadsToSignInWithTheAppVersion() throws Exception {
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_read_terms_and_conditions");
        // the terms' page, which the web view fetched from the web-page stand-in
        assertTrue(app.pages.values().stream().anyMatch(page -> page.contains("Terms and conditions By using this app")));
        assertEquals(app.top().getString(R.string.toolbar_eula_agreement_needed_title), title());
        app.step("tap:" + app.top().getString(R.string.label_agreed));
        assertEquals(LoginFragment.class, shown().getClass());
        assertEquals(app.top().getString(R.string.sign_in), title());
        assertEquals("1.0(1)", ((TextView) app.top().findViewById(R.id.version_text_view)).getText().toString());
    }

    @Test
    public void signUpOpensFromSignInAndBackReturns() throws Exception {
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        app.step("tap:btn_signup");
        assertEquals(SignUpFragment.class, shown().getClass());
        assertEquals(app.top().getString(R.string.create_account), title());
        // a finger's tap on a field puts the cursor in it
        app.step("tap:email_edit");
        assertTrue(app.top().findViewById(R.id.email_edit).isFocused());
        app.step("back");
        assertEquals(LoginFragment.class, shown().getClass());
    }

    @Test
    public void forgotPasswordOpensFromSignIn() throws Exception {
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        app.step("tap:btn_forgot");
        assertEquals(ForgotPasswordEnterUsernameFragment.class, shown().getClass());
        assertEquals(app.top().getString(R.string.forgot_password), title());
    }

    @Test
    public void signingInWithNoNetworkShowsTheNoInternetBanner() throws Exception {
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        shadowOf((ConnectivityManager) app.top().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.step("tap:btn_sign_in");
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.no_internet_connection_banner).getVisibility());
        assertEquals(app.top().getString(R.string.no_internet_connection),
                ((TextView) app.top().findViewById(R.id.no_internet_connection_banner_tv)).getText().toString());
    }

    /** The title on the screen's toolbar. */
    private String title() {
        return ((TextView) app.top().findViewById(R.id.toolbar_title)).getText().toString();
    }

    private Fragment shown() {
        return ((FragmentActivity) app.top()).getSupportFragmentManager().findFragmentById(R.id.main);
    }
}
