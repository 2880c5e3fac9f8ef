package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telmetia.leopard.utilities.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.StandIns;

/** A home's address screen searches the addresses that the Places stand-in holds; homes' addresses are validated. */
@RunWith(AppTestRunner.class)
public class AddressSearchTest {

    private final AppLauncher app = new AppLauncher();

    @Before
    public void freshStart() throws Exception {
        ShadowChoreographer.setPaused(true);
        Settings.clear();
        StandIns.reset();
        StandIns.cognito.addUser("ada@example.com", "Passw0rd!23", "Ada Lovelace");
        Files.writeString(Paths.get(System.getProperty("places.file")), "["
                + place("p-lake", "1 Lake Road, Springfield, IL 62701, USA", "62701", 39.8, -89.65) + ","
                + place("p-main", "20 Main Street, Springfield, IL 62702, USA", "62702", 39.78, -89.6) + ","
                + place("p-mill", "5 Mill Lane, Riverton, IL 62561, USA", "62561", 39.84, -89.54) + "]");
    }

    @Test
    public void typingOffersTheHeldAddressesAndTheOneChosenFillsTheAddress() throws Exception {
        signIn();
        app.step("tap:no_homes_add_home_bt");
        app.step("tap:add_a_home_home_address_et");
        app.step("type:autocomplete_edit_text=spring");
        app.step("wait:500");
        assertEquals(Arrays.asList("1 Lake Road", "20 Main Street"), suggestions());
        assertEquals(app.top().getString(R.string.autocomplete_attribution), ((TextView) app.find("autocomplete_attribution_text")).getText().toString());
        app.step("tap:20 Main Street");
        assertEquals("20 Main Street, Springfield, IL 62702", ((TextView) app.find("add_a_home_home_address_et")).getText().toString());
    }

    @Test
    public void aQueryNoAddressHoldsSaysSo() throws Exception {
        signIn();
        app.step("tap:no_homes_add_home_bt");
        app.step("tap:add_a_home_home_address_et");
        app.step("type:autocomplete_edit_text=atlantis");
        app.step("wait:500");
        assertEquals(Collections.emptyList(), suggestions());
        assertEquals("No results for: atlantis", ((TextView) app.find("autocomplete_error_message")).getText().toString());
    }

    @Test
    public void onlyAnAddressValidatedLongerAgoThanThirtyDaysIsValidatedAgain() throws Exception {
        String user = StandIns.cognito.sub("ada@example.com");
        long now = System.currentTimeMillis();
        StandIns.cloud.table("homes").put("h1", JsonParser.parseString("{homeId:'h1',name:'Mill House',entryways:[],_owner:'" + user + "',attributes:{placeId:'p-mill',"
                + "address:{address1:'5 Mill Lane',address2:'Riverton, IL 62561'},coordinate:{latitude:39.84,longitude:-89.54},fetchTimestamp:" + (now - 31L * 86400000) + "}}").getAsJsonObject());
        StandIns.cloud.table("homes").put("h2", JsonParser.parseString("{homeId:'h2',name:'Town Flat',entryways:[],_owner:'" + user + "',attributes:{placeId:'p-main',"
                + "address:{address1:'20 Main Street',address2:'Springfield, IL 62702'},coordinate:{latitude:39.78,longitude:-89.6},fetchTimestamp:" + (now - 29L * 86400000) + "}}").getAsJsonObject());
        StandIns.cloud.table("homes").put("h3", JsonParser.parseString("{homeId:'h3',name:'Lake House',entryways:[],_owner:'" + user + "',attributes:{}}").getAsJsonObject());
        signIn();
        for (int i = 0; i < 10 && StandIns.cloud.table("addressValidations").isEmpty(); i++) {
            app.step("wait:500");
        }
        app.step("wait:500");
        List<String> asked = new ArrayList<>();
        for (JsonObject validation : StandIns.cloud.table("addressValidations").values()) {
            asked.add(validation.getAsJsonArray("addressLines").get(0).getAsString() + " -> " + validation.get("placeId").getAsString());
        }
        assertEquals(Collections.singletonList("5 Mill Lane, Riverton, IL 62561 -> p-mill"), asked);
    }

    private void signIn() throws Exception {
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        app.step("type:input_email_address=ada@example.com");
        app.step("type:input_password=Passw0rd!23");
        app.step("tap:btn_sign_in");
        app.step("wait:4000");
    }

    /** The first lines of the suggestions shown. */
    private List<String> suggestions() {
        ViewGroup list = app.top().findViewById(R.id.autocomplete_recycler_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.prediction_line_1_text_view)).getText().toString());
        }
        return out;
    }

    private static String place(String id, String address, String postalCode, double lat, double lng) {
        return "{place_id:'" + id + "',formatted_address:'" + address + "',address_components:[{long_name:'" + postalCode + "',short_name:'" + postalCode
                + "',types:['postal_code']}],geometry:{location:{lat:" + lat + ",lng:" + lng + "}}}";
    }
}
