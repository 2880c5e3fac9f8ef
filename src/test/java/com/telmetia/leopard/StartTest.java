package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telmetia.leopard.ui.activities.ActivityLauncher;
import com.telmetia.leopard.ui.fragments.login_signup.LoginFragment;
import com.telmetia.leopard.ui.fragments.login_signup.WelcomeFragment;
import com.telmetia.leopard.utilities.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;

/** The paths through the splash activity, started as the start command starts the app. */
@RunWith(AppTestRunner.class)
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

    private void assertScreen(Class<?> activity, Class<? extends Fragment> fragment) {
        assertEquals(activity, app.top().getClass());
        Fragment shown = ((FragmentActivity) app.top()).getSupportFragmentManager().findFragmentById(R.id.main);
        assertEquals(fragment, shown == null ? null : shown.getClass());
    }
}
