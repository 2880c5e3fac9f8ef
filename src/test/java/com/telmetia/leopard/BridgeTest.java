package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telmetia.leopard.utilities.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import standin.Lock;
import standin.StandIns;

/** The Wi-Fi adapter (bridge) jobs, from Settings, through the bridge, Wi-Fi and cloud stand-ins. */
@RunWith(AppTestRunner.class)
public class BridgeTest {

    private static final String ADA = "ada@example.com";
    private final AppLauncher app = new AppLauncher();
    private String lockId;

    @Before
    public void signedUpWithALockInAHome() {
        ShadowChoreographer.setPaused(true);
        Settings.clear();
        StandIns.reset();
        StandIns.cognito.addUser(ADA, "Passw0rd!23", "Ada Lovelace");
        lockId = Lock.add("C0:FF:EE:00:00:16", "be479").placeOn(ADA, "Front Door", "Lake House");
        // the home grid's first-lock tour was seen, and the home view chosen, on an earlier day
        Settings.singleton(RuntimeEnvironment.getApplication()).setFirstLockTourShownCOH(true);
        Settings.singleton(RuntimeEnvironment.getApplication()).setUserDismissedOnboarding(true);
    }

    @Test
    public void settingUpABridgeJoinsItToTheHomeNetworkNamesItAndLinksTheLock() throws Exception {
        atTheAdapters();
        app.step("tap:btn_add_new_wifi_adapter");
        throughTheBridgeTo("HomeNet", "HomeNet-Pass1");
        waitFor("input_bridge_name");
        app.step("type:input_bridge_name=Hall Bridge");
        app.step("tap:btn_custom_name");
        waitFor("bridge_name");
        assertEquals("Hall Bridge", text("bridgeName"));
        assertEquals("Front Door", text("bridge_name"));
        assertEquals("HomeNet", StandIns.bridge.network());
        JsonObject bridge = StandIns.cloud.table("devices").values().stream()
                .filter(d -> d.get("devicetypeId").getAsString().equals("br400")).findFirst().get();
        assertEquals("Hall Bridge", bridge.get("name").getAsString());
        assertEquals(lockId, bridge.getAsJsonArray("relatedDevices").get(0).getAsJsonObject().get("deviceId").getAsString());
    }

    @Test
    public void theLinkedLocksListShowsTheLocksTheBridgeCarries() throws Exception {
        // (unlinking takes a swipe of the row, whose swipe-out animation runs only when drawn
        // natively, as the start command draws: there, swipe:Front Door and Yes unlink it)
        linked();
        atTheAdapters();
        app.step("tap:link_locks");
        app.step("wait:1000");
        assertNotNull(app.find("Front Door"));
        assertEquals(app.top().getString(R.string.locks_paired_count, 1, 2), text("linked_locks_hint"));
    }

    @Test
    public void theBridgeInformationShowsWhatTheBridgeReports() throws Exception {
        linked();
        atTheAdapters();
        app.step("tap:bridge_settings");
        app.step("tap:Wfa info");
        assertNotNull(app.find(StandIns.bridge.serial()));
        assertNotNull(app.find("1.2.0"));
        assertNotNull(app.find("BR400"));
    }

    @Test
    public void changingItsNetworkMovesTheBridgeToTheChosenOne() throws Exception {
        linked();
        atTheAdapters();
        app.step("tap:bridge_settings");
        app.step("tap:Wfa change wifi");
        app.step("tap:continueButton");
        throughTheBridgeTo("GuestNet", "GuestNet-Pass1");
        // back at the adapters once the phone has found the bridge there and gone home
        waitFor("menu_add_bridge");
        assertEquals("GuestNet", StandIns.bridge.network());
        assertEquals("HomeNet", standin.Air.phoneNetwork());
    }

    @Test
    public void anUnpluggedBridgeIsNotLocated() throws Exception {
        atTheAdapters();
        app.step("bridge:unplug");
        app.step("tap:btn_add_new_wifi_adapter");
        toTheSearch();
        waitFor(app.top().getString(R.string.wifi_adapter_not_located));
        assertNull(app.find(StandIns.bridge.ssid()));
    }

    @Test
    public void removingTheBridgeResetsItAndTakesItOffTheAccount() throws Exception {
        String bridgeId = linked();
        atTheAdapters();
        app.step("tap:bridge_settings");
        app.step("tap:btn_delete");
        app.step("tap:" + app.top().getString(R.string.generic_delete));
        app.step("wait:2000");
        assertNull(StandIns.cloud.table("devices").get(bridgeId));
        assertNull(StandIns.bridge.network());
        assertNotNull(app.find("btn_add_new_wifi_adapter"));
    }

    /** From the PIN screen (typed, as the camera is refused) to the search for the bridge. */
    private void toTheSearch() throws Exception {
        app.step("tap:btn_add_bridge");
        app.step("deny");
        app.step("type:pinEditText=5Xk2Rq9T");
        app.step("tap:bridge_program_code_continue_button");
        app.step("tap:btn_add_bridge");
        app.step("allow");
    }

    /** Through the bridge's access point to its scan, and that network chosen. */
    private void throughTheBridgeTo(String ssid, String password) throws Exception {
        toTheSearch();
        app.step("wait:1000");
        app.step("tap:" + StandIns.bridge.ssid());
        waitFor(ssid);
        app.step("tap:" + ssid);
        app.step("type:edit_text_user_input=" + password);
        app.step("tap:" + app.top().getString(android.R.string.ok));
    }

    /** A bridge that Ada set up earlier, on the home network, with the lock linked. */
    private String linked() {
        String bridgeId = StandIns.bridge.placeOn(ADA, "Hall Bridge");
        synchronized (StandIns.cloud) {
            JsonObject ref = new JsonObject();
            ref.addProperty("deviceId", lockId);
            StandIns.cloud.table("devices").get(bridgeId).getAsJsonArray("relatedDevices").add(ref);
            JsonObject back = new JsonObject();
            back.addProperty("deviceId", bridgeId);
            StandIns.cloud.table("devices").get(lockId).add("relatedDevices", new com.google.gson.JsonArray());
            StandIns.cloud.table("devices").get(lockId).getAsJsonArray("relatedDevices").add(back);
        }
        return bridgeId;
    }

    private void atTheAdapters() throws Exception {
        SettingsTest.signInToSettings(app);
        app.step("tap:settings_wifi_adapters_layout");
        app.step("wait:1500");
    }

    /** Waits, in short steps, for a view with that id or text (work on the bridge and the cloud takes its time). */
    private void waitFor(String key) throws Exception {
        for (int i = 0; i < 60 && app.find(key) == null; i++) {
            app.step("wait:1000");
        }
        if (app.find(key) == null) {
            app.show(new java.io.File("target/screens"), 99, "waiting for " + key);
        }
        assertNotNull(key, app.find(key));
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }
}
