package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telmetia.leopard.utilities.Settings;
import com.telmetia.leopard.utilities.extension.ViewExtensionsKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Lock;
import standin.StandIns;

/** A lock's history from the cloud: its events by day, newest first, filtered by event and by user. */
@RunWith(AppTestRunner.class)
public class LockHistoryTest {

    static final String ADA = "ada@example.com";

    private final AppLauncher app = new AppLauncher();
    private Lock lock;

    @Before
    public void freshStart() {
        ShadowChoreographer.setPaused(true);
        Settings.clear();
        StandIns.reset();
        StandIns.cognito.addUser(ADA, "Passw0rd!23", "Ada Lovelace");
        lock = Lock.add("C0:FF:EE:00:00:01", "be489wifi");
        lock.placeOn(ADA, "Front Door", "");
        lock.near(true);
    }

    @Test
    public void theHistoryShowsTheLocksEventsNewestFirstByDay() throws Exception {
        logged(System.currentTimeMillis() / 1000 - 86400, Lock.UNLOCKED, "keypad");
        lock.move(Lock.LOCKED, "cloud", StandIns.cognito.sub(ADA));
        Lock.step("Front Door", "code:9999");
        openHistory();
        String yesterday = ViewExtensionsKt.getDateFormatter().format(new Date(System.currentTimeMillis() - 86400000L));
        assertRows("Today", "Invalid code", "Keypad temporarily disabled invalid code", "Ada Lovelace", "Locked by Mobile app",
                yesterday, "Unlocked by access code (Mobile app)");
    }

    @Test
    public void anEmptyHistoryShowsTodayWithNoEvents() throws Exception {
        openHistory();
        List<String> empty = Arrays.asList("Today", app.top().getString(R.string.number_of_events, 0), app.top().getString(R.string.end_of_history));
        poll(app, () -> empty.equals(texts()));
        assertEquals(empty, texts());
    }

    @Test
    public void theFilterShowsOneUsersOrOneKindOfEventsAndClearsBack() throws Exception {
        String bob = "0b0b0b0b-0000-4000-8000-000000000b0b";
        users(bob, "guest", "Bob");
        lock.move(Lock.LOCKED, "cloud", StandIns.cognito.sub(ADA));
        lock.move(Lock.UNLOCKED, "cloud", bob);
        Lock.step("Front Door", "code:9999");
        openHistory();
        String[] all = {"Today", "Invalid code", "Keypad temporarily disabled invalid code", "Bob", "Unlocked by Virtual key",
                "Ada Lovelace", "Locked by Mobile app"};
        assertRows(all);
        filter("Bob");
        assertRows("Today", "Bob", "Unlocked by Virtual key");
        app.step("tap:filterClearAll");
        assertRows(all);
        filter(app.top().getString(R.string.invalid_code));
        assertRows("Today", "Invalid code", "Keypad temporarily disabled invalid code");
    }

    /** A lock whose users hold no owner (Ada an admin of it): its history shows, her own event by the app a virtual key's. */
    @Test
    public void theHistoryOfALockWithNoOwnerAmongItsUsersShows() throws Exception {
        synchronized (StandIns.cloud) {
            StandIns.cloud.table("devices").get(lock.deviceId()).getAsJsonObject("_users").addProperty(StandIns.cognito.sub(ADA), "admin");
        }
        lock.move(Lock.LOCKED, "cloud", StandIns.cognito.sub(ADA));
        openHistory();
        assertRows("Today", "Ada Lovelace", "Locked by Virtual key");
    }

    /** Waits for the list to show these day headers and event names, top to bottom. */
    private void assertRows(String... expected) throws Exception {
        poll(app, () -> Arrays.asList(expected).equals(rows()));
        assertEquals(Arrays.asList(expected), rows());
    }

    private void filter(String row) throws Exception {
        // the filter is disabled while the history loads, as after a cleared filter
        waitFor(app, () -> app.find("history_filter_selectable").isEnabled());
        app.step("tap:history_filter_selectable");
        waitFor(app, () -> app.find("filterShowResultButton") != null && app.find(row) != null);
        assertEquals(app.top().getString(R.string.history_filter_title), ((TextView) app.find("filterTitleText")).getText().toString());
        app.step("tap:" + row);
        app.step("tap:filterShowResultButton");
        waitFor(app, () -> app.find("filterShowResultButton") == null);
    }

    private void openHistory() throws Exception {
        openLockMenu(app);
        app.step("tap:lockHistoryButton");
        waitFor(app, () -> app.find(app.top().getString(R.string.today)) != null);
    }

    /** Signs Ada in and opens the menu of her one lock (in no home) from the home grid. */
    static void openLockMenu(AppLauncher app) throws Exception {
        openLockMenu(app, "lock_kebab_menu_iv");
    }

    /** The same once the home grid shows that (a view's id, text or description). */
    static void openLockMenu(AppLauncher app, String shown) throws Exception {
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        app.step("type:input_email_address=" + ADA);
        app.step("type:input_password=Passw0rd!23");
        app.step("tap:btn_sign_in");
        waitFor(app, () -> app.find("lock_kebab_menu_iv") != null && app.find(shown) != null);
        app.step("tap:lock_kebab_menu_iv");
        waitFor(app, () -> app.find("lockHistoryButton") != null);
    }

    /** Waits for the screen, as laid out, to come to that. */
    static void waitFor(AppLauncher app, BooleanSupplier done) throws Exception {
        poll(app, done);
        assertEquals(true, done.getAsBoolean());
    }

    /** Lets the app run in short steps until the screen, as laid out, comes to that, for a minute at most. */
    static void poll(AppLauncher app, BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 60_000; !(layOut(app) && done.getAsBoolean()) && System.currentTimeMillis() < end; ) {
            app.step("wait:250");
        }
    }

    private static boolean layOut(AppLauncher app) {
        View root = app.top().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return true;
    }

    /** Day headers and event names of the list, top to bottom. */
    private List<String> rows() {
        return shown(app, R.id.sectionHeaderList, R.id.headerEventDate, R.id.activityDescription, R.id.activityName);
    }

    private List<String> texts() {
        return shown(app, R.id.sectionHeaderList);
    }

    /** The texts of a list as drawn, top to bottom (of the views of those ids only, where given). */
    static List<String> shown(AppLauncher app, int list, int... ids) {
        List<String> out = new ArrayList<>();
        layOut(app);
        collect(app.top().findViewById(list), out, ids);
        return out;
    }

    private static void collect(View v, List<String> out, int... ids) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).length() > 0 && (ids.length == 0 || Arrays.stream(ids).anyMatch(id -> id == v.getId()))) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out, ids);
        }
    }

    /** An entry of the lock's own log at that time (seconds). */
    private void logged(long time, int lockState, String by) {
        synchronized (StandIns.cloud) {
            JsonObject e = new JsonObject();
            e.addProperty("time", time);
            e.addProperty("lockState", lockState);
            e.addProperty("by", by);
            lock.log().add(e);
            StandIns.cloud.save();
        }
    }

    /** Another user of the lock, as the cloud holds and gives them with the device (GET devices/{id}: users). */
    private void users(String id, String role, String name) {
        synchronized (StandIns.cloud) {
            JsonObject d = StandIns.cloud.table("devices").get(lock.deviceId());
            d.getAsJsonObject("_users").addProperty(id, role);
            d.getAsJsonArray("users").add(user(id, role, name));
            StandIns.cloud.table("users").put(id, user(id, role, name));
        }
    }

    private static JsonObject user(String id, String role, String name) {
        JsonObject u = new JsonObject();
        u.addProperty("identityId", id);
        u.addProperty("role", role);
        u.addProperty("friendlyName", name);
        return u;
    }
}
