package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.telmetia.leopard.utilities.Settings;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** The Help tab: each entry, the quick tour and sending the logs. */
@RunWith(AppTestRunner.class)
public class HelpTest {

    private final AppLauncher app = new AppLauncher();

    @Before
    public void freshStart() {
        ShadowChoreographer.setPaused(true);
        Settings.clear();
        StandIns.reset();
        StandIns.cognito.addUser("ada@example.com", "Passw0rd!23", "Ada Lovelace");
    }

    /** The page the web view loaded, once the browser engine finished it (the view shows then). */
    private String pageShown() {
        WebView web = app.top().findViewById(R.id.webview);
        assertEquals(android.view.View.VISIBLE, web.getVisibility());
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void eachHelpEntryTheTourAndTheLogsUpload() throws Exception {
        SettingsTest.signInToSettings(app);
        app.step("tap:bottom_help");
        app.step("tap:FAQs");
        assertEquals(app.top().getString(R.string.faqs_url), pageShown());
        app.step("back");
        app.step("tap:Support site");
        assertEquals(app.top().getString(R.string.support_site_url), pageShown());
        app.step("back");
        app.step("tap:How to");
        app.step("tap:" + ((android.widget.TextView) app.top().findViewById(R.id.helpCenterText)).getText());
        assertTrue(pageShown().startsWith("http://127.0.0.1:"));
        app.step("back");
        app.step("back");
        app.step("tap:Quick tour");
        app.step("tap:tour_button_skip_tour");
        app.step("tap:" + app.top().getString(R.string.done));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        app.step("tap:Send logs");
        app.step("wait:500");
        assertEquals(app.top().getString(R.string.upload_logs_success), ShadowToast.getTextOfLatestToast());
        File[] kept = new File(app.top().getFilesDir(), "s3/sample-feedback-android").listFiles();
        assertNotNull(kept);
        assertEquals(1, kept.length);
    }
}
