package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateCompleteFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.LockSettingsFragment;
import com.telmetia.leopard.utilities.Settings;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;

import standin.Lock;
import standin.StandIns;

/** The lock settings jobs, from the lock's kebab menu on the home view, against the lock and cloud stand-ins. */
@RunWith(AppTestRunner.class)
public class LockSettingsTest {

    private static final String ADA = "ada@example.com";

    private final AppLauncher app = new AppLauncher();
    private Lock lock;
    private String deviceId;

    @Before
    public void freshStart() throws Exception {
        ShadowChoreographer.setPaused(true);
        Settings.clear();
        StandIns.reset();
        // a fresh install: no dialog the last test left showing, no sign-in clients of its process
        com.telmetia.leopard.utilities.DialogUtility.dismissDialog();
        java.lang.reflect.Field instance = MainApp.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, org.robolectric.RuntimeEnvironment.getApplication());
        com.telmetia.leopard.api.login.LoginAuthenticator.setInstance(null);
        com.telmetia.leopard.api.login.AuthenticationService.setInstance(null);
        // a fresh install: no firmware list of the last test's run
        com.telmetia.leopard.utilities.cache_manager.FirmwareCacheManager.firmwareCacheManager().clear();
        StandIns.cognito.addUser(ADA, "Passw0rd!23", "Ada Lovelace");
    }

    @Test
    public void renameTheLockAndReadItsInformation() throws Exception {
        openLockSettings("be489wifi");
        step("tap:Lock name");
        step("type:Front Door=Back#Door");
        step("tap:" + app.top().getString(android.R.string.ok));
        assertNotNull(app.find(app.top().getString(R.string.lock_name_no_special_characters)));
        assertEquals("Front Door", record().get("name").getAsString());
        step("tap:" + app.top().getString(android.R.string.ok));
        step("tap:Lock name");
        step("type:Front Door=Back Door");
        step("tap:" + app.top().getString(android.R.string.ok));
        waitFor(() -> "Back Door".equals(record().get("name").getAsString()));
        waitFor(() -> app.find("Back Door") != null);
        step("tap:" + app.top().getString(R.string.lock_information));
        step("wait:1000");
        assertNotNull(app.find("10.0.0"));
        // the keypad, Bluetooth and Wi-Fi firmware versions that the lock holds, none unknown
        assertNull(app.find(app.top().getString(R.string.unknown_error)));
    }

    @Test
    public void theLockHoldsTheKeyPressBeepAndAutoLock() throws Exception {
        openLockSettings("be489wifi");
        step("tap:" + app.top().getString(R.string.keypress_beep));
        saved();
        assertEquals(1, lock.attributes().get("beeperEnabled").getAsInt());
        step("tap:" + app.top().getString(R.string.auto_lock_delay));
        step("tap:" + app.top().getResources().getStringArray(R.array.auto_lock_values)[2]);
        saved();
        assertEquals(app.top().getResources().getStringArray(R.array.auto_lock_keys)[2], lock.attributes().get("autoLockTime").getAsString());
    }

    @Test
    public void lockAndDoorPositionNotificationsAreSavedInTheCloud() throws Exception {
        openLockSettings("sselentwifi");
        step("tap:" + app.top().getString(R.string.notification_settings));
        step("wait:1000");
        step("tap:Locked");
        waitFor(() -> notification("onstatelocked").get("active").getAsBoolean());
        assertFalse(notification("onstateunlocked").get("active").getAsBoolean());
        step("tap:Door opened or closed");
        step("tap:doorClosed");
        step("back");
        waitFor(() -> StandIns.cloud.table("notifications").values().stream().anyMatch(n ->
                n.get("notificationDefinitionId").getAsString().equals("ondoorclosedlockunlocked") && n.get("active").getAsBoolean()));
    }

    @Test
    public void aDoorPositionNotificationThatIsOffIsTurnedOnAgain() throws Exception {
        openLockSettings("sselentwifi");
        StandIns.cloud.table("notifications").put("n1", com.google.gson.JsonParser.parseString("{notificationId:'n1',"
                + "notificationDefinitionId:'ondoorclosedlockunlocked',active:false,elapsedTimeMinutes:1,deviceId:'" + deviceId
                + "',_user:'" + StandIns.cognito.sub(ADA) + "'}").getAsJsonObject());
        step("tap:" + app.top().getString(R.string.notification_settings));
        step("wait:1000");
        step("tap:Door opened or closed");
        step("tap:doorClosed");
        step("back");
        waitFor(() -> StandIns.cloud.table("notifications").get("n1").get("active").getAsBoolean());
    }

    @Test
    public void theLockTakesTheFirmwareTheServiceOffersThroughProgressToComplete() throws Exception {
        Path file = Files.createTempFile("be489wifi-", ".bin");
        Files.write(file, new byte[]{1, 2, 3, 4});
        standin.FirmwareRoutes.publish(StandIns.cloud, "be489wifi", "10.1.0", file.toString());
        openLockSettings("be489wifi");
        step("tap:" + app.top().getString(R.string.firmware_settings));
        step("wait:1000");
        // the Wi-Fi lock shows no factory-reset advice, which is for a remote lock updated over Bluetooth
        assertNull(app.find(app.top().getString(R.string.fw_factory_reset_description)));
        step("tap:btn_update_now");
        waitFor(() -> shown() instanceof FirmwareUpdateCompleteFragment);
        assertNotNull(app.find(app.top().getString(R.string.fw_update_success_info)));
        assertEquals("10.1.0", lock.attributes().get("mainFirmwareVersion").getAsString());
    }

    @Test
    public void theLockJoinsANetworkItFindsOnlyWithItsPassword() throws Exception {
        openLockSettings("be489wifi");
        step("tap:" + app.top().getString(R.string.wifi_config));
        waitFor(() -> "HomeNet".equals(text("input_wifi_ssid")));
        // Nearby devices taken back in the system's settings: the list asks for it and, allowed, scans
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(
                android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        step("tap:tv_change_wifi");
        step("allow");
        waitFor(() -> app.find("GuestNet") != null, 60);
        assertEquals(app.top().getString(R.string.wifi_networks_select_desired_network_title), text("select_desired_network_title"));
        step("tap:GuestNet");
        // the screen fills its fields again once it has read the lock's Wi-Fi address
        waitFor(() -> "GuestNet".equals(text("input_wifi_ssid")) && app.find("tv_lock_mac_addr").isShown(), 30);
        step("type:input_wifi_password=HomeNet-Pass1");
        step("tap:btn_connect_wifi");
        waitFor(() -> app.find(app.top().getString(R.string.lock_wifi_config_error)) != null, 120);
        assertEquals(6, lock.wifiStatus());
        step("tap:" + app.top().getString(R.string.try_again));
        waitFor(() -> "GuestNet".equals(text("input_wifi_ssid")) && app.find("tv_lock_mac_addr").isShown(), 30);
        step("type:input_wifi_password=GuestNet-Pass1");
        step("tap:btn_connect_wifi");
        waitFor(() -> shown() instanceof LockSettingsFragment, 120);
        assertEquals("GuestNet", lock.wifiNetwork());
        assertTrue(record().get("connected").getAsBoolean());
    }

    /** A Wi-Fi password with a space at its start reaches the lock as typed. */
    @Test
    public void theLockJoinsANetworkWhosePasswordStartsWithASpace() throws Exception {
        standin.Air.accessPoints.put("CafeNet", " Cafe-Pass1");
        openLockSettings("be489wifi");
        step("tap:" + app.top().getString(R.string.wifi_config));
        waitFor(() -> "HomeNet".equals(text("input_wifi_ssid")), 30);
        step("type:input_wifi_ssid=CafeNet");
        step("type:input_wifi_password= Cafe-Pass1");
        step("tap:btn_connect_wifi");
        waitFor(() -> shown() instanceof LockSettingsFragment, 120);
        assertEquals("CafeNet", lock.wifiNetwork());
    }

    /** The networks listed after the Wi-Fi screen's scan: Bluetooth off, a pull of the list says so on the list; on again, the lock is found. */
    @Test
    public void theNetworkListPulledWithBluetoothOffSaysSo() throws Exception {
        openLockSettings("be489wifi");
        step("tap:" + app.top().getString(R.string.wifi_config));
        waitFor(() -> "HomeNet".equals(text("input_wifi_ssid")));
        step("tap:tv_change_wifi");
        waitFor(() -> app.find("GuestNet") != null, 60);
        // the scan has run its 20 s; the user turns Bluetooth off (the lock's link drops) and pulls the list down
        step("wait:20000");
        android.bluetooth.BluetoothAdapter bluetooth = ((android.bluetooth.BluetoothManager) app.top().getSystemService(android.content.Context.BLUETOOTH_SERVICE)).getAdapter();
        bluetooth.disable();
        lock.near(false);
        step("wait:500");
        java.lang.reflect.Field pulled = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) pulled.get(app.find("lockNetworksSwipeRefreshLayout"))).onRefresh();
        step("wait:1000");
        assertEquals(app.top().getString(R.string.bleErrorBluetoothDisabled), text("lock_empty_view_text"));
        // Bluetooth on again and the lock in reach: the Wi-Fi screen scans, finds it and reads its network
        step("tap:OK");
        bluetooth.enable();
        lock.near(true);
        step("tap:" + app.top().getString(R.string.wifi_config));
        waitFor(() -> "HomeNet".equals(text("input_wifi_ssid")));
    }

    @Test
    public void deleteTheLockResetsItAndTakesItOffTheAccount() throws Exception {
        openLockSettings("be489wifi");
        step("tap:Delete lock");
        assertNotNull(app.find(app.top().getString(R.string.dialog_delete_lock_with_fdr_confirmation)));
        step("tap:" + app.top().getString(R.string.continue_button));
        waitFor(() -> !StandIns.cloud.table("devices").containsKey(deviceId));
        // reset over Bluetooth first (a delete always goes to the lock itself)
        assertNull(Lock.of(lock.mac()).deviceId());
        // back on the home view that the settings were opened from, without the lock
        waitFor(() -> shown() instanceof com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment);
        assertNull(app.find("lock_kebab_menu_iv"));
    }

    /** Deleting one lock leaves the other lock's access secrets stored as they were, not in plain text. */
    @Test
    public void deletingALockKeepsTheOtherLocksSecretsOutOfStorage() throws Exception {
        Lock.add("C0:FF:EE:00:00:02", "sselentble").placeOn(ADA, "Side Door", "Lake House");
        openLockSettings("be489wifi");
        Settings settings = Settings.singleton(org.robolectric.RuntimeEnvironment.getApplication());
        step("tap:Delete lock");
        step("tap:" + app.top().getString(R.string.continue_button));
        waitFor(() -> settings.getLocks(false).size() == 1);
        String cat = com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt.getCat(settings.getAllCachedLocks().get(0));
        assertFalse(cat.isEmpty());
        assertFalse(cat.equals(com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt.getCat(settings.getLocks(false).get(0))));
    }

    /** A Sense lock (be479) offers one-touch locking and the alarm's mode and sensitivity. */
    @Test
    public void theLockHoldsOneTouchLockingAndTheAlarmModeAndSensitivity() throws Exception {
        openLockSettings("be479");
        step("tap:One touch locking");
        saved();
        assertEquals(1, lock.attributes().get("config12").getAsInt());
        step("tap:Built in alarm");
        step("wait:500");
        step("tap:switch_build_in_alarm");
        step("tap:radio_detect_door_movement");
        // the least sensitive end of the slider (level 1, the lock's 5)
        step("drag:seekbar=least_sensitive_label");
        step("back");
        saved();
        assertEquals(SenseDeviceAttributes.AlarmState.LOCK_UNLOCK.value(), lock.attributes().get("config8").getAsInt());
        assertEquals(5, lock.attributes().get("config10").getAsInt());
        waitFor(() -> shown() instanceof LockSettingsFragment);
    }

    /** A Sense lock over Bluetooth already watching door movement, chosen again and kept: back closes the alarm screen. */
    @Test
    public void theAlarmScreenOfABluetoothLockClosesWhenItsModeIsKept() throws Exception {
        openLockSettings(Lock.add("C0:FF:EE:00:00:01", "be479").set("alarmSelection", 1).set("config8", 1)
                .set("alarmSensitivity", 3).set("config10", 3).set("actAlarmBuzzerEnabled", 1));
        step("tap:Built in alarm");
        step("wait:500");
        step("tap:radio_detect_door_movement");
        step("back");
        waitFor(() -> shown() instanceof LockSettingsFragment);
    }

    /** A lock with the activity alarm (a Selene one over Bluetooth) offers the built-in alarm toggle. */
    @Test
    public void theLockHoldsTheAlarmToggleAndAChangeItRefusesShowsTheAppsError() throws Exception {
        openLockSettings("sselsecble");
        step("tap:Built in alarm");
        saved();
        assertEquals(SenseDeviceAttributes.AlarmState.FORCED_ENTRY.value(), lock.attributes().get("config8").getAsInt());
        lock.refuse(true);
        step("tap:Built in alarm");
        waitFor(() -> app.find(app.top().getString(R.string.update_lock_setting_failed)) != null);
        assertEquals(SenseDeviceAttributes.AlarmState.FORCED_ENTRY.value(), lock.attributes().get("config8").getAsInt());
        // the row shows the lock's own setting again
        android.view.ViewGroup row = (android.view.ViewGroup) app.find("Built in alarm").getParent();
        assertTrue(((android.widget.Checkable) row.getChildAt(row.getChildCount() - 1)).isChecked());
    }

    @Test
    public void twoLocksAreLinkedAsADualDoorAndUnlinked() throws Exception {
        Lock entrance = Lock.add("C0:FF:EE:00:00:02", "sselentble");
        entrance.placeOn(ADA, "Side Door", "Lake House");
        entrance.near(true);
        openLockSettings("sselsecble");
        step("tap:Linked lock");
        step("tap:Side Door");
        step("tap:lock_together");
        step("tap:btn_continue");
        waitFor(() -> app.find("btn_finish_dual_door") != null && app.find("btn_finish_dual_door").isShown());
        // each lock holds the other and the configuration (lock together: bit 0x02)
        assertEquals(entrance.mac(), lock.attributes().get("pairedLockMacAddress").getAsString());
        assertEquals(lock.mac(), entrance.attributes().get("pairedLockMacAddress").getAsString());
        assertEquals(2, entrance.attributes().get("dualDoorConfig").getAsInt());
        step("tap:btn_finish_dual_door");
        step("tap:Lake House");
        waitFor(() -> app.find("lock_kebab_menu_iv") != null);
        step("tap:lock_kebab_menu_iv@Front Door");
        step("wait:500");
        step("tap:lockSettingsButton");
        waitFor(() -> app.find(app.top().getString(R.string.paired, "Side Door")) != null);
        step("tap:Linked lock");
        step("tap:btn_de_register");
        step("tap:" + app.top().getString(R.string.unlink));
        waitFor(() -> app.find(app.top().getString(R.string.generic_success)) != null);
        assertEquals(0, lock.attributes().get("pairedLockStatus").getAsInt());
        assertEquals(0, entrance.attributes().get("pairedLockStatus").getAsInt());
    }

    /** The system recreates the app's screen (a rotation) while the dual-door choices are shown. */
    @Test
    public void theDualDoorScreenIsCreatedAgainWhenTheSystemRecreatesTheApp() throws Exception {
        Lock.add("C0:FF:EE:00:00:02", "sselentble").placeOn(ADA, "Side Door", "Lake House");
        openLockSettings("sselsecble");
        step("tap:Linked lock");
        step("tap:Side Door");
        waitFor(() -> app.find("btn_continue") != null);
        android.os.Bundle saved = new android.os.Bundle();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(app.top(), saved);
        // the restored fragments are created again, then MainActivity restarts from the splash screen
        assertTrue(org.robolectric.Robolectric.buildActivity(com.telmetia.leopard.ui.activities.MainActivity.class,
                app.top().getIntent()).create(saved).get().isFinishing());
    }

    /** The system recreates the app's screen (a rotation) while the door position notifications are shown. */
    @Test
    public void theDoorPositionNotificationScreenIsCreatedAgainWhenTheSystemRecreatesTheApp() throws Exception {
        openLockSettings("sselentwifi");
        step("tap:" + app.top().getString(R.string.notification_settings));
        step("wait:1000");
        step("tap:Door opened or closed");
        waitFor(() -> app.find("doorClosed") != null);
        android.os.Bundle saved = new android.os.Bundle();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(app.top(), saved);
        // the restored fragments are created again, then MainActivity restarts from the splash screen
        org.robolectric.android.controller.ActivityController<com.telmetia.leopard.ui.activities.MainActivity> again =
                org.robolectric.Robolectric.buildActivity(com.telmetia.leopard.ui.activities.MainActivity.class, app.top().getIntent()).create(saved);
        try {
            assertTrue(again.get().isFinishing());
        } finally {
            // no work of the recreated screen outlives the case
            again.destroy();
        }
    }

    /** Signs in with a lock of that type in a home, and opens its settings from the home view. */
    private void openLockSettings(String type) throws Exception {
        openLockSettings(Lock.add("C0:FF:EE:00:00:01", type));
    }

    private void openLockSettings(Lock added) throws Exception {
        lock = added;
        deviceId = lock.placeOn(ADA, "Front Door", "Lake House");
        lock.near(true);
        // Nearby devices allowed on an earlier run
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        // Ada has taken the first lock's tour and chosen her home view before
        Settings.singleton(org.robolectric.RuntimeEnvironment.getApplication()).setFirstLockTourShownCOH(true);
        Settings.singleton(org.robolectric.RuntimeEnvironment.getApplication()).setUserDismissedOnboarding(true);
        app.start(AppLauncher.launcherIntent());
        step("tap:btn_agree_terms_and_conditions");
        step("type:input_email_address=" + ADA);
        step("type:input_password=Passw0rd!23");
        step("tap:btn_sign_in");
        // the grid, or the home view where the grid opens its one home of its own
        waitFor(() -> app.find("lock_kebab_menu_iv") != null || app.find("homeAddressLine1TextView") != null);
        if (app.find("lock_kebab_menu_iv") == null) {
            step("tap:homeAddressLine1TextView");
            waitFor(() -> app.find("lock_kebab_menu_iv") != null);
        }
        step("tap:lock_kebab_menu_iv@Front Door");
        step("wait:500");
        step("tap:lockSettingsButton");
        step("wait:1000");
        waitFor(() -> shown() instanceof LockSettingsFragment && app.find("Front Door") != null);
    }

    /** A step, then the screen printed and saved (laid out at the phone's size), as the start command does. */
    private void step(String s) throws Exception {
        app.step(s);
        java.io.File dir = new java.io.File("target/screens/LockSettingsTest");
        dir.mkdirs();
        app.show(dir, screen++, s);
    }

    private int screen;

    /** The lock has taken the setting: the app's progress is gone (it waits up to 10 s for the lock's report). */
    private void saved() throws Exception {
        step("wait:1000");
        waitFor(() -> app.find("progress") == null);
    }

    private JsonObject record() {
        return StandIns.cloud.table("devices").get(deviceId);
    }

    private JsonObject notification(String definition) {
        return StandIns.cloud.table("notifications").values().stream()
                .filter(n -> n.get("notificationDefinitionId").getAsString().equals(definition)).findFirst().orElseThrow();
    }

    private String text(String id) {
        View v = app.find(id);
        return v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText().toString() : null;
    }

    private Fragment shown() {
        return ((FragmentActivity) app.top()).getSupportFragmentManager().findFragmentById(R.id.main);
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        waitFor(done, 20);
    }

    /** Waits up to that many seconds (of the real clock, as the app's background work takes it). */
    private void waitFor(java.util.function.BooleanSupplier done, int seconds) throws Exception {
        for (int i = 0; i < seconds * 2 && !done.getAsBoolean(); i++) {
            step("wait:500");
        }
        assertTrue(done.getAsBoolean());
    }
}
