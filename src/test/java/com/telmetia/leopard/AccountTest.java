package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telmetia.leopard.api.login.AuthenticationService;
import com.telmetia.leopard.api.login.LoginAuthenticator;
import com.telmetia.leopard.model.user.SchlageAccount;
import com.telmetia.leopard.ui.activities.ActivityLauncher;
import com.telmetia.leopard.ui.activities.ActivitySecuritySettings;
import com.telmetia.leopard.ui.activities.ForceUpdateInformActivity;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.fragments.dialogs.ConfirmEmailDialog;
import com.telmetia.leopard.ui.fragments.login_signup.LoginFragment;
import com.telmetia.leopard.ui.fragments.login_signup.WelcomeFragment;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.Settings;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Lock;
import standin.StandIns;

/** The account jobs, from the app's start through its own screens, against the stand-ins. */
@RunWith(AppTestRunner.class)
public class AccountTest {

    private static final String ADA = "ada@example.com";
    private static final String PASSWORD = "Passw0rd!23";

    private final AppLauncher app = new AppLauncher();

    @Before
    public void freshStart() throws Exception {
        ShadowChoreographer.setPaused(true);
        Settings.clear();
        StandIns.reset();
        // a fresh install: no dialog the last test left showing, no application or sign-in
        // clients of its process (the app keeps the first application it sees)
        DialogUtility.dismissDialog();
        java.lang.reflect.Field app = MainApp.class.getDeclaredField("sInstance");
        app.setAccessible(true);
        app.set(null, org.robolectric.RuntimeEnvironment.getApplication());
        LoginAuthenticator.setInstance(null);
        AuthenticationService.setInstance(null);
        // and it opens a lone home straight away
        com.telmetia.leopard.utilities.GlobalState.INSTANCE.setCanShowDefaultHomeViewOnLaunch(true);
    }

    @Test
    public void disagreeingWithTheTermsShowsItsDialogAndAgreeingLeadsToSignIn() throws Exception {
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_disagree_terms_and_conditions");
        assertEquals(app.top().getString(R.string.dialog_eula_agrrement_mandate_message, app.top().getString(R.string.action_bar_title)),
                dialogMessage());
        app.step("tap:" + app.top().getString(android.R.string.ok));
        assertEquals(WelcomeFragment.class, shown().getClass());
        assertFalse(Settings.singleton(app.top()).isEulaAgreed());
        app.step("tap:btn_agree_terms_and_conditions");
        assertEquals(LoginFragment.class, shown().getClass());
        assertTrue(Settings.singleton(app.top()).isEulaAgreed());
    }

    @Test
    public void aBlankSignUpFormAsksForThePassword() throws Exception {
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        app.step("tap:btn_signup");
        app.step("tap:sign_up_button");
        TextInputLayout password = app.top().findViewById(R.id.layout_password);
        assertEquals(app.top().getString(R.string.error_field_required), String.valueOf(password.getError()));
    }

    @Test
    public void aWrongCodeIsRefusedAndAResentCodeConfirmsTheNewAccount() throws Exception {
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        app.step("tap:btn_signup");
        app.step("type:name_edit=Ada Lovelace");
        app.step("type:email_edit=" + ADA);
        app.step("type:password_edit=" + PASSWORD);
        app.step("tap:sign_up_button");
        app.step("wait:2000");
        String first = StandIns.cognito.lastCode(ADA);
        app.step("type:edit_text_mfa_code=" + (first.equals("123456") ? "654321" : "123456"));
        app.step("tap:" + app.top().getString(R.string.confirm_MFA_code_dialog_positive_button));
        app.step("wait:2000");
        assertEquals(app.top().getString(R.string.CodeMismatchException), ShadowToast.getTextOfLatestToast());
        assertEquals("false", StandIns.cognito.attributes(ADA).get("email_verified"));
        app.step("tap:" + app.top().getString(R.string.resend));
        app.step("wait:1000");
        assertNotEquals(first, StandIns.cognito.lastCode(ADA));
        app.step("type:edit_text_mfa_code=" + StandIns.cognito.lastCode(ADA));
        app.step("tap:" + app.top().getString(R.string.confirm_MFA_code_dialog_positive_button));
        waitFor(MainActivity.class);
        assertEquals("true", StandIns.cognito.attributes(ADA).get("email_verified"));
        assertTrue(StandIns.cloud.table("users").containsKey(StandIns.cognito.sub(ADA)));
    }

    @Test
    public void aCodeDialogRecreatedIsClosedNotShownWithoutItsAddressAndListener() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ConfirmEmailDialog dialog = ConfirmEmailDialog.newInstance();
        dialog.setDestination(ADA);
        dialog.show(screen.get().getSupportFragmentManager(), "ConfirmEmailDialog");
        shadowOf(Looper.getMainLooper()).idle();
        Bundle saved = new Bundle();
        screen.pause().saveInstanceState(saved).stop().destroy();
        Robolectric.buildActivity(AppCompatActivity.class).setup(saved);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUnconfirmedAccountGetsAFreshCodeAndAPasswordWithASpaceIsRefused() throws Exception {
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        app.step("tap:btn_signup");
        app.step("type:name_edit=Ada Lovelace");
        app.step("type:email_edit=" + ADA);
        app.step("type:password_edit=" + PASSWORD);
        app.step("tap:sign_up_button");
        app.step("wait:2000");
        String signUpCode = StandIns.cognito.lastCode(ADA);
        app.step("tap:" + app.top().getString(android.R.string.cancel));
        app.step("back");
        signIn(ADA, "Pass w0rd!23");
        assertEquals(app.top().getString(R.string.NotAuthorizedException), dialogMessage());
        app.step("tap:" + app.top().getString(android.R.string.ok));
        assertEquals(signUpCode, StandIns.cognito.lastCode(ADA));
        signIn(ADA, PASSWORD);
        assertNotEquals(signUpCode, StandIns.cognito.lastCode(ADA));
        app.step("type:edit_text_mfa_code=" + StandIns.cognito.lastCode(ADA));
        app.step("tap:" + app.top().getString(R.string.confirm_MFA_code_dialog_positive_button));
        waitFor(MainActivity.class);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheEmailedCodeAndTheNewOneSignsIn() throws Exception {
        StandIns.cognito.addUser(ADA, PASSWORD, "Ada Lovelace");
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        app.step("tap:btn_forgot");
        app.step("type:input_user_name=" + ADA);
        app.step("tap:btn_reset_password");
        app.step("wait:2000");
        app.step("tap:" + app.top().getString(android.R.string.ok));
        app.step("type:input_confirmation_code=" + StandIns.cognito.lastCode(ADA));
        app.step("type:input_new_password=N3wPassw0rd!");
        app.step("tap:btn_reset_password");
        app.step("wait:2000");
        assertEquals(app.top().getString(R.string.password_reset_successfull), dialogMessage());
        app.step("tap:" + app.top().getString(android.R.string.ok));
        assertEquals(LoginFragment.class, shown().getClass());
        signIn(ADA, "N3wPassw0rd!");
        waitFor(MainActivity.class);
    }

    @Test
    public void signingOutFromSettingsReturnsToSignInWithTheTokensCleared() throws Throwable {
        signedIn();
        app.step("tap:bottom_bar_settings");
        app.step("tap:settings_logout_layout");
        waitFor(ActivityLauncher.class);
        assertEquals(LoginFragment.class, shown().getClass());
        assertEquals("", SchlageAccount.getInstance().getBearerToken());
        app.step("restart");
        app.step("wait:2000");
        assertEquals(ActivityLauncher.class, app.top().getClass());
    }

    @Test
    public void anExpiredSessionIsSignedOutWhenTheCloudAnswers401() throws Throwable {
        System.setProperty("standin.cognito.sessionSeconds", "8");
        try {
            signedIn();
        } finally {
            System.clearProperty("standin.cognito.sessionSeconds");
        }
        app.step("wait:8000");
        String expired = SchlageAccount.getInstance().getBearerToken();
        assertEquals(401, cloudStatus(expired));
        // the home tab asks the cloud for its banners; the refresh fails, and the app gives up at once
        long asked = System.currentTimeMillis();
        app.step("tap:bottom_bar_settings");
        app.step("tap:bottom_bar_home_grid");
        waitFor(ActivityLauncher.class);
        assertTrue(System.currentTimeMillis() - asked < 20000);
        assertEquals(LoginFragment.class, shown().getClass());
        assertTrue(Settings.singleton(app.top()).getSessionExpired());
    }

    @Test
    public void theAccountNameChangesInTheSignInServiceAndTheCloud() throws Exception {
        signedIn();
        app.step("tap:bottom_bar_settings");
        app.step("tap:settings_my_account_layout");
        app.step("wait:1000");
        assertEquals(ADA, ((TextView) app.top().findViewById(R.id.email)).getText().toString());
        app.step("type:name=Ada King");
        app.step("tap:update_button");
        app.step("wait:2000");
        assertEquals(app.top().getString(R.string.account_info_updated_message), dialogMessage());
        assertEquals("Ada King", StandIns.cognito.attributes(ADA).get("name"));
        assertEquals("Ada King", StandIns.cloud.table("users").get(StandIns.cognito.sub(ADA)).get("friendlyName").getAsString());
    }

    @Test
    public void deletingTheAccountRemovesItsDevicesFirstAndSignsOut() throws Exception {
        String user = deleteTheAccountWith("d1", "'guest','someone-else':'owner'");
        assertFalse(StandIns.cloud.table("devices").get("d1").getAsJsonObject("_users").has(user));
        assertFalse(StandIns.cloud.table("users").containsKey(user));
        assertNull(StandIns.cognito.sub(ADA));
    }

    @Test
    public void deletingTheAccountAlsoGoesOnPastAnOwnedLockWithoutItsAddress() throws Exception {
        assertFalse(StandIns.cloud.table("users").containsKey(deleteTheAccountWith("d2", "'owner'")));
    }

    /** Ada, with a lock of no address that her user holds in these roles, deletes her account; her user id. */
    private String deleteTheAccountWith(String deviceId, String roles) throws Exception {
        StandIns.cognito.addUser(ADA, PASSWORD, "Ada Lovelace");
        String user = StandIns.cognito.sub(ADA);
        StandIns.cloud.table("devices").put(deviceId, json("{deviceId:'" + deviceId + "',name:'Back Door',devicetypeId:'be489wifi',"
                + "attributes:{},_users:{'" + user + "':" + roles + "}}"));
        signedIn();
        app.step("tap:bottom_bar_settings");
        app.step("tap:settings_my_account_layout");
        app.step("wait:1000");
        app.step("tap:delete_account_button");
        app.step("tap:" + app.top().getString(R.string.action_delete_account));
        waitFor(ActivityLauncher.class);
        return user;
    }

    @Test
    public void thePasswordChangesWithoutAndThenWithSigningOutOtherDevices() throws Throwable {
        signedIn();
        // the app's push client is registered with the cloud, with this install's token, and its id kept
        Settings settings = Settings.singleton(app.top());
        for (int i = 0; i < 20 && settings.getClientRegistrationId().isEmpty(); i++) {
            app.step("wait:250");
        }
        String client = settings.getClientRegistrationId();
        JsonObject registered = StandIns.cloud.table("clients").get(client);
        assertEquals(StandIns.cognito.sub(ADA), registered.get("_user").getAsString());
        String token = registered.get("deviceToken").getAsString();
        assertFalse(token.isEmpty());
        String before = SchlageAccount.getInstance().getBearerToken();
        app.step("tap:bottom_bar_settings");
        app.step("tap:settings_my_account_layout");
        app.step("wait:1000");
        changePassword(PASSWORD, "Second0Passw0rd!", false);
        assertEquals(app.top().getString(R.string.password_changed_successfully), dialogMessage());
        app.step("tap:" + app.top().getString(android.R.string.ok));
        assertEquals(200, cloudStatus(before));
        // the second change takes the first new password: the stand-in checks it
        changePassword("Second0Passw0rd!", "Third0Passw0rd!", true);
        app.step("tap:" + app.top().getString(R.string.generic_confirm));
        // the app signs out everywhere and, after 5 s, in again with the new password
        for (int i = 0; i < 20 && !app.top().getString(R.string.password_changed_successfully).equals(dialogMessage()); i++) {
            app.step("wait:500");
        }
        assertEquals(app.top().getString(R.string.password_changed_successfully), dialogMessage());
        assertEquals(401, cloudStatus(before));
        assertEquals(200, cloudStatus(SchlageAccount.getInstance().getBearerToken()));
        // signing out everywhere removed the push client; signed in again, the app registers anew with the same token
        assertFalse(StandIns.cloud.table("clients").containsKey(client));
        for (int i = 0; i < 20 && settings.getClientRegistrationId().equals(client); i++) {
            app.step("wait:250");
        }
        assertEquals(token, StandIns.cloud.table("clients").get(settings.getClientRegistrationId()).get("deviceToken").getAsString());
    }

    @Test
    public void aPasswordChangedWhileTheUserLeavesTheAppIsSavedAsTheNewOne() throws Exception {
        signedIn();
        app.step("tap:bottom_bar_settings");
        app.step("tap:settings_my_account_layout");
        app.step("wait:1000");
        app.step("tap:change_password_button");
        app.step("type:current_password=" + PASSWORD);
        app.step("type:new_password=N3wPassw0rd!");
        // the sign-in stand-in answers the change only once the user has left for the home screen
        synchronized (StandIns.cognito) {
            app.step("tap:update_password_change_button");
            app.step("home");
        }
        app.step("wait:2000");
        assertEquals(app.top().getString(R.string.password_changed_successfully), dialogMessage());
        assertEquals("N3wPassw0rd!", MainApp.getSettingsInstance().getPw());
    }

    @Test
    public void aSignedOutUserSignsInAgainWithTheFingerprint() throws Exception {
        signedIn();
        app.step("tap:bottom_bar_settings");
        app.step("tap:settings_logout_layout");
        waitFor(ActivityLauncher.class);
        app.step("fingerprint");
        waitFor(MainActivity.class);
    }

    @Test
    public void theScreenLockPromptStaysUntilTheDeviceHasAScreenLock() throws Exception {
        StandIns.cognito.addUser(ADA, PASSWORD, "Ada Lovelace");
        Lock.add("C0:FF:EE:00:00:01", "be489wifi").placeOn(ADA, "Front Door", "Lake House");
        // a phone with no screen lock yet
        System.setProperty("phone.screenlock", "false");
        try {
            app.start(AppLauncher.launcherIntent());
        } finally {
            System.clearProperty("phone.screenlock");
        }
        app.step("tap:btn_agree_terms_and_conditions");
        signIn(ADA, PASSWORD);
        // past the first tour and the view layout's onboarding, the home that opens on its own asks for a screen lock
        for (int i = 0; i < 40 && app.top().getClass() != ActivitySecuritySettings.class; i++) {
            app.step(app.find("btn_done") != null ? "tap:btn_done" : app.find("selectButton") != null ? "tap:selectButton" : "wait:500");
        }
        assertEquals(ActivitySecuritySettings.class, app.top().getClass());
        assertEquals(app.top().getString(R.string.title_device_security_warning), ((TextView) app.top().findViewById(R.id.toolbar_title)).getText().toString());
        app.step("back");
        assertEquals(ActivitySecuritySettings.class, app.top().getClass());
        app.step("tap:btn_goto_screen_lock_settings");
        app.step("screenlock");
        waitFor(MainActivity.class);
        // one prompt stood, however often the app asked for it: back leaves the app, no prompt is under it
        app.step("back");
        assertTrue(app.top() instanceof MainActivity && app.top().isFinishing());
    }

    @Test
    public void theUpdateScreenCanBeSkippedAsOftenAsRemoteConfigAllows() throws Exception {
        // remote config names version 2 (the app is 1), to be skipped once, and the Play Store offers it
        File config = File.createTempFile("remote-config", ".json");
        Files.writeString(config.toPath(), "{\"android_Configurations\": {\"forceUpdate\": {\"force_update_current_version_code\": 2, \"skipCount\": 1}}}");
        System.setProperty("remoteconfig.file", config.getPath());
        System.setProperty("playstore.version", "2");
        try {
            app.start(AppLauncher.launcherIntent());
            assertEquals(ForceUpdateInformActivity.class, app.top().getClass());
            assertEquals(app.top().getString(R.string.force_update_app_bar_title), ((TextView) app.top().findViewById(R.id.toolbar_title)).getText().toString());
            assertEquals(app.top().getString(R.string.force_update_inform_title), ((TextView) app.top().findViewById(R.id.force_update_inform_title)).getText().toString());
            assertEquals(app.top().getString(R.string.force_update_inform_message), ((TextView) app.top().findViewById(R.id.force_update_inform_message)).getText().toString());
            app.step("tap:force_update_not_now_button");
            assertEquals(ActivityLauncher.class, app.top().getClass());
            app.step("restart");
            assertEquals(ForceUpdateInformActivity.class, app.top().getClass());
            assertEquals(View.GONE, app.top().findViewById(R.id.force_update_not_now_button).getVisibility());
            app.step("tap:force_update_update_button");
            assertEquals(app.top().getString(R.string.play_store_app_url), String.valueOf(app.otherApp.getData()));
        } finally {
            System.clearProperty("remoteconfig.file");
            System.clearProperty("playstore.version");
        }
    }

    private void changePassword(String current, String next, boolean signOutEverywhere) throws Exception {
        app.step("tap:change_password_button");
        if (signOutEverywhere) {
            app.step("tap:switch_sign_out_everywhere");
        }
        app.step("type:current_password=" + current);
        app.step("type:new_password=" + next);
        app.step("tap:update_password_change_button");
        app.step("wait:1000");
    }

    /** Ada signs in on a fresh start and reaches the home grid. */
    private void signedIn() throws Exception {
        if (StandIns.cognito.sub(ADA) == null) {
            StandIns.cognito.addUser(ADA, PASSWORD, "Ada Lovelace");
        }
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        signIn(ADA, PASSWORD);
        waitFor(MainActivity.class);
        if (app.find("btn_done") != null) {
            app.step("tap:btn_done");
        }
    }

    private void signIn(String email, String password) throws Exception {
        app.step("type:input_email_address=" + email);
        app.step("type:input_password=" + password);
        app.step("tap:btn_sign_in");
        app.step("wait:2000");
    }

    /** Waits (up to 45 s) for that activity on top, and asserts it. */
    private void waitFor(Class<?> activity) throws Exception {
        for (int i = 0; i < 90 && app.top().getClass() != activity; i++) {
            app.step("wait:500");
        }
        app.step("wait:1000");
        assertEquals(activity, app.top().getClass());
    }

    /** The status the cloud stand-in answers GET users/@me with, for that bearer token. */
    private static int cloudStatus(String bearer) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Integer.getInteger("standin.cloud.port", 8080) + "/cloud/users/@me").openConnection();
        c.setRequestProperty("Authorization", bearer);
        return c.getResponseCode();
    }

    private String dialogMessage() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private Fragment shown() {
        return ((FragmentActivity) app.top()).getSupportFragmentManager().findFragmentById(R.id.main);
    }

    private static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }
}
