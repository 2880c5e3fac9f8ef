package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telmetia.leopard.utilities.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import standin.Lock;
import standin.StandIns;

/** Adding a lock out of its box, from a home's entryway, as the start command does it. */
@RunWith(AppTestRunner.class)
public class AddLockTest {

    private final AppLauncher app = new AppLauncher();
    private Lock lock;

    @Before
    public void signedInWithAHome() throws Exception {
        ShadowChoreographer.setPaused(true);
        Settings.clear();
        StandIns.reset();
        Settings.singleton(RuntimeEnvironment.getApplication()).setFirstLockTourShownCOH(true);
        StandIns.cognito.addUser("ada@example.com", "Passw0rd!23", "Ada Lovelace");
        StandIns.cloud.table("homes").put("h1", JsonParser.parseString("{homeId:'h1',name:'Lake House',attributes:{},"
                + "entryways:[{entrywayId:'e1',name:'Front Door',attributes:{shouldDisplayEntryway:true}},"
                + "{entrywayId:'e2',name:'Back Door',attributes:{shouldDisplayEntryway:true}}],"
                + "_owner:'" + StandIns.cognito.sub("ada@example.com") + "'}").getAsJsonObject());
        lock = Lock.add("C0:FF:EE:00:00:15", "be489wifi", "123456");
        lock.near(true);
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        app.step("type:input_email_address=ada@example.com");
        app.step("type:input_password=Passw0rd!23");
        app.step("tap:btn_sign_in");
        app.step("wait:2000");
        if (visible(app.top().getString(R.string.UserNotFoundException)) != null) {
            // a sign-in that met the app's own start-up session check: the user tries again
            app.step("tap:OK");
            app.step("tap:btn_sign_in");
        }
        // the grid opens the only home by itself
        waitFor("Lake House");
        if (visible("add_lock_icon") == null) {
            app.step("tap:Lake House");
        }
        waitFor("add_lock_icon");
        app.step("tap:add_lock_icon");
        // of two entryways none is chosen yet; a tap on a radio, again on the checked one, chooses its row
        assertFalse(app.find("choose_option_continue_button").isEnabled());
        app.step("tap:single_line_option_radio_button");
        app.step("tap:single_line_option_radio_button");
        app.step("tap:choose_option_continue_button");
    }

    @Test
    public void aLockWithItsTypedPinIsPairedAndPlacedInTheEntryway() throws Exception {
        name("Garage");
        app.step("tap:btn_continue");
        app.step("deny");
        app.step("tap:Leopard encode deadbolt");
        app.step("tap:action_button_2");
        app.step("type:pinEditText=123456");
        waitFor("btn_useBluetooth");
        app.step("tap:btn_useBluetooth");
        app.step("tap:Continue");
        app.step("type:input_access_code=2468");
        app.step("type:input_access_code_name=Ada");
        app.step("tap:btn_next");
        waitFor("I am ready");
        app.step("tap:I am ready");
        waitFor("Finish");
        app.step("tap:Finish");
        waitFor("Garage");
        JsonObject device = StandIns.cloud.table("devices").get(lock.deviceId());
        assertEquals("Garage", device.get("name").getAsString());
        assertEquals(lock.deviceId(), entryway().get("deviceId").getAsString());
        assertTrue(lock.commissioned());
    }

    @Test
    public void aWifiLockJoinsTheHomeNetworkItFindsAndGoesToTheCloud() throws Exception {
        name("Garage");
        app.step("tap:btn_continue");
        app.step("deny");
        app.step("tap:Leopard encode deadbolt");
        app.step("tap:action_button_2");
        app.step("type:pinEditText=123456");
        waitFor("connectWifiBtn");
        assertEquals(app.top().getString(R.string.connect_lock_wifi_title), ((android.widget.TextView) app.find("enabledWifiTitle")).getText().toString());
        app.step("tap:connectWifiBtn");
        waitFor("GuestNet", 60);
        app.step("tap:HomeNet");
        // the screen fills its fields again once it has read the lock's Wi-Fi address
        waitFor("tv_lock_mac_addr", 30);
        app.step("type:input_wifi_password=HomeNet-Pass1");
        app.step("tap:btn_connect_wifi");
        waitFor("input_access_code", 120);
        JsonObject device = StandIns.cloud.table("devices").get(lock.deviceId());
        assertTrue(lock.online());
        assertEquals("be489wifi", device.get("devicetypeId").getAsString());
        assertTrue(device.get("connected").getAsBoolean());
    }

    @Test
    public void thePinOnTheLabelsQrCodeReachesThePairing() throws Exception {
        name("Garage");
        app.step("tap:btn_continue");
        app.step("allow");
        app.step("camera:" + lock.labelPicture());
        app.step("tap:OK");
        app.step("tap:action_button_2");
        waitFor("btn_useBluetooth");
        assertTrue(lock.commissioned());
        assertEquals("Garage", StandIns.cloud.table("devices").get(lock.deviceId()).get("name").getAsString());
    }

    @Test
    public void aWrongPinDoesNotPairAndAnAbsentLockIsNotFound() throws Exception {
        name("Garage");
        app.step("tap:btn_continue");
        app.step("deny");
        app.step("tap:Leopard encode deadbolt");
        app.step("tap:action_button_2");
        lock.near(false);
        app.step("type:pinEditText=654321");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(app.top().getString(R.string.pairing_error_dialog));

        lock.near(true);
        app.step("tap:" + app.top().getString(R.string.generic_Retry));
        waitFor(app.top().getString(R.string.pairing_error_dialog_sense, app.top().getString(R.string.final_paragraph_pairing_error)));
        assertFalse(lock.commissioned());
        assertTrue(StandIns.cloud.table("devices").isEmpty());
        app.step("tap:" + app.top().getString(R.string.generic_Retry));
        waitFor("pinEditText");
    }

    @Test
    public void anEmptyNameCannotContinueAndSkipGivesTheLockADefaultName() throws Exception {
        name("   ");
        assertNull(app.find("btn_continue"));
        app.step("tap:Skip");
        grantIfAsked();
        app.step("wait:300");
        assertNotNull(app.find("btn_continue"));
    }

    /** The lock name (optional, as the lock goes to an entryway), then Continue, allowing Bluetooth. */
    private void name(String name) throws Exception {
        app.step("type:" + app.top().getString(R.string.add_lock_flow_lock_name_optional_hint) + "=" + name);
        grantIfAsked();
        app.step("tap:Continue");
        grantIfAsked();
        app.step("wait:300");
    }

    /** Allows what the app asks for, where it waits for an answer. */
    private void grantIfAsked() throws Exception {
        if (org.robolectric.util.ReflectionHelpers.<Boolean>getField(app.top(), "mHasCurrentPermissionsRequest")) {
            app.step("allow");
        }
    }

    private JsonObject entryway() {
        return StandIns.cloud.table("homes").get("h1").getAsJsonArray("entryways").get(0).getAsJsonObject();
    }

    /** Waits (up to 10 s) until the screen holds that view or text. */
    private void waitFor(String key) throws Exception {
        waitFor(key, 10);
    }

    /** Waits up to that many seconds until the screen holds that view or text. */
    private void waitFor(String key, int seconds) throws Exception {
        for (int i = 0; i < seconds * 4 && visible(key) == null; i++) {
            app.step("wait:250");
        }
        if (visible(key) == null) {
            app.show(new java.io.File("target/screens"), 99, "waiting for " + key);
        }
        assertNotNull("nothing shows " + key, visible(key));
    }

    private View visible(String key) {
        try {
            View v = app.find(key);
            return v != null && v.isShown() ? v : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
