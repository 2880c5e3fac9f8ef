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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import standin.Lock;
import standin.StandIns;

/**
 * The Wi-Fi adapter (bridge) jobs, from Settings, through the bridge, Wi-Fi and cloud stand-ins. Drawn
 * natively, as the start command draws: a swiped row's animation sets the row's own (package-private)
 * translation, which only the native animation runtime reaches.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BridgeTest {

    private static final String ADA = "ada@example.com";
    private final AppLauncher app = new AppLauncher();
    private String lockId;
    /** The programming code as typed from the bridge's label. */
    private String typedPin = "5Xk2Rq9T";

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
        // a fresh process holds no firmware list yet (an earlier test of this JVM fetched one)
        com.telmetia.leopard.utilities.cache_manager.FirmwareCacheManager.firmwareCacheManager().clear();
    }

    @Test
    public void settingUpABridgeUpdatesItsFirmwareJoinsItToTheHomeNetworkNamesItAndLinksTheLock() throws Exception {
        atTheAdapters("btn_add_new_wifi_adapter");
        assertEquals(app.top().getString(R.string.label_no_wifi_adapter_available), text("txt_no_wifi_adapter"));
        app.step("tap:btn_add_new_wifi_adapter");
        // the firmware service offers a newer version, which the bridge takes before it joins the account
        System.setProperty("standin.bridge.firmware", "1.3.0");
        try {
            throughTheBridgeTo("HomeNet", "HomeNet-Pass1");
            waitFor(app.top().getString(R.string.firmware_upgrade_button));
            app.step("tap:" + app.top().getString(R.string.firmware_upgrade_button));
            // the app gives the bridge a minute to restart on it
            waitFor("input_bridge_name");
        } finally {
            System.clearProperty("standin.bridge.firmware");
        }
        // a blank name is refused, with what to type
        app.step("tap:btn_custom_name");
        assertNotNull(app.find(app.top().getString(R.string.bridge_name_blank)));
        app.step("tap:" + app.top().getString(android.R.string.ok));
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
        assertEquals("1.3.0", bridge.getAsJsonObject("attributes").get("mainFirmwareVersion").getAsString());
    }

    @Test
    public void aSwipedLinkedLockIsUnlinkedOnceConfirmedAndLinkedAgainByHand() throws Exception {
        String bridgeId = linked();
        atTheAdapters("link_locks");
        app.step("tap:link_locks");
        waitFor("Front Door");
        assertEquals(app.top().getString(R.string.locks_paired_count, 1, 2), text("linked_locks_hint"));
        app.step("swipe:Front Door");
        waitFor(app.top().getString(R.string.yes_button));
        app.step("tap:" + app.top().getString(R.string.yes_button));
        waitFor(app.top().getString(R.string.locks_paired_count, 0, 2));
        assertNull(app.find("Front Door"));
        assertEquals(0, StandIns.cloud.table("devices").get(bridgeId).getAsJsonArray("relatedDevices").size());
        assertEquals(0, StandIns.cloud.table("devices").get(lockId).getAsJsonArray("relatedDevices").size());
        // the locks that the bridge sees and no bridge holds are listed, and the one picked is linked
        app.step("tap:add_linked_lock");
        waitFor("Front Door");
        assertEquals(app.top().getString(R.string.link_lock_hint), text("link_locks_hint"));
        app.step("tap:Front Door");
        waitUntil(() -> StandIns.cloud.table("devices").get(bridgeId).getAsJsonArray("relatedDevices").size() == 1);
        assertEquals(lockId, StandIns.cloud.table("devices").get(bridgeId).getAsJsonArray("relatedDevices").get(0).getAsJsonObject().get("deviceId").getAsString());
        String linked = app.top().getString(R.string.link_attempt_successful, "Front Door");
        waitUntil(() -> linked.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(linked, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBridgeInformationShowsWhatTheBridgeReports() throws Exception {
        linked();
        atTheAdapters("bridge_settings");
        app.step("tap:bridge_settings");
        // looked at, as the start command prints each screen
        app.show(new java.io.File("target/screens"), 98, "bridge settings");
        app.step("tap:Information");
        // the values show as the screen opens
        assertNotNull(app.find(StandIns.bridge.serial()));
        assertNotNull(app.find("1.2.0"));
        assertNotNull(app.find("BR400"));
    }

    @Test
    public void changingItsNetworkMovesTheBridgeToTheChosenOne() throws Exception {
        linked();
        atTheAdapters("bridge_settings");
        app.step("tap:bridge_settings");
        app.step("tap:Change Wi-Fi network");
        app.step("tap:continueButton");
        throughTheBridgeTo("GuestNet", "GuestNet-Pass1");
        // back at the adapters once the phone has found the bridge there and gone home
        waitFor("menu_add_bridge");
        assertEquals("GuestNet", StandIns.bridge.network());
        waitUntil(() -> "HomeNet".equals(standin.Air.phoneNetwork()));
        assertEquals("HomeNet", standin.Air.phoneNetwork());
    }

    @Test
    public void aProgrammingCodeTypedWithASpaceStillMovesTheBridge() throws Exception {
        linked();
        atTheAdapters("bridge_settings");
        app.step("tap:bridge_settings");
        app.step("tap:Change Wi-Fi network");
        app.step("tap:continueButton");
        typedPin = "5Xk2 Rq9T";
        throughTheBridgeTo("GuestNet", "GuestNet-Pass1");
        waitUntil(() -> "GuestNet".equals(StandIns.bridge.network()));
        assertEquals("GuestNet", StandIns.bridge.network());
    }

    @Test
    public void anUnpluggedBridgeIsNotLocated() throws Exception {
        atTheAdapters("btn_add_new_wifi_adapter");
        app.step("bridge:unplug");
        app.step("tap:btn_add_new_wifi_adapter");
        toTheSearch();
        waitFor(app.top().getString(R.string.wifi_adapter_not_located));
        assertNull(app.find(StandIns.bridge.ssid()));
    }

    @Test
    public void removingTheBridgeResetsItAndTakesItOffTheAccount() throws Exception {
        String bridgeId = linked();
        atTheAdapters("bridge_settings");
        app.step("tap:bridge_settings");
        app.step("tap:btn_delete");
        assertNotNull(app.find(app.top().getString(R.string.dialog_delete_bridge_confirmation)));
        app.step("tap:" + app.top().getString(R.string.generic_delete));
        waitFor("btn_add_new_wifi_adapter");
        assertNull(StandIns.cloud.table("devices").get(bridgeId));
        assertNull(StandIns.bridge.network());
    }

    /** From the PIN screen (typed, as the camera is refused) to the search for the bridge. */
    private void toTheSearch() throws Exception {
        app.step("tap:btn_add_bridge");
        app.step("deny");
        app.step("type:pinEditText=" + typedPin);
        app.step("tap:bridge_program_code_continue_button");
        app.step("tap:btn_add_bridge");
        app.step("allow");
    }

    /** Through the bridge's access point to its scan, and that network chosen. */
    private void throughTheBridgeTo(String ssid, String password) throws Exception {
        toTheSearch();
        waitFor(StandIns.bridge.ssid());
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

    /** Signed in, at the Wi-Fi adapters, once they show that view. */
    private void atTheAdapters(String shown) throws Exception {
        SettingsTest.signInToSettings(app);
        app.step("tap:settings_wifi_adapters_layout");
        waitFor(shown);
    }

    /** Waits, in short steps, for a view with that id or text (work on the bridge and the cloud takes its time). */
    private void waitFor(String key) throws Exception {
        waitUntil(() -> app.find(key) != null);
        if (app.find(key) == null) {
            app.show(new java.io.File("target/screens"), 99, "waiting for " + key);
        }
        assertNotNull(key, app.find(key));
    }

    private void waitUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 120 && !done.getAsBoolean(); i++) {
            app.step("wait:1000");
        }
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }
}
