package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.telmetia.leopard.utilities.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import standin.Lock;
import standin.StandIns;

/** Works with: the integrations' pages, the voice-assistant PIN and Matter mode for a lock. */
@RunWith(AppTestRunner.class)
public class WorksWithTest {

    private final AppLauncher app = new AppLauncher();

    @Before
    public void freshStart() {
        ShadowChoreographer.setPaused(true);
        Settings.clear();
        StandIns.reset();
        StandIns.cognito.addUser("ada@example.com", "Passw0rd!23", "Ada Lovelace");
    }

    private String title() {
        return ((TextView) app.top().findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void eachIntegrationOpensAndTheVoiceAssistantPinIsSavedOnTheAccount() throws Exception {
        Lock.add("C0:FF:EE:00:00:01", "be489wifi").placeOn("ada@example.com", "Front Door", "Lake House");
        SettingsTest.signInToSettings(app);
        app.step("tap:settings_works_with_layout");
        List<String> titles = new ArrayList<>();
        for (int entry : new int[]{R.string.airbnb_header_text, R.string.amazon_alexa_title, R.string.google_assistant_title}) {
            app.step("tap:" + app.top().getString(entry));
            titles.add(title());
            if (entry != R.string.google_assistant_title) {
                app.step("back");
            }
        }
        assertEquals(3, titles.stream().distinct().count());
        // once the page has come in (its buttons answer from then on)
        app.step("wait:500");
        app.step("tap:action_button_2");
        assertNotNull(app.find(app.top().getString(R.string.pin_required_title)));
        app.step("type:google2faNumer=4321");
        app.step("tap:btn_continue");
        app.step("wait:2000");
        assertEquals("4321", StandIns.cloud.table("users").get(StandIns.cognito.sub("ada@example.com")).get("google2faPin").getAsString());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone-sized screen: the list lays out its Matter row
    public void matterModeIsTurnedOnForAnOwnedLockOverBluetooth() throws Exception {
        Lock lock = Lock.add("C0:FF:EE:00:00:02", "be889ble");
        lock.placeOn("ada@example.com", "Front Door", "Lake House");
        lock.near(true);
        SettingsTest.signInToSettings(app);
        app.step("tap:settings_works_with_layout");
        app.step("tap:" + app.top().getString(R.string.title_matter));
        app.step("tap:" + app.top().getString(R.string.google_home_title));
        // the one lock is chosen; its mode is read over Bluetooth (Nearby Devices allowed)
        app.step("tap:next_button");
        app.step("allow");
        for (int i = 0; i < 40 && !app.top().getString(R.string.get_started_text).equals(nextButton()); i++) {
            app.step("wait:250");
        }
        assertEquals(app.top().getString(R.string.get_started_text), nextButton());
        app.step("tap:next_button");
        for (int i = 0; i < 40 && !lock.attributes().has("config26"); i++) {
            app.step("wait:250");
        }
        // the lock is in Matter mode, and the app has left the Matter screens
        assertEquals(1, lock.attributes().get("config26").getAsInt());
        app.step("wait:500");
        assertEquals(null, app.find("next_button"));
    }

    private String nextButton() {
        TextView next = (TextView) app.find("next_button");
        return next == null ? null : next.getText().toString();
    }
}
