package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.UserManagementFragment;
import com.telmetia.leopard.utilities.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;

import standin.Lock;
import standin.StandIns;

/** Lock control from the home grid and the home view, through the lock, cloud and broker stand-ins. */
@RunWith(AppTestRunner.class)
public class LocksTest {

    private final AppLauncher app = new AppLauncher();
    private int shown;

    @Before
    public void freshStart() {
        ShadowChoreographer.setPaused(true);
        Settings.clear();
        StandIns.reset();
        StandIns.cognito.addUser("ada@example.com", "Passw0rd!23", "Ada Lovelace");
    }

    @Test
    public void lockFromTheGridAndFromTheHomeViewOverTheCloud() throws Exception {
        Lock garage = place("C0:FF:EE:00:00:01", "be489wifi", "Garage", "");
        Lock front = place("C0:FF:EE:00:00:02", "be489wifi", "Front Door", "Lake House");
        signIn();
        awaitStatus("Garage", R.string.unlocked, 10);
        onRow("tap", "entryway_toggle_view@Garage");
        awaitStatus("Garage", R.string.locked, 10);
        app.step("tap:Lake House");
        awaitStatus("Front Door", R.string.unlocked, 10);
        onRow("tap", "entryway_toggle_view@Front Door");
        awaitStatus("Front Door", R.string.locked, 10);
        assertEquals(Lock.LOCKED, garage.lockState());
        assertEquals(Lock.LOCKED, front.lockState());
    }

    @Test
    public void aLockNearThePhoneLocksOverBluetooth() throws Exception {
        Lock porch = place("C0:FF:EE:00:00:03", "be489ble", "Porch", "").near(true);
        signIn();
        answerPermission("allow");
        awaitStatus("Porch", R.string.unlocked, 20);
        onRow("tap", "entryway_toggle_view@Porch");
        awaitStatus("Porch", R.string.locked, 15);
        JsonObject last = porch.log().get(porch.log().size() - 1).getAsJsonObject();
        assertEquals("ble", last.get("by").getAsString());
        assertEquals(Lock.LOCKED, porch.lockState());
    }

    @Test
    public void aLockWhoseMacTheCloudKeepsInLowerCaseLocksOverBluetooth() throws Exception {
        Lock porch = Lock.add("C0:FF:EE:00:00:0B", "be489ble").set("macAddress", "c0:ff:ee:00:00:0b").near(true);
        porch.placeOn("ada@example.com", "Porch", "");
        signIn();
        answerPermission("allow");
        awaitStatus("Porch", R.string.unlocked, 20);
        onRow("tap", "entryway_toggle_view@Porch");
        awaitStatus("Porch", R.string.locked, 15);
        assertEquals(Lock.LOCKED, porch.lockState());
    }

    @Test
    public void aBluetoothLockIsUnreachableWhileNearbyDevicesIsDenied() throws Exception {
        Lock porch = place("C0:FF:EE:00:00:0A", "be489ble", "Porch", "").near(true);
        signIn();
        answerPermission("deny");
        awaitStatus("Porch", R.string.unreachable, 10);
        assertEquals(0, porch.log().size());
    }

    @Test
    public void aPressAndHoldDeadlocksASeleneLock() throws Exception {
        Lock back = place("C0:FF:EE:00:00:04", "sselentwifi", "Back Door", "");
        signIn();
        awaitStatus("Back Door", R.string.unlocked, 10);
        onRow("hold", "entryway_toggle_view@Back Door");
        awaitStatus("Back Door", R.string.deadlocked, 10);
        assertEquals(Lock.DEADLOCKED, back.lockState());
    }

    @Test
    public void theKebabMenuShowsBatteryAndConnectionAndOpensManageAccess() throws Exception {
        place("C0:FF:EE:00:00:05", "be489wifi", "Front Door", "").set("batteryLevel", 42);
        signIn();
        awaitStatus("Front Door", R.string.unlocked, 10);
        onRow("tap", "lock_kebab_menu_iv@Front Door");
        look("kebab menu");
        assertEquals("42%", text("lockBatteryTextView"));
        assertEquals(app.top().getString(R.string.last_updated), text("lastUpdatedTextView"));
        assertEquals(app.top().getString(R.string.lock_connected_to_wif), text("lockConnectionStateTextView"));
        app.step("tap:manageAccessButton");
        app.step("wait:1000");
        assertEquals(UserManagementFragment.class,
                ((FragmentActivity) app.top()).getSupportFragmentManager().findFragmentById(R.id.main).getClass());
    }

    @Test
    public void refreshStatusShowsWhatTheCloudHoldsNow() throws Exception {
        Lock front = place("C0:FF:EE:00:00:06", "be489wifi", "Front Door", "");
        signIn();
        awaitStatus("Front Door", R.string.unlocked, 10);
        app.step("wait:2000");
        // The bolt was thrown by hand and its report never reached the phone.
        synchronized (StandIns.cloud) {
            front.attributes().addProperty("lockState", Lock.LOCKED);
            front.attributes().addProperty("batteryLevel", 42);
            StandIns.cloud.table("devices").get(front.deviceId()).add("attributes", front.attributes().deepCopy());
        }
        onRow("tap", "lock_kebab_menu_iv@Front Door");
        look("kebab menu");
        app.step("tap:refreshStatusButton");
        awaitStatus("Front Door", R.string.locked, 10);
        assertEquals("42%", text("battery_level_tv@Front Door"));
    }

    @Test
    public void refreshStatusReadsABluetoothLockOverItsLink() throws Exception {
        Lock porch = place("C0:FF:EE:00:00:09", "be489ble", "Porch", "").near(true);
        signIn();
        answerPermission("allow");
        awaitStatus("Porch", R.string.unlocked, 20);
        app.step("wait:3000");
        porch.move(Lock.LOCKED, "keypad");
        onRow("tap", "lock_kebab_menu_iv@Porch");
        look("kebab menu");
        app.step("tap:refreshStatusButton");
        awaitStatus("Porch", R.string.locked, 15);
    }

    @Test
    public void anotherClientsCommandShowsLiveOverMqtt() throws Exception {
        place("C0:FF:EE:00:00:07", "be489wifi", "Front Door", "");
        signIn();
        awaitStatus("Front Door", R.string.unlocked, 10);
        app.step("lock:Front Door=lock");
        awaitStatus("Front Door", R.string.locked, 10);
    }

    @Test
    public void aLockThatReportsNoBatteryLevelShowsNoPercentage() throws Exception {
        Lock front = Lock.add("C0:FF:EE:00:00:0C", "be489wifi");
        front.attributes().remove("batteryLevel");
        front.placeOn("ada@example.com", "Front Door", "");
        signIn();
        awaitStatus("Front Door", R.string.unlocked, 10);
        assertEquals("", look("battery_level_tv@Front Door"));
    }

    @Test
    public void aLockThatDoesNotAnswerTurnsUnreachable() throws Exception {
        Lock garage = place("C0:FF:EE:00:00:08", "be489wifi", "Garage", "").online(false);
        signIn();
        awaitStatus("Garage", R.string.unlocked, 10);
        onRow("tap", "entryway_toggle_view@Garage");
        awaitStatus("Garage", R.string.unreachable, 40);
        assertEquals(Lock.UNLOCKED, garage.lockState());
    }

    @Test
    public void aCardRecycledFromATurningSeleneLockShowsTheNextLocksState() throws Exception {
        // A Selene lock that does not answer keeps turning, at the top of a long list of other locks.
        place("C0:FF:EE:00:00:0D", "sselentwifi", "Back Door", "").online(false);
        for (int i = 1; i <= 12; i++) {
            place(String.format("C0:FF:EE:00:01:%02d", i), "be489wifi", "Gate " + i, "");
        }
        signIn();
        awaitStatus("Back Door", R.string.unlocked, 10);
        onRow("tap", "entryway_toggle_view@Back Door");
        awaitStatus("Back Door", R.string.locking, 5);
        // While it turns the user scrolls down, past its card, to the others.
        RecyclerView list = (RecyclerView) app.find("homesRecyclerView");
        list.scrollBy(0, 1200);
        list.scrollBy(0, 1200);
        look("Gate 12");
        for (int i = 1; i <= 12; i++) {
            View card = app.find("outer_card_view@Gate " + i);
            if (card != null) {
                assertEquals("Gate " + i, View.VISIBLE, card.findViewById(R.id.lock_status_container).getVisibility());
            }
        }
    }

    private static Lock place(String mac, String type, String name, String home) {
        Lock lock = Lock.add(mac, type);
        lock.placeOn("ada@example.com", name, home);
        return lock;
    }

    private void signIn() throws Exception {
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        app.step("type:input_email_address=ada@example.com");
        app.step("type:input_password=Passw0rd!23");
        app.step("tap:btn_sign_in");
        app.step("wait:4000");
        app.step("wait:2000");
    }

    /** The system's permission dialog, once the app has asked. */
    private void answerPermission(String answer) throws Exception {
        for (int i = 0; ; i++) {
            try {
                app.step(answer);
                return;
            } catch (IllegalStateException notYet) {
                if (i == 20) {
                    throw notYet;
                }
                app.step("wait:500");
            }
        }
    }

    /** A tap or a press and hold on a lock card's own view, as the card is drawn now. */
    private void onRow(String gesture, String key) throws Exception {
        look(key);
        app.step(gesture + ":" + key);
    }

    private void awaitStatus(String name, int status, int seconds) throws Exception {
        String want = app.top().getString(status);
        for (int i = 0; i < seconds * 2 && !want.equals(look("lock_status_tv@" + name)); i++) {
            app.step("wait:500");
        }
        assertEquals(want, text("lock_status_tv@" + name));
    }

    /** The screen as it is drawn (a list's rows laid out), printed and saved; the text of that view. */
    private String look(String key) throws Exception {
        new java.io.File("target/screens").mkdirs();
        app.show(new java.io.File("target/screens"), ++shown, key);
        return text(key);
    }

    private String text(String key) {
        android.view.View v = app.find(key);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }
}
