package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telmetia.leopard.utilities.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import standin.Lock;
import standin.StandIns;

/**
 * The homes and entryways jobs (jobs.md §6 B), through the app's screens, against the cloud
 * stand-in, on a phone-sized screen (the lists lay out each of their rows).
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomesTest {

    private final AppLauncher app = new AppLauncher();
    private String user;

    @Before
    public void freshStart() throws Exception {
        ShadowChoreographer.setPaused(true);
        Settings.clear();
        StandIns.reset();
        // a fresh start of the app's process, which opens a lone home straight away
        com.telmetia.leopard.utilities.GlobalState.INSTANCE.setCanShowDefaultHomeViewOnLaunch(true);
        StandIns.cognito.addUser("ada@example.com", "Passw0rd!23", "Ada Lovelace");
        user = StandIns.cognito.sub("ada@example.com");
        Files.writeString(Paths.get(System.getProperty("places.file")), "[{place_id:'p-lake',formatted_address:'1 Lake Road, Springfield, IL 62701, USA',"
                + "address_components:[],geometry:{location:{lat:39.8,lng:-89.65}}}]");
    }

    @Test
    public void aNewHomeWithItsNameAddressAndIllustrationShowsAndIsKept() throws Exception {
        signIn();
        app.step("tap:no_homes_add_home_bt");
        app.step("type:add_a_home_home_name_et=Lake House");
        chooseAddress("add_a_home_home_address_et");
        app.step("tap:add_image_btn");
        app.step("tap:change_image_change_illustration_layout_cl");
        app.step("tap:" + app.top().getString(R.string.illustration_beach_home));
        app.step("tap:illustration_save_btn");
        app.step("tap:add_a_home_action_button");
        app.step("wait:1000");
        JsonObject home = StandIns.cloud.table("homes").values().iterator().next();
        assertEquals("Lake House", home.get("name").getAsString());
        assertEquals("1 Lake Road", home.getAsJsonObject("attributes").getAsJsonObject("address").get("address1").getAsString());
        assertEquals(2, home.getAsJsonObject("attributes").get("illustrationTag").getAsInt());
        assertEquals("Lake House", text("home_name_text_View"));
    }

    @Test
    public void anEmptyOrTakenHomeOrEntrywayNameIsRefused() throws Exception {
        home("Lake House", "Front door");
        signIn("tour_action_close");
        app.step("back");
        app.step("tap:more_icon");
        app.step("tap:editEntrywaysButton");
        app.step("tap:add_entryway_bt");
        app.step("type:edit_text_user_input=Front door");
        app.step("tap:" + app.top().getString(R.string.generic_save));
        assertNotNull(app.find(app.top().getString(R.string.add_a_home_entryways_error_message_duplicate)));
        app.step("tap:" + app.top().getString(android.R.string.ok));
        app.step("tap:" + app.top().getString(R.string.generic_cancel));
        app.step("back");
        app.step("tap:back_arrow_icon");
        app.step("tap:toolbar_add_icon");
        app.step("tap:" + app.top().getString(R.string.add_home));
        // with no name the button is disabled, and a tap on it adds nothing
        app.step("tap:add_a_home_action_button");
        assertFalse(app.find("add_a_home_action_button").isEnabled());
        app.step("type:add_a_home_home_name_et=Lake House");
        app.step("tap:add_a_home_action_button");
        assertEquals(app.top().getString(R.string.add_a_home_name_error_text_duplicate), text("textinput_error"));
        assertEquals(1, StandIns.cloud.table("homes").size());
        assertEquals(1, entryways("Lake House").size());
    }

    @Test
    public void aHomeShowsItsEntrywaysAndTheLocksInThem() throws Exception {
        home("Town Flat");
        Lock.add("C0:FF:EE:00:00:01", "be489wifi").placeOn("ada@example.com", "Front Lock", "Lake House");
        signIn("Lake House");
        app.step("tap:Lake House");
        assertEquals("Lake House", text("home_name_text_View"));
        assertEquals(Arrays.asList("Front Lock"), texts("lock_name_tv"));
    }

    @Test
    public void entrywaysAreAddedRenamedRemovedAndGetALock() throws Exception {
        home("Lake House", "Front door", "Back door");
        String lock = Lock.add("C0:FF:EE:00:00:01", "be489wifi").placeOn("ada@example.com", "Front Lock", "Lake House");
        signIn("tour_action_close");
        app.step("back");
        app.step("tap:more_icon");
        app.step("tap:editEntrywaysButton");
        app.step("tap:add_entryway_bt");
        app.step("type:edit_text_user_input=Garden gate");
        app.step("tap:" + app.top().getString(R.string.generic_save));
        app.step("tap:Garden gate");
        app.step("type:home_settings_edit_entryway_name_et=Garden door");
        app.step("back");
        app.step("tap:Garden door");
        app.step("tap:" + app.top().getString(R.string.home_settings_edit_entryway_change_lock));
        app.step("tap:Front Lock");
        app.step("back");
        app.step("tap:" + app.top().getString(R.string.choose_lock_pop_up_positive_message));
        app.step("wait:1000");
        app.step("back");
        app.step("tap:Back door");
        app.step("tap:edit_entryway_delete_entryway");
        // back on the list, under its own title (the toolbar capitalizes its words)
        assertEquals(app.top().getString(R.string.home_settings_show_and_add_entryway_title).toLowerCase(), text("toolbar_title").toLowerCase());
        assertEquals(Arrays.asList("Front door", "Front Lock", "Garden door"), texts("entryway_name_tv"));
        assertEquals("[Front door, Front Lock, Garden door=" + lock + "]", entryways("Lake House").toString());
    }

    @Test
    public void aHomesNameAddressIllustrationAndPhotoAreEdited() throws Exception {
        home("Lake House");
        File photo = new File(System.getProperty("standin.dir"), "photo.png");
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff1e78c8);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        signIn("tour_action_close");
        app.step("back");
        app.step("tap:more_icon");
        app.step("tap:homeSettingsButton");
        // each row by the title it shows
        app.step("tap:" + app.top().getString(R.string.home_name_label));
        app.step("type:home_settings_home_name_et=Lake Cabin");
        app.step("back");
        app.step("tap:" + app.top().getString(R.string.address_label));
        chooseAddress("home_settings_home_name_et");
        app.step("back");
        app.step("tap:home_settings_change_image_iv");
        app.step("tap:" + app.top().getString(R.string.change_illustration));
        app.step("tap:" + app.top().getString(R.string.illustration_apartment));
        app.step("tap:illustration_save_btn");
        app.step("back");
        app.step("wait:500");
        JsonObject home = StandIns.cloud.table("homes").get("h1");
        assertEquals("Lake Cabin", home.get("name").getAsString());
        assertEquals("1 Lake Road", home.getAsJsonObject("attributes").getAsJsonObject("address").get("address1").getAsString());
        assertEquals(3, home.getAsJsonObject("attributes").get("illustrationTag").getAsInt());
        app.step("tap:more_icon");
        app.step("tap:homeSettingsButton");
        app.step("tap:home_settings_change_image_iv");
        app.step("tap:" + app.top().getString(R.string.upload_photo_label));
        app.step("pick:" + photo);
        app.step("wait:1000");
        drawn();
        app.step("tap:btn_use_photo");
        app.step("back");
        app.step("wait:1000");
        home = StandIns.cloud.table("homes").get("h1");
        assertEquals("h1", StandIns.cloud.table("images").get(home.get("imageId").getAsString()).get("_home").getAsString());
        assertTrue(!home.getAsJsonObject("attributes").has("illustrationTag"));
    }

    @Test
    public void aPhotoPickedAfterAnIllustrationReplacesTheHomesPhoto() throws Exception {
        home("Lake House");
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xffc8781e);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        String old = Base64.getEncoder().encodeToString(png.toByteArray());
        StandIns.cloud.table("images").put("i1", JsonParser.parseString("{imageId:'i1',_home:'h1',imageBase64:'" + old + "'}").getAsJsonObject());
        StandIns.cloud.table("homes").get("h1").addProperty("imageId", "i1");
        File photo = new File(System.getProperty("standin.dir"), "photo.png");
        picture.eraseColor(0xff1e78c8);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        signIn("tour_action_close");
        app.step("back");
        app.step("tap:more_icon");
        app.step("tap:homeSettingsButton");
        app.step("tap:home_settings_change_image_iv");
        app.step("tap:" + app.top().getString(R.string.change_illustration));
        app.step("tap:" + app.top().getString(R.string.illustration_apartment));
        app.step("tap:illustration_save_btn");
        // the user thinks better of it and picks a photo instead
        app.step("tap:home_settings_change_image_iv");
        app.step("tap:" + app.top().getString(R.string.upload_photo_label));
        app.step("pick:" + photo);
        app.step("wait:1000");
        drawn();
        app.step("tap:btn_use_photo");
        app.step("back");
        app.step("wait:1000");
        JsonObject home = StandIns.cloud.table("homes").get("h1");
        assertEquals("i1", home.get("imageId").getAsString());
        byte[] saved = Base64.getMimeDecoder().decode(StandIns.cloud.table("images").get("i1").get("imageBase64").getAsString());
        Bitmap shown = android.graphics.BitmapFactory.decodeByteArray(saved, 0, saved.length);
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), Math.abs((pixel & 0xff) - 0xc8) < 16 && Math.abs((pixel >> 16 & 0xff) - 0x1e) < 16);
    }

    @Test
    public void theSortedHomesKeepTheirOrderOnTheNextStart() throws Exception {
        home("Lake House");
        home("Town Flat");
        signIn("Town Flat");
        app.step("tap:home_grid_edit_home_icon");
        app.step("drag:Town Flat=Lake House");
        app.step("back");
        app.step("restart");
        for (int i = 0; i < 10 && app.find("Town Flat") == null; i++) {
            app.step("wait:500");
        }
        assertEquals(Arrays.asList("Town Flat", "Lake House"), texts("homeAddressTextView"));
    }

    @Test
    public void theLocksInNoHomeAreSortedAndOneMovesIntoAHome() throws Exception {
        home("Lake House", "Back door");
        Lock.add("C0:FF:EE:00:00:01", "be489wifi").placeOn("ada@example.com", "Front Lock", "Town Flat");
        String shed = Lock.add("C0:FF:EE:00:00:02", "be489wifi").placeOn("ada@example.com", "Shed Lock", "Town Flat");
        StandIns.cloud.table("homes").values().removeIf(h -> h.get("name").getAsString().equals("Town Flat"));
        signIn("unassociated_locks_icon");
        app.step("tap:unassociated_locks_icon");
        app.step("drag:sort_handle=Shed Lock");
        app.step("back");
        assertEquals(Arrays.asList("Shed Lock", "Front Lock"), texts("entryway_name_tv"));
        app.step("tap:lock_kebab_menu_iv");
        app.step("tap:addToAHomeButton");
        app.step("tap:Lake House");
        app.step("tap:choose_option_continue_button");
        app.step("tap:Back door");
        app.step("tap:choose_option_continue_button");
        assertEquals("[Back door=" + shed + "]", entryways("Lake House").toString());
    }

    @Test
    public void aDeletedLockInNoHomeLeavesTheOthersInTheirSortedOrder() throws Exception {
        home("Lake House");
        Lock.add("C0:FF:EE:00:00:01", "be489wifi").placeOn("ada@example.com", "Front Lock", "Town Flat");
        Lock shed = Lock.add("C0:FF:EE:00:00:02", "be489wifi");
        String shedId = shed.placeOn("ada@example.com", "Shed Lock", "Town Flat");
        Lock.add("C0:FF:EE:00:00:03", "be489wifi").placeOn("ada@example.com", "Gate Lock", "Town Flat");
        StandIns.cloud.table("homes").values().removeIf(h -> h.get("name").getAsString().equals("Town Flat"));
        shed.near(true);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        signIn("unassociated_locks_icon");
        app.step("tap:unassociated_locks_icon");
        app.step("drag:sort_handle=Gate Lock");
        app.step("back");
        app.step("tap:lock_kebab_menu_iv@Shed Lock");
        app.step("tap:lockSettingsButton");
        app.step("wait:1000");
        app.step("tap:Delete lock");
        app.step("tap:" + app.top().getString(R.string.continue_button));
        for (int i = 0; i < 40 && StandIns.cloud.table("devices").containsKey(shedId); i++) {
            app.step("wait:500");
        }
        app.step("restart");
        for (int i = 0; i < 10 && app.find("Gate Lock") == null; i++) {
            app.step("wait:500");
        }
        assertEquals(Arrays.asList("Gate Lock", "Front Lock"), texts("entryway_name_tv"));
    }

    @Test
    public void aDeletedHomeLeavesTheGridAndTheCloud() throws Exception {
        home("Lake House");
        signIn("tour_action_close");
        app.step("back");
        app.step("tap:more_icon");
        app.step("tap:homeSettingsButton");
        app.step("tap:home_settings_delete_home_bt");
        app.step("tap:" + app.top().getString(R.string.generic_delete));
        app.step("wait:1000");
        assertTrue(StandIns.cloud.table("homes").isEmpty());
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.no_homes_add_home_bt).getVisibility());
    }

    @Test
    public void aBannerShowsOnTheGridAndOpensItsPage() throws Exception {
        Bitmap picture = Bitmap.createBitmap(320, 120, Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        StandIns.cloud.table("banners").put("b1", JsonParser.parseString("{navigationUrl:'https://example.com/offer',bannersImageUrl:'http://127.0.0.1:"
                + System.getProperty("standin.cloud.port", "8080") + "/cloud/marketing/banners/spring.png',_image:'"
                + Base64.getEncoder().encodeToString(png.toByteArray()) + "'}").getAsJsonObject());
        signIn("iv_ads_banner");
        assertNotNull(((ImageView) app.find("iv_ads_banner")).getDrawable());
        app.step("tap:iv_ads_banner");
        assertEquals("https://example.com/offer", shadowOf((WebView) app.find("webview")).getLastLoadedUrl());
    }

    /** Signs in and waits until the view of that id or text shows (the homes have come). */
    private void signIn(String shown) throws Exception {
        signIn();
        for (int i = 0; i < 20 && app.find(shown) == null; i++) {
            app.step("wait:500");
        }
    }

    private void signIn() throws Exception {
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        app.step("type:input_email_address=ada@example.com");
        app.step("type:input_password=Passw0rd!23");
        app.step("tap:btn_sign_in");
        app.step("wait:4000");
    }

    /** The screen as it is drawn (the crop screen places its frame as it draws). */
    private void drawn() {
        View screen = app.top().getWindow().getDecorView();
        screen.draw(new android.graphics.Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private void chooseAddress(String field) throws Exception {
        app.step("tap:" + field);
        app.step("type:autocomplete_edit_text=lake");
        app.step("wait:500");
        app.step("tap:1 Lake Road");
    }

    /** A home of the user's in the cloud stand-in with these entryways, none holding a lock. */
    private void home(String name, String... entryways) {
        String id = "h" + (StandIns.cloud.table("homes").size() + 1);
        JsonObject home = JsonParser.parseString("{homeId:'" + id + "',entryways:[],attributes:{},_owner:'" + user + "'}").getAsJsonObject();
        home.addProperty("name", name);
        for (String entryway : entryways) {
            home.getAsJsonArray("entryways").add(JsonParser.parseString("{entrywayId:'" + id + entryway.hashCode() + "',name:'" + entryway
                    + "',attributes:{shouldDisplayEntryway:true}}"));
        }
        StandIns.cloud.table("homes").put(id, home);
    }

    /** The entryways of the stand-in's home of that name, as "name" or "name=lock". */
    private List<String> entryways(String home) {
        List<String> out = new ArrayList<>();
        for (JsonObject h : StandIns.cloud.table("homes").values()) {
            if (h.get("name").getAsString().equals(home)) {
                for (JsonElement e : h.getAsJsonArray("entryways")) {
                    JsonObject entryway = e.getAsJsonObject();
                    out.add(entryway.get("name").getAsString() + (entryway.has("deviceId") ? "=" + entryway.get("deviceId").getAsString() : ""));
                }
            }
        }
        return out;
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** The texts of the shown views with that id, in the order of the screen. */
    private List<String> texts(String id) {
        List<String> out = new ArrayList<>();
        collect(app.top().getWindow().getDecorView(), app.top().getResources().getIdentifier(id, "id", app.top().getPackageName()), out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }
}
