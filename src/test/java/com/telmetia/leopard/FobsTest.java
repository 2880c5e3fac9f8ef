package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.Lock;
import standin.LockFobs;
import standin.StandIns;

/** A lock's key fobs, from the app's start through its manage-access screens, over Bluetooth to the lock stand-in. */
@RunWith(AppTestRunner.class)
public class FobsTest {

    private final AppLauncher app = new AppLauncher();

    @Before
    public void freshStart() throws Exception {
        AccessCodesTest.freshInstall();
    }

    @Test
    public void aFobIsAddedAsItIsHeldToTheLockRenamedAndRemoved() throws Exception {
        Lock lock = AccessCodesTest.lockOnAccount("sselentble");
        // Nearby Devices allowed before, as when the lock was last opened
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        AccessCodesTest.manageAccess(app);
        app.step("tap:option_fobs");
        app.step("wait:3000");
        app.step("tap:menu_add_new_access_code_user");
        app.step("type:fob_name_edit_text=Garage Fob");
        app.step("tap:register_fob_button");
        app.step("wait:3000");
        app.step("lock:Front Door=fob:40212345");
        app.step("wait:5000");
        assertEquals("Garage Fob", fobs(lock).get(0).getAsJsonObject().get("friendlyName").getAsString());
        assertEquals(40212345, fobs(lock).get(0).getAsJsonObject().get("accessCode").getAsInt());

        app.step("tap:Garage Fob");
        app.step("wait:1000");
        app.step("type:fob_name_edit_text=Car Fob");
        app.step("tap:menu_save");
        app.step("wait:5000");
        assertEquals("Car Fob", fobs(lock).get(0).getAsJsonObject().get("friendlyName").getAsString());
        app.step("back");
        app.step("wait:3000");
        app.step("tap:Car Fob");
        app.step("tap:delete_fob_button");
        app.step("wait:5000");
        assertEquals(0, fobs(lock).size());
    }

    private static JsonArray fobs(Lock lock) {
        synchronized (StandIns.cloud) {
            return LockFobs.fobs(lock).deepCopy();
        }
    }
}
