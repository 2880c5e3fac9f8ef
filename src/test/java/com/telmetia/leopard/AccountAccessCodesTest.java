package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.Lock;

/** The account's access codes across its locks, from the app's "+" menu, against the lock stand-ins. */
@RunWith(AppTestRunner.class)
public class AccountAccessCodesTest {

    private final AppLauncher app = new AppLauncher();

    @Before
    public void freshStart() throws Exception {
        AccessCodesTest.freshInstall();
    }

    @Test
    public void theCodesOfEveryLockAreListedACodeOnTwoLocksOnce() throws Exception {
        // codes the locks hold already, from Ada's phone or the keypad
        openTheCodesOfTheFrontAndBackDoor(code("Cleaner", 246810), code("Cleaner", 246810), code("Gardener", 135791));
        assertEquals(app.top().getString(R.string.multiple_locks), lockOf("Cleaner"));
        assertEquals("Back Door", lockOf("Gardener"));
    }

    @Test
    public void twoCodesWhoseNameAndCodeRunTogetherTheSameAreListedApart() throws Exception {
        // "Maid1" + "23456" and "Maid" + "123456" read alike when run together
        openTheCodesOfTheFrontAndBackDoor(code("Maid1", 23456), code("Maid", 123456));
        assertEquals("Front Door", lockOf("Maid1"));
        assertEquals("Back Door", lockOf("Maid"));
    }

    /**
     * Ada's front door holds the first code and her back door, away from the phone, the others; signs her in and
     * opens the account's access codes until every code's name shows.
     */
    private void openTheCodesOfTheFrontAndBackDoor(com.google.gson.JsonObject frontCode,
            com.google.gson.JsonObject... backCodes) throws Exception {
        AccessCodesTest.lockOnAccount("be489wifi").addCode(frontCode, "ble");
        Lock back = Lock.add("C0:FF:EE:00:00:02", "be489wifi");
        back.placeOn(AccessCodesTest.ADA, "Back Door", "Lake House");
        back.near(false);
        for (com.google.gson.JsonObject code : backCodes) {
            back.addCode(code, "ble");
        }
        AccessCodesTest.signIn(app, AccessCodesTest.ADA);
        app.step("tap:toolbar_add_icon");
        app.step("tap:Manage access codes");
        for (int i = 0; i < 20 && java.util.stream.Stream.concat(java.util.stream.Stream.of(frontCode),
                java.util.Arrays.stream(backCodes)).anyMatch(code -> app.find(code.get("friendlyName").getAsString()) == null); i++) {
            app.step("wait:500");
        }
    }

    private static com.google.gson.JsonObject code(String name, int code) {
        return JsonParser.parseString("{friendlyName:'" + name + "',accessCode:" + code + ",accessCodeLength:" + String.valueOf(code).length() + ",disabled:0}").getAsJsonObject();
    }

    /** The lock line of the row that shows that code's name. */
    private String lockOf(String name) {
        View row = (View) app.find(name).getParent();
        assertNotNull(name, row);
        return ((TextView) row.findViewById(R.id.access_code_description)).getText().toString();
    }
}
