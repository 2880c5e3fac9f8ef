package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import standin.Lock;
import standin.StandIns;

/** A lock's access codes, from the app's start through its manage-access screens, against the lock stand-in. */
@RunWith(AppTestRunner.class)
public class AccessCodesTest {

    static final String ADA = "ada@example.com";

    private final AppLauncher app = new AppLauncher();

    @Before
    public void freshStart() throws Exception {
        freshInstall();
    }

    /** A fresh install: no dialog, application or sign-in clients the last test left. */
    static void freshInstall() throws Exception {
        ShadowChoreographer.setPaused(true);
        Settings.clear();
        StandIns.reset();
        DialogUtility.dismissDialog();
        java.lang.reflect.Field app = MainApp.class.getDeclaredField("sInstance");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        com.telmetia.leopard.api.login.LoginAuthenticator.setInstance(null);
        com.telmetia.leopard.api.login.AuthenticationService.setInstance(null);
    }

    @Test
    public void overTheCloudCodesAreAddedWithSchedulesEditedDeletedAndAllDeleted() throws Exception {
        Lock lock = lockOnAccount("be489wifi");
        manageAccess(app);
        add("Cleaner", "246810", R.string.schedule_temporary);
        add("Gardener", "135791", R.string.schedule_recurring);
        assertEquals(List.of("Cleaner", "Gardener"), names(lock));
        JsonObject cleaner = lock.code(246810);
        assertTrue(cleaner.get("expirationSecs").getAsLong() > cleaner.get("activationSecs").getAsLong());
        assertEquals("7F", lock.code(135791).getAsJsonObject("schedule1").get("daysOfWeek").getAsString());

        app.step("tap:Cleaner");
        app.step("type:access_code_edit_text=642086");
        save();
        assertEquals("Cleaner", lock.code(642086).get("friendlyName").getAsString());
        app.step("tap:Cleaner");
        app.step("tap:delete_button");
        app.step("wait:3000");
        assertEquals(List.of("Gardener"), names(lock));

        app.step("tap:btn_delete_all_access_code");
        app.step("tap:" + app.top().getString(R.string.generic_delete));
        app.step("wait:3000");
        assertEquals(List.of(), names(lock));
    }

    @Test
    public void overBluetoothACodeIsAddedAndDeleted() throws Exception {
        Lock lock = lockOnAccount("be489ble");
        // Nearby Devices allowed before, as when the lock was last opened
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        manageAccess(app);
        add("Nanny", "1234", 0);
        assertEquals(List.of("Nanny"), names(lock));
        assertEquals(4, lock.attributes().get("accessCodeLength").getAsInt());
        app.step("tap:Nanny");
        app.step("tap:delete_button");
        app.step("wait:5000");
        assertEquals(List.of(), names(lock));
    }

    @Test
    public void anEmptyNameAWrongLengthADuplicateAndAnEndBeforeTheStartAreRefused() throws Exception {
        Lock lock = lockOnAccount("be489wifi");
        manageAccess(app);
        add("Nanny", "123456", 0);
        app.step("tap:menu_add_new_access_code_user");
        app.step("type:access_code_edit_text=654321");
        app.step("tap:menu_save");
        assertEquals(app.top().getString(R.string.error_access_code_name_missing), error("access_code_name"));
        app.step("type:access_code_name_edit_text=Cleaner");
        app.step("type:access_code_edit_text=1234");
        app.step("tap:menu_save");
        assertEquals(app.top().getString(R.string.error_access_code_length_required, "6"), error("access_code"));
        app.step("type:access_code_edit_text=123456");
        app.step("tap:menu_save");
        assertEquals(app.top().getString(R.string.error_access_code_already_exist), error("access_code"));

        app.step("tap:listItem2");
        app.step("tap:ll_temporary_schedule_layout");
        app.step("tap:end_date_schedule");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2020, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.step("wait:300");
        if (ShadowDialog.getLatestDialog() instanceof android.app.TimePickerDialog) {
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        app.step("back");
        assertEquals(app.top().getString(R.string.alert_message_invalid_start_end_datetime),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(List.of("Nanny"), names(lock));
    }

    @Test
    public void aCodeOfVariableLengthIsListed() throws Exception {
        Lock lock = lockOnAccount("be489wifi");
        JsonObject code = new JsonObject();
        code.addProperty("friendlyName", "Cleaner");
        code.addProperty("accessCode", 246810);
        code.addProperty("accessCodeLength", -1);
        lock.addCode(code, "cloud");
        manageAccess(app);
        assertNotNull(app.find("Cleaner"));
    }

    /** A lock of that type, Front Door in Lake House on Ada's account (a Bluetooth one near the phone). */
    static Lock lockOnAccount(String type) {
        StandIns.cognito.addUser(ADA, "Passw0rd!23", "Ada Lovelace");
        Lock lock = Lock.add("C0:FF:EE:00:00:01", type);
        lock.placeOn(ADA, "Front Door", "Lake House");
        // a Wi-Fi lock away from the phone goes through the cloud alone
        lock.near(type.endsWith("ble"));
        return lock;
    }

    /** Signs in as Ada and opens the lock's manage-access screens from its kebab menu. */
    static void manageAccess(AppLauncher app) throws Exception {
        signIn(app, ADA);
        for (int i = 0; i < 20 && app.find("Lake House") == null; i++) {
            app.step("wait:500");
        }
        if (app.find("lock_kebab_menu_iv") == null) {
            // the grid; a home's own view may already be open
            app.step("tap:Lake House");
            app.step("wait:2000");
        }
        app.step("tap:lock_kebab_menu_iv");
        app.step("tap:manageAccessButton");
        app.step("wait:3000");
    }

    /** Signs in from the app's start, where the user has taken the first lock's tour and chosen a home view before. */
    static void signIn(AppLauncher app, String email) throws Exception {
        Settings.singleton(RuntimeEnvironment.getApplication()).setFirstLockTourShownCOH(true);
        Settings.singleton(RuntimeEnvironment.getApplication()).setUserDismissedOnboarding(true);
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        app.step("type:input_email_address=" + email);
        app.step("type:input_password=Passw0rd!23");
        app.step("tap:btn_sign_in");
        app.step("wait:4000");
    }

    /** Adds a code; with a schedule, its row and the schedule's row are tapped by their titles. */
    private void add(String name, String code, int schedule) throws Exception {
        app.step("tap:menu_add_new_access_code_user");
        app.step("type:access_code_name_edit_text=" + name);
        app.step("type:access_code_edit_text=" + code);
        if (schedule != 0) {
            app.step("tap:" + app.top().getString(R.string.access_code_schedule));
            app.step("tap:" + app.top().getString(schedule));
            if (schedule == R.string.schedule_recurring) {
                // the first schedule's times read as labelled rows
                assertNotNull(app.find(app.top().getString(R.string.schedule_start_time)));
            }
            app.step("back");
        }
        save();
    }

    private void save() throws Exception {
        app.step("tap:menu_save");
        app.step("wait:5000");
        app.step("back");
        app.step("wait:3000");
    }

    private String error(String layout) {
        CharSequence e = ((TextInputLayout) app.find(layout)).getError();
        return e == null ? null : e.toString();
    }

    private static List<String> names(Lock lock) {
        List<String> out = new ArrayList<>();
        for (JsonElement c : lock.codes()) {
            out.add(c.getAsJsonObject().get("friendlyName").getAsString());
        }
        return out;
    }
}
