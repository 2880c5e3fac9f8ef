package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.AddNewFobFragment;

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
        app.step("wait:2000");
        assertEquals(app.top().getString(R.string.register_fob_description), ((android.widget.TextView) app.find("txt_register_fob_desc")).getText().toString());
        // the lock waits for the fob to be held to it
        app.step("lock:Front Door=fob:40212345");
        until(() -> fobs(lock).size() == 1 && app.find("Garage Fob") != null);
        assertEquals(40212345, fobs(lock).get(0).getAsJsonObject().get("accessCode").getAsInt());

        app.step("tap:Garage Fob");
        app.step("wait:1000");
        app.step("type:fob_name_edit_text=Car Fob");
        app.step("tap:menu_save");
        until(() -> "Car Fob".equals(fobs(lock).get(0).getAsJsonObject().get("friendlyName").getAsString()));
        app.step("back");
        until(() -> app.find("Car Fob") != null);
        app.step("tap:Car Fob");
        app.step("tap:delete_fob_button");
        until(() -> fobs(lock).size() == 0);
        assertEquals(0, fobs(lock).size());
    }

    @Test
    public void theNewFobScreenComesBackWhenTheSystemRecreatesIt() throws Exception {
        AccessCodesTest.lockOnAccount("sselentble");
        AccessCodesTest.manageAccess(app);
        app.step("tap:option_fobs");
        app.step("wait:3000");
        app.step("tap:menu_add_new_access_code_user");
        // as on a rotation: the activity's state is saved and a new one made from it restores its fragments
        android.os.Bundle saved = new android.os.Bundle();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(app.top(), saved);
        androidx.fragment.app.FragmentActivity again = org.robolectric.Robolectric.buildActivity(
                com.telmetia.leopard.ui.activities.MainActivity.class, app.top().getIntent()).create(saved).get();
        assertTrue(again.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AddNewFobFragment));
    }

    /** Lets the app's time pass, a little at a time, until that holds (at most 20 s). */
    private void until(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            app.step("wait:500");
        }
    }

    private static JsonArray fobs(Lock lock) {
        synchronized (StandIns.cloud) {
            return LockFobs.fobs(lock).deepCopy();
        }
    }
}
