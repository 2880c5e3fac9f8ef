package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.api.lock.retrofit_api.LockUserApi;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.UserManagementFragment;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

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

    @Test
    public void theManageAccessScreenComesBackWhenTheSystemRecreatesIt() throws Exception {
        AccessCodesTest.lockOnAccount("be489wifi");
        AccessCodesTest.manageAccess(app);
        // as on a rotation: the activity's state is saved and a new one made from it restores its fragments
        android.os.Bundle saved = new android.os.Bundle();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(app.top(), saved);
        MainActivity again = org.robolectric.Robolectric.buildActivity(MainActivity.class, app.top().getIntent()).create(saved).get();
        assertTrue(again.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UserManagementFragment));
    }

    @Test
    public void theReactiveRemovalOfAUserCompletesOnTheCloudsEmptyAnswer() throws Exception {
        Lock lock = AccessCodesTest.lockOnAccount("be489wifi");
        users(lock).addProperty("bob", "guest");
        AccessCodesTest.signIn(app, AccessCodesTest.ADA);
        // the cloud answers 204, no body; as a caller would, the result is taken on another thread
        assertTrue(new SenseRetrofitBuilder.Builder().build().create(LockUserApi.class)
                .removeLockUserRx(lock.deviceId(), "bob").observeOn(Schedulers.io()).blockingAwait(10, TimeUnit.SECONDS));
        assertFalse(users(lock).has("bob"));
    }

    @Test
    public void aGuestIsInvitedTheInvitationSharedThroughTheShareSheetAndRevoked() throws Exception {
        JsonObject invite = invite();
        assertEquals("Bob Guest", invite.get("name").getAsString());
        assertEquals("guest", invite.get("accessLevel").getAsString());
        // the share sheet (the chooser the app sent) offers the invitation's link, which carries its token
        android.content.Intent shared = app.shareSheet.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        android.net.Uri link = android.net.Uri.parse(shared.getStringExtra(android.content.Intent.EXTRA_TEXT).replaceAll("(?s).*(https://SBLZ/\\S+).*", "$1"));
        assertEquals(invite.get("token").getAsString(), link.getQueryParameter(app.top().getString(R.string.param_invitation_token)));
        app.step("share:com.example.mail");
        for (int i = 0; i < 20 && app.find("Bob Guest") == null; i++) {
            app.step("wait:500");
        }
        assertEquals(1, StandIns.cloud.table("invitations").size());
        app.step("tap:Bob Guest");
        app.step("tap:btn_delete_mobile_user");
        app.step("tap:" + app.top().getString(R.string.continue_button));
        for (int i = 0; i < 20 && !StandIns.cloud.table("invitations").isEmpty(); i++) {
            app.step("wait:500");
        }
        assertTrue(StandIns.cloud.table("invitations").isEmpty());
    }

    @Test
    public void anInvitationWhoseShareSheetIsClosedIsRevoked() throws Exception {
        invite();
        app.step("share:");
        for (int i = 0; i < 20 && !StandIns.cloud.table("invitations").isEmpty(); i++) {
            app.step("wait:500");
        }
        assertTrue(StandIns.cloud.table("invitations").isEmpty());
        assertEquals(null, app.find("Bob Guest"));
    }

    /** Ada invites Bob as a guest to her lock, up to the share sheet: the invitation the cloud holds. */
    private JsonObject invite() throws Exception {
        System.setProperty("branch.link.domain", "SBLZ");
        AccessCodesTest.lockOnAccount("be489wifi");
        AccessCodesTest.manageAccess(app);
        app.step("tap:option_virtual_keys");
        app.step("wait:2000");
        app.step("tap:menu_add_new_mobile_user");
        app.step("type:input_mobile_user_name=Bob Guest");
        // the access level's row, by the title it shows
        app.step("tap:" + app.top().getString(R.string.guest_label));
        app.step("tap:btn_continue");
        for (int i = 0; i < 20 && app.shareSheet == null; i++) {
            app.step("wait:500");
        }
        return StandIns.cloud.table("invitations").values().iterator().next();
    }

    @Test
    public void theGuestSignedInAcceptsTheInvitationFromItsLink() throws Exception {
        Lock lock = AccessCodesTest.lockOnAccount("be489wifi");
        StandIns.cognito.addUser("bob@example.com", "Passw0rd!23", "Bob Guest");
        // Ada's invitation to Bob, as her app made it and shared its link
        StandIns.cloud.table("invitations").put("i1", JsonParser.parseString("{inviteId:'i1',token:'t0k1',deviceId:'"
                + lock.deviceId() + "',name:'Bob Guest',accessLevel:'guest',state:'pending'}").getAsJsonObject());
        AccessCodesTest.signIn(app, "bob@example.com");
        app.step("link:https://SBLZ/4f2a9c1e?invitation_token=t0k1&confirmation_code=9123&lock_name=Ada%27s%20Front%20Door");
        for (int i = 0; i < 20 && app.find("edit_text_user_input") == null; i++) {
            app.step("wait:500");
        }
        app.step("type:edit_text_user_input=9123");
        app.step("tap:" + app.top().getString(R.string.confirm_MFA_code_dialog_positive_button));
        app.step("tap:" + app.top().getString(R.string.add_lock));
        String bob = StandIns.cognito.sub("bob@example.com");
        for (int i = 0; i < 20 && !users(lock).has(bob); i++) {
            app.step("wait:500");
        }
        assertEquals("guest", users(lock).get(bob).getAsString());
        assertEquals("accepted", StandIns.cloud.table("invitations").get("i1").get("state").getAsString());
        for (int i = 0; i < 20 && app.find("Front Door") == null; i++) {
            app.step("wait:500");
        }
        assertTrue(app.find("Front Door") != null);
    }

    private static JsonObject users(Lock lock) {
        return StandIns.cloud.table("devices").get(lock.deviceId()).getAsJsonObject("_users");
    }
}
