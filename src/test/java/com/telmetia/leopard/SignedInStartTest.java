package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telmetia.leopard.ui.activities.ActivityLauncher;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.fragments.home.HomesGridFragment;
import com.telmetia.leopard.utilities.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;

import standin.CloudStandIn;
import standin.StandIns;

/** The way in to the home grid, through the sign-in and cloud stand-ins, as the start command goes. */
@RunWith(AppTestRunner.class)
public class SignedInStartTest {

    private final AppLauncher app = new AppLauncher();

    @Before
    public void freshStart() {
        ShadowChoreographer.setPaused(true);
        Settings.clear();
        StandIns.reset();
    }

    @Test
    public void signUpWithTheEmailedCodeArrivesAtTheEmptyHomeGrid() throws Exception {
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        app.step("tap:btn_signup");
        app.step("type:name_edit=Ada Lovelace");
        app.step("type:email_edit=ada@example.com");
        app.step("type:password_edit=Passw0rd!23");
        app.step("tap:sign_up_button");
        app.step("wait:3000");
        app.step("type:edit_text_mfa_code=" + StandIns.cognito.lastCode("ada@example.com"));
        app.step("tap:" + app.top().getString(R.string.confirm_MFA_code_dialog_positive_button));
        app.step("wait:4000");
        assertHomeGrid();
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.no_homes_add_home_bt).getVisibility());
        assertEquals("Ada Lovelace", StandIns.cloud.table("users").get(StandIns.cognito.sub("ada@example.com")).get("friendlyName").getAsString());
    }

    @Test
    public void signInOpensTheHomeGridAndAnUnknownEmailIsRefused() throws Exception {
        StandIns.cognito.addUser("ada@example.com", "Passw0rd!23", "Ada Lovelace");
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        signIn("nobody@example.com");
        assertEquals(app.top().getString(R.string.UserNotFoundException), dialogMessage());
        app.step("tap:" + app.top().getString(android.R.string.ok));
        signIn("ada@example.com");
        assertHomeGrid();
    }

    @Test
    public void aRestartWithTheSavedSessionOpensMainActivityStraightAway() throws Exception {
        StandIns.cognito.addUser("ada@example.com", "Passw0rd!23", "Ada Lovelace");
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        signIn("ada@example.com");
        app.step("restart");
        app.step("wait:2000");
        assertHomeGrid();
    }

    @Test
    public void theGridListsTheCloudsHomesAndTheAppSubscribesToItsLocks() throws Exception {
        StandIns.cognito.addUser("ada@example.com", "Passw0rd!23", "Ada Lovelace");
        String user = StandIns.cognito.sub("ada@example.com");
        StandIns.cloud.table("homes").put("h1", json("{homeId:'h1',name:'Lake House',entryways:[],attributes:{},_owner:'" + user + "'}"));
        StandIns.cloud.table("homes").put("h2", json("{homeId:'h2',name:'Town Flat',entryways:[],attributes:{},_owner:'" + user + "'}"));
        StandIns.cloud.table("devices").put("d1", json("{deviceId:'d1',name:'Front Door',devicetypeId:'be489wifi',"
                + "attributes:{macAddress:'AA:BB:CC:DD:EE:01'},_users:{'" + user + "':'owner'}}"));
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        signIn("ada@example.com");
        for (int i = 0; i < 10 && (homesShown().size() < 2 || !subscribed("d1")); i++) {
            app.step("wait:500");
        }
        assertHomeGrid();
        assertEquals(java.util.Arrays.asList("Lake House", "Town Flat"), homesShown());
        assertTrue(subscribed("d1"));
    }

    private static boolean subscribed(String deviceId) {
        return StandIns.broker.subscriptions().stream().anyMatch(s -> s.endsWith(" " + CloudStandIn.reportedTopic(deviceId)));
    }

    /** The homes on the grid, as its adapter holds them. */
    private java.util.List<String> homesShown() {
        androidx.recyclerview.widget.RecyclerView grid = app.top().findViewById(R.id.homesRecyclerView);
        return grid == null || grid.getAdapter() == null ? java.util.Collections.emptyList()
                : ((com.telmetia.leopard.ui.adapter.HomesGridAdapter) grid.getAdapter()).getCurrentList().stream()
                        .filter(item -> item instanceof com.telmetia.leopard.model.home.ui.HomeGridItemUIModel)
                        .map(item -> ((com.telmetia.leopard.model.home.ui.HomeGridItemUIModel) item).getHomeAddress())
                        .collect(java.util.stream.Collectors.toList());
    }

    private void signIn(String email) throws Exception {
        app.step("type:input_email_address=" + email);
        app.step("type:input_password=Passw0rd!23");
        app.step("tap:btn_sign_in");
        app.step("wait:4000");
    }

    private String dialogMessage() {
        return ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private void assertHomeGrid() {
        assertEquals(MainActivity.class, app.top().getClass());
        Fragment shown = ((FragmentActivity) app.top()).getSupportFragmentManager().findFragmentById(R.id.main);
        assertEquals(HomesGridFragment.class, shown == null ? null : shown.getClass());
    }

    private static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }
}
