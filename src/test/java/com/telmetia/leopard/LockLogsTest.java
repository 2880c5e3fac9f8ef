package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.os.Parcel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telmetia.leopard.utilities.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Arrays;
import java.util.List;

import standin.Lock;
import standin.StandIns;

/** The log of a Bluetooth lock, read from the lock itself. */
@RunWith(AppTestRunner.class)
public class LockLogsTest {

    private final AppLauncher app = new AppLauncher();

    @Before
    public void freshStart() {
        ShadowChoreographer.setPaused(true);
        Settings.clear();
        StandIns.reset();
        StandIns.cognito.addUser(LockHistoryTest.ADA, "Passw0rd!23", "Ada Lovelace");
    }

    @Test
    public void theLogIsReadFromTheLockOverBluetoothNewestFirst() throws Exception {
        Lock lock = Lock.add("C0:FF:EE:00:00:02", "be489ble");
        lock.placeOn(LockHistoryTest.ADA, "Back Door", "");
        lock.near(true);
        lock.move(Lock.LOCKED, "ble");
        Lock.step("Back Door", "code:9999");
        lock.move(Lock.UNLOCKED, "ble");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // Once the home grid has read the lock's state over Bluetooth: that reading (the grid's queue
        // of lock actions) and the log's (the app's operation queue) would share one link at once.
        LockHistoryTest.openLockMenu(app, "Back Door_unlocked");
        app.step("tap:lockHistoryButton");
        String someone = app.top().getString(R.string.generic_unknown_virtual_user);
        List<String> expected = Arrays.asList(app.top().getString(R.string.unlocked_by, someone),
                app.top().getString(R.string.keypad_temporarily_disabled_invalid_code),
                app.top().getString(R.string.locked_by, someone));
        LockHistoryTest.poll(app, () -> expected.equals(messages()));
        assertEquals(expected, messages());
    }

    @Test
    public void theLogListTheSystemRecreatesReadsItsLockAgain() throws Exception {
        Lock lock = Lock.add("C0:FF:EE:00:00:02", "be489ble");
        lock.placeOn(LockHistoryTest.ADA, "Back Door", "");
        lock.near(true);
        lock.move(Lock.UNLOCKED, "ble");
        Lock.step("Back Door", "code:9999");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        LockHistoryTest.openLockMenu(app, "Back Door_unlocked");
        app.step("tap:lockHistoryButton");
        LockHistoryTest.waitFor(app, () -> messages().size() == 2);
        List<String> shown = messages();
        // as the system brings the screen back (rotation, process restore): a new instance with
        // the arguments, parcelled, and the state that the first one saved
        FragmentManager fragments = ((FragmentActivity) app.top()).getSupportFragmentManager();
        Fragment first = fragments.findFragmentById(R.id.main);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(first.getArguments());
        parcel.setDataPosition(0);
        Fragment again = fragments.getFragmentFactory().instantiate(first.getClass().getClassLoader(), first.getClass().getName());
        again.setArguments(parcel.readBundle(first.getClass().getClassLoader()));
        again.setInitialSavedState(fragments.saveFragmentInstanceState(first));
        fragments.beginTransaction().replace(R.id.main, again).commitNow();
        LockHistoryTest.poll(app, () -> shown.equals(messages()));
        assertEquals(shown, messages());
    }

    /** The messages of the log list as drawn, top to bottom. */
    private List<String> messages() {
        return LockHistoryTest.shown(app, R.id.sectionHeaderList, R.id.log_message);
    }
}
