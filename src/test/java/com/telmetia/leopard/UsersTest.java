package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.Lock;
import standin.StandIns;

/** A lock's users (virtual keys), from the app's start through its manage-access screens, against the cloud stand-in. */
@RunWith(AppTestRunner.class)
public class UsersTest {

    private final AppLauncher app = new AppLauncher();

    @Before
    public void freshStart() throws Exception {
        AccessCodesTest.freshInstall();
    }

    @Test
    public void theLocksUsersAreListedAndOneIsRemoved() throws Exception {
        Lock lock = AccessCodesTest.lockOnAccount("be489wifi");
        StandIns.cognito.addUser("bob@example.com", "Passw0rd!23", "Bob Guest");
        String bob = StandIns.cognito.sub("bob@example.com");
        StandIns.cloud.table("users").put(bob, JsonParser.parseString(
                "{identityId:'" + bob + "',email:'bob@example.com',friendlyName:'Bob Guest'}").getAsJsonObject());
        users(lock).addProperty(bob, "guest");
        AccessCodesTest.manageAccess(app);
        app.step("tap:option_virtual_keys");
        app.step("wait:3000");
        app.step("tap:Bob Guest");
        app.step("tap:btn_delete_mobile_user");
        app.step("tap:" + app.top().getString(R.string.continue_button));
        app.step("wait:3000");
        assertFalse(users(lock).has(bob));
        assertEquals(null, app.find("Bob Guest"));
    }

    private static JsonObject users(Lock lock) {
        return StandIns.cloud.table("devices").get(lock.deviceId()).getAsJsonObject("_users");
    }
}
