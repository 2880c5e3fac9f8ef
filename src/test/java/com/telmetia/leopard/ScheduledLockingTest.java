package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.utilities.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Lock;
import standin.StandIns;

/** A Wi-Fi lock's locking schedule: added, edited, its second time deleted, turned off. */
@RunWith(AppTestRunner.class)
public class ScheduledLockingTest {

    private final AppLauncher app = new AppLauncher();
    private Lock lock;

    @Before
    public void freshStart() {
        ShadowChoreographer.setPaused(true);
        Settings.clear();
        StandIns.reset();
        StandIns.cognito.addUser(LockHistoryTest.ADA, "Passw0rd!23", "Ada Lovelace");
        lock = Lock.add("C0:FF:EE:00:00:01", "be489wifi");
        lock.placeOn(LockHistoryTest.ADA, "Front Door", "");
    }

    @Test
    public void aScheduleIsAddedEditedDeletedAndTurnedOffOnTheLock() throws Exception {
        LockHistoryTest.openLockMenu(app);
        app.step("tap:lockSettingsButton");
        openSchedule();
        assertEquals(app.top().getString(R.string.scheduled_locking), ((android.widget.TextView) app.find("txt_schedule_locking")).getText().toString());
        app.step("tap:switch_schedule_locking");
        app.step("tap:chkbox_schedule_1_day_sun");
        app.step("tap:chkbox_schedule_1_day_sat");
        time("main_time_text", "7:30");
        app.step("tap:btn_add_lock_time");
        app.step("tap:chkbox_schedule_2_day_sat");
        time("main_time_text2", "9:05");
        save(Arrays.asList("7:30 0111110 on", "9:05 0000001 on"));

        openSchedule();
        time("main_time_text", "21:15");
        app.step("tap:btn_schedule_time2_delete");
        save(Arrays.asList("21:15 0111110 on", "22:00 0000000 off"));

        openSchedule();
        app.step("tap:switch_schedule_locking");
        save(Arrays.asList("22:00 0000000 off", "22:00 0000000 off"));
    }

    @Test
    public void theScheduleScreenIsCreatedAgainWhenTheSystemRecreatesTheApp() throws Exception {
        LockHistoryTest.openLockMenu(app);
        app.step("tap:lockSettingsButton");
        openSchedule();
        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(app.top(), saved);
        // the restored fragments are created again, then MainActivity restarts from the splash screen
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, app.top().getIntent());
        boolean finishing = again.create(saved).get().isFinishing();
        again.destroy();
        assertTrue(finishing);
    }

    /** From the lock's settings, once they have read the lock. */
    private void openSchedule() throws Exception {
        LockHistoryTest.waitFor(app, () -> app.find(app.top().getString(R.string.scheduled_locking)) != null);
        app.step("wait:3000");
        app.step("tap:" + app.top().getString(R.string.scheduled_locking));
        LockHistoryTest.waitFor(app, () -> app.find("switch_schedule_locking") != null);
    }

    private void time(String field, String hhmm) throws Exception {
        app.step("tap:" + field);
        LockHistoryTest.waitFor(app, () -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        app.step("time:" + hhmm);
        app.step("tap:" + app.top().getString(android.R.string.ok));
    }

    /** Leaves the screen, which saves, and waits for the lock to hold these schedules. */
    private void save(List<String> expected) throws Exception {
        app.step("back");
        LockHistoryTest.poll(app, () -> expected.equals(schedules()) && app.find("switch_schedule_locking") == null);
        assertEquals(expected, schedules());
        LockHistoryTest.waitFor(app, () -> app.find("switch_schedule_locking") == null);
    }

    /** The lock's schedules as "H:MM days(Sunday first) on|off". */
    private List<String> schedules() {
        List<String> out = new ArrayList<>();
        JsonElement params = lock.attributes().get("scheduleParams");
        for (JsonElement e : params == null ? new JsonArray() : params.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            String days = p.get("daysOfWeek").getAsString();
            String bits = Integer.toBinaryString(128 | (days.isEmpty() ? 0 : Integer.parseInt(days, 16))).substring(1);
            out.add(p.get("startHour").getAsInt() + ":" + String.format("%02d", p.get("startMinute").getAsInt())
                    + " " + bits + " " + (p.get("disabled").getAsInt() == 0 ? "on" : "off"));
        }
        return out;
    }
}
