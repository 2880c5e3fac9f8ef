package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.fragments.home.HomesGridFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.LockSettingsFragment;
import com.telmetia.leopard.ui.fragments.login_signup.SignUpFragment;
import com.telmetia.leopard.utilities.Settings;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import standin.Lock;
import standin.StandIns;

/** Push messages as the system hands them to the app, and the links that open it. */
@RunWith(AppTestRunner.class)
public class PushAndLinksTest {

    private final AppLauncher app = new AppLauncher();

    /**
     * The hidden names of the lock-settings link's path (SBLs, SBLEc) and lock id (SBLSI), given
     * names of the test's own; the app reads them once, as its main screen's class loads.
     */
    @BeforeClass
    public static void namesOfTheSettingsLink() {
        System.setProperty("text.decoder.SBLs", "lockprefs");
        System.setProperty("text.decoder.SBLEc", "lockprefs");
        System.setProperty("text.decoder.SBLSI", "lockid");
    }

    @Before
    public void freshStart() throws Exception {
        ShadowChoreographer.setPaused(true);
        Settings.clear();
        StandIns.reset();
        // a fresh process's event bus: a code dialog left open by an earlier test would take the link's code too
        java.lang.reflect.Field bus = com.telmetia.leopard.event_bus.EventBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    private void signIn() throws Exception {
        StandIns.cognito.addUser("ada@example.com", "Passw0rd!23", "Ada Lovelace");
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        app.step("type:input_email_address=ada@example.com");
        app.step("type:input_password=Passw0rd!23");
        app.step("tap:btn_sign_in");
        app.step("wait:4000");
        app.step("tap:btn_done");
    }

    private Fragment shown() {
        return ((FragmentActivity) app.top()).getSupportFragmentManager().findFragmentById(R.id.main);
    }

    @Test
    public void aPushWhileTheAppIsAwayShowsInTheTrayAndItsTapOpensTheApp() throws Exception {
        signIn();
        app.step("home");
        app.step("push:Front Door|Front Door was unlocked by Ada");
        List<Notification> tray = shadowOf((NotificationManager) app.top().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, tray.size());
        assertEquals("Front Door was unlocked by Ada", tray.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        app.step("notification:Front Door");
        app.step("wait:2000");
        assertEquals(MainActivity.class, app.top().getClass());
        assertEquals(HomesGridFragment.class, shown().getClass());
    }

    @Test
    public void theAppsOwnLinkOpensTheHomeGridAndAnInviteAsksForItsCode() throws Exception {
        signIn();
        app.step("link:" + app.top().getString(R.string.param_schlage_home) + "://" + app.top().getString(R.string.param_schlage_home_authority));
        app.step("wait:2000");
        assertEquals(HomesGridFragment.class, shown().getClass());
        // A Branch link (its host one of the Branch domains) with an invitation
        app.step("link:https://SBLZ/?invitation_token=tok123&confirmation_code=C0DE&lock_name=Front%20Door");
        app.step("wait:2000");
        assertEquals(MainActivity.class, app.top().getClass());
        assertEquals(app.top().getString(R.string.invite_confirm_prompt_text),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.label_message)).getText().toString());
    }

    @Test
    public void anInviteCodeDialogRecreatedIsClosedNotShownWithoutItsButtons() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new com.telmetia.leopard.ui.fragments.dialogs.UserInputDialogFragment.Builder(screen.get().getSupportFragmentManager(),
                "Accept invitation", "Enter the code that came with your invitation.")
                .positiveButtonTitle("Confirm").isNumericKeypad(true).editTextMaxLength(4).build();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle saved = new Bundle();
        screen.pause().saveInstanceState(saved).stop().destroy();
        Robolectric.buildActivity(AppCompatActivity.class).setup(saved);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCreateAccountLinkOpensSignUpAndAVerificationLinkConfirmsIt() throws Exception {
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        app.step("link:https://SBLZ/?destination=create_account");
        app.step("wait:1000");
        assertTrue(shownIn(SignUpFragment.class));
        app.step("type:name_edit=Ada Lovelace");
        app.step("type:email_edit=ada@example.com");
        app.step("type:password_edit=Passw0rd!23");
        app.step("tap:sign_up_button");
        app.step("wait:3000");
        app.step("link:https://SBLZ/?verification_code=" + StandIns.cognito.lastCode("ada@example.com"));
        app.step("wait:4000");
        assertEquals(MainActivity.class, app.top().getClass());
    }

    @Test
    public void theAppsLinkToALocksSettingsOpensThem() throws Exception {
        StandIns.cognito.addUser("ada@example.com", "Passw0rd!23", "Ada Lovelace");
        String deviceId = Lock.add("C0:FF:EE:00:00:01", "be489wifi").placeOn("ada@example.com", "Front Door", "Lake House");
        SettingsTest.signInToSettings(app);
        app.step("link:" + app.top().getString(R.string.param_schlage_home) + "://" + app.top().getString(R.string.param_schlage_home_authority)
                + "/lockprefs?lockid=" + deviceId);
        for (int i = 0; i < 40 && !(shown() instanceof LockSettingsFragment); i++) {
            app.step("wait:250");
        }
        assertEquals(LockSettingsFragment.class, shown().getClass());
        // its rows: the lock's name first
        assertNotNull(app.find("Front Door"));
    }

    private boolean shownIn(Class<?> fragment) {
        return ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments().stream().anyMatch(fragment::isInstance);
    }
}
