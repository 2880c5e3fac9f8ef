package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.telmetia.leopard.model.enums.AppLayoutView;
import com.telmetia.leopard.utilities.Settings;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;

/** The Settings tab's own jobs: the app's view layout, the supported OS versions, feedback. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    private final AppLauncher app = new AppLauncher();

    @Before
    public void freshStart() throws Exception {
        ShadowChoreographer.setPaused(true);
        Settings.clear();
        StandIns.reset();
        StandIns.cognito.addUser("ada@example.com", "Passw0rd!23", "Ada Lovelace");
    }

    @After
    public void noRemoteConfig() {
        System.clearProperty("remoteconfig.file");
    }

    /** Signs in through the app's screens, closes the first tour and onboarding (once they show), leaves a home that opened on its own and opens the Settings tab. */
    static void signInToSettings(AppLauncher app) throws Exception {
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        app.step("type:input_email_address=ada@example.com");
        app.step("type:input_password=Passw0rd!23");
        app.step("tap:btn_sign_in");
        for (int i = 0; i < 20 && app.find("btn_done") == null; i++) {
            app.step("wait:500");
        }
        if (app.find("btn_done") != null) {
            app.step("tap:btn_done");
        }
        // with a lock, the tour of the home views and the view layout's onboarding follow, and
        // then the home opens on its own, with no tabs: back to the grid
        for (int i = 0; i < 30 && MainApp.getSettingsInstance().getAllCachedLocks().size() > 0; i++) {
            String next = app.find("selectButton") != null ? "tap:selectButton" : app.find("btn_done") != null ? "tap:btn_done"
                    : app.find("back_arrow_icon") != null ? "tap:back_arrow_icon" : "wait:500";
            if (next.startsWith("wait") && i >= 6 && app.find("bottom_bar_settings") != null) {
                break;
            }
            app.step(next);
        }
        app.step("tap:bottom_bar_settings");
    }

    private boolean checked(int id) {
        return ((Checkable) app.top().findViewById(id)).isChecked();
    }

    @Test
    public void theChosenViewLayoutHoldsOnTheNextStart() throws Exception {
        signInToSettings(app);
        // each row shows its title, and a tap on the title opens the row
        int[][] rows = {{R.id.settings_my_account_layout, R.string.drawer_account}, {R.id.settings_app_view_layout, R.string.app_view_layout},
                {R.id.settings_wifi_adapters_layout, R.string.drawer_bridge}, {R.id.settings_works_with_layout, R.string.drawer_works_with},
                {R.id.settings_feedback_layout, R.string.feedback_label}, {R.id.settings_eula_layout, R.string.license_agreement},
                {R.id.settings_logout_layout, R.string.label_logout_button}};
        for (int[] row : rows) {
            View title = app.find(app.top().getString(row[1]));
            assertTrue(title != null && title.getParent() == app.top().findViewById(row[0]) && title.getHeight() > 0);
        }
        app.step("tap:" + app.top().getString(R.string.app_view_layout));
        assertTrue(checked(R.id.staticViewRadioButton));
        app.step("tap:dynamicViewCard");
        app.step("back");
        app.step("restart");
        app.step("wait:2000");
        app.step("tap:bottom_bar_settings");
        app.step("tap:settings_app_view_layout");
        assertTrue(checked(R.id.dynamicViewRadioButton) && !checked(R.id.staticViewRadioButton));
        assertEquals(AppLayoutView.DYNAMIC.ordinal(), MainApp.getSettingsInstance().getUserSelectedAppView());
    }

    @Test
    public void aDeviceBelowTheSupportedOsSeesTheVersionsFromRemoteConfig() throws Exception {
        File config = File.createTempFile("remote-config", ".json");
        Files.writeString(config.toPath(), "{\"android_Configurations\": {\"minimumOS\": {\"osVersion\": 16, \"sdkVersion\": 36}},"
                + " \"bazar_preference\": {\"shouldShow\": false, \"duration\": 30}}");
        System.setProperty("remoteconfig.file", config.getPath());
        signInToSettings(app);
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.settings_min_os_version_layout).getVisibility());
        app.step("tap:settings_min_os_version_layout");
        assertEquals(app.top().getString(R.string.os_settings_title, android.os.Build.VERSION.RELEASE),
                ((TextView) app.top().findViewById(R.id.os_version)).getText().toString());
        assertEquals(app.top().getString(R.string.os_settings_description, "16"),
                ((TextView) app.top().findViewById(R.id.os_content_description)).getText().toString());
    }

    @Test
    public void feedbackWithAPictureReachesTheS3StandIn() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        signInToSettings(app);
        app.step("tap:settings_feedback_layout");
        app.step("tap:" + app.top().getResources().getStringArray(R.array.user_feedback_chips_items)[3]);
        // with no description Submit is disabled: a tap on it sends nothing ("Your feedback was sent." does not show)
        app.step("tap:userFeedbackSubmitBtn");
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // and it is drawn so: in the disabled colour, not the enabled blue
        View submit = app.top().findViewById(R.id.userFeedbackSubmitBtn);
        assertEquals(app.top().getColor(R.color.disabled_grey), submit.getBackgroundTintList().getColorForState(submit.getDrawableState(), 0));
        app.step("type:userFeedbackDescriptionEditText=The lock drops off Wi-Fi at night");
        app.step("tap:userFeedbackAddFileButton");
        app.step("pick:" + photo);
        app.step("tap:userFeedbackSubmitBtn");
        app.step("wait:1000");
        assertEquals(app.top().getString(R.string.feedback_sent_label),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        File[] kept = new File(app.top().getFilesDir(), "s3/sample-feedback-android").listFiles();
        assertEquals(1, kept.length);
        try (ZipFile zip = new ZipFile(kept[0])) {
            assertEquals(1, zip.size());
            assertTrue(java.util.Arrays.equals(Files.readAllBytes(photo.toPath()), zip.getInputStream(zip.entries().nextElement()).readAllBytes()));
        }
    }
}
