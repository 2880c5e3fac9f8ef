package com.telmetia.leopard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.telmetia.leopard.model.home.ui.HomeGridItemUIModel;
import com.telmetia.leopard.ui.adapter.HomesGridAdapter;
import com.telmetia.leopard.utilities.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import standin.StandIns;

/** The map tab, from the start command's sign-in, on the homes the cloud stand-in holds. */
@RunWith(AppTestRunner.class)
public class MapTest {

    private final AppLauncher app = new AppLauncher();
    private String user;

    @Before
    public void freshStart() throws Exception {
        ShadowChoreographer.setPaused(true);
        Settings.clear();
        StandIns.reset();
        StandIns.cognito.addUser("ada@example.com", "Passw0rd!23", "Ada Lovelace");
        user = StandIns.cognito.sub("ada@example.com");
        // Ada has taken the app's tour before, which would otherwise cover the tabs.
        Settings.singleton(RuntimeEnvironment.getApplication()).setFirstLockTourShownCOH(true);
        Files.writeString(Paths.get(System.getProperty("places.file")), "[{place_id:'p-main',formatted_address:'20 Main Street, Springfield, IL 62702, USA',"
                + "address_components:[{long_name:'62702',short_name:'62702',types:['postal_code']}],geometry:{location:{lat:39.78,lng:-89.6}}}]");
    }

    @Test
    public void theMapShowsAMarkerForEachHomeWithAnAddressAndTheirCardsUnderIt() throws Exception {
        home("h1", "Lake House", "address:{address1:'1 Lake Road',address2:'Springfield'},coordinate:{latitude:39.8,longitude:-89.65}", null);
        home("h2", "Town Flat", "address:{address1:'20 Main Street',address2:'Springfield'},coordinate:{latitude:39.78,longitude:-89.6}", null);
        home("h3", "Cabin", "", null);
        openMap();
        assertEquals(Arrays.asList("Lake House_Map Marker", "Town Flat_Map Marker"), markers());
        app.step("tap:Lake House_Map Marker");
        RecyclerView cards = app.top().findViewById(R.id.home_recycler_view);
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals(Arrays.asList("Lake House", "Town Flat"), ((HomesGridAdapter) cards.getAdapter()).getCurrentList().stream()
                .map(item -> ((HomeGridItemUIModel) item).getHomeAddress()).collect(Collectors.toList()));
    }

    @Test
    public void theLockedFilterHidesTheOtherHomesUntilItIsCleared() throws Exception {
        home("h1", "Lake House", "coordinate:{latitude:39.8,longitude:-89.65}", "d1");
        home("h2", "Town Flat", "coordinate:{latitude:39.78,longitude:-89.6}", "d2");
        lock("d1", 1);
        lock("d2", 0);
        openMap();
        app.step("tap:filter_button_fab");
        app.step("tap:map_filter_locked_layout_cl");
        assertEquals(Collections.singletonList("Lake House_Map Marker"), markers());
        app.step("tap:clear_filter_btn");
        assertEquals(Arrays.asList("Lake House_Map Marker", "Town Flat_Map Marker"), markers());
    }

    @Test
    public void twoHomesAtOneAddressShareAMarkerThatListsThemAndOpensTheOneChosen() throws Exception {
        home("h1", "Lake House", "coordinate:{latitude:39.8,longitude:-89.65}", null);
        home("h2", "Boat House", "coordinate:{latitude:39.8,longitude:-89.65}", null);
        home("h3", "Town Flat", "coordinate:{latitude:39.78,longitude:-89.6}", null);
        openMap();
        assertEquals(Arrays.asList("Town Flat_Map Marker", "home group count: 2"), markers());
        app.step("tap:home group count: 2");
        assertEquals(Arrays.asList("Boat House", "Lake House"), texts(app.top().findViewById(R.id.duplicate_address_rv), R.id.map_show_list_home_name_tv));
        app.step("tap:Boat House");
        assertEquals("Boat House", ((TextView) app.find("home_name_text_View")).getText().toString());
    }

    @Test
    public void aTapOnAMarkerAndItsCardOpensTheHome() throws Exception {
        home("h1", "Lake House", "address:{address1:'1 Lake Road',address2:'Springfield'},coordinate:{latitude:39.8,longitude:-89.65}", null);
        home("h2", "Town Flat", "coordinate:{latitude:39.78,longitude:-89.6}", null);
        openMap();
        app.step("tap:Lake House_Map Marker");
        app.step("tap:Lake House");
        assertEquals("Lake House", ((TextView) app.find("home_name_text_View")).getText().toString());
        assertEquals("1 Lake Road", ((TextView) app.find("home_address1_text_view")).getText().toString());
    }

    @Test
    public void withNoHomeOnTheMapTheEmptyScreenShows() throws Exception {
        home("h1", "Cabin", "", null);
        home("h2", "Barn", "", null);
        openMap();
        assertNotNull(app.find("map_no_home_with_address_outer_container"));
        assertEquals(app.top().getString(R.string.map_no_home_with_address_title),
                ((TextView) app.find("map_no_home_with_address_title_text_view")).getText().toString());
        assertEquals(app.top().getString(R.string.map_no_home_with_address_description),
                ((TextView) app.find("map_no_home_with_address_description_text_view")).getText().toString());
        assertTrue(markers().isEmpty());
    }

    @Test
    public void aHomeKnownByItsPlaceAloneIsPutWhereGeocodingPlacesIt() throws Exception {
        home("h1", "Lake House", "coordinate:{latitude:39.8,longitude:-89.65}", null);
        home("h2", "Town Flat", "placeId:'p-main',fetchTimestamp:" + System.currentTimeMillis(), null);
        home("h3", "Nowhere", "placeId:'p-unknown',fetchTimestamp:" + System.currentTimeMillis(), null);
        openMap();
        assertEquals(Arrays.asList("Lake House_Map Marker", "Town Flat_Map Marker"), markers());
    }

    private void home(String id, String name, String attributes, String device) {
        StandIns.cloud.table("homes").put(id, JsonParser.parseString("{homeId:'" + id + "',name:'" + name + "',attributes:{" + attributes + "},entryways:["
                + (device == null ? "" : "{entrywayId:'e" + id + "',name:'Front door',deviceId:'" + device + "'}") + "],_owner:'" + user + "'}").getAsJsonObject());
    }

    private void lock(String id, int state) {
        StandIns.cloud.table("devices").put(id, JsonParser.parseString("{deviceId:'" + id + "',name:'Door " + id + "',devicetypeId:'be489wifi',"
                + "attributes:{macAddress:'AA:BB:CC:DD:EE:0" + id.charAt(1) + "',lockState:" + state + "},_users:{'" + user + "':'owner'}}").getAsJsonObject());
    }

    private void openMap() throws Exception {
        app.start(AppLauncher.launcherIntent());
        app.step("tap:btn_agree_terms_and_conditions");
        app.step("type:input_email_address=ada@example.com");
        app.step("type:input_password=Passw0rd!23");
        app.step("tap:btn_sign_in");
        app.step("wait:4000");
        app.step("tap:bottom_bar_map");
        for (int i = 0; i < 10 && markers().isEmpty() && app.find("map_no_home_with_address_outer_container") == null; i++) {
            app.step("wait:500");
        }
    }

    /** What the map shows: the content descriptions of its markers that are drawn, in order. */
    private List<String> markers() {
        View map = app.top().findViewById(R.id.map);
        return map == null || ((ViewGroup) map).getChildCount() == 0 ? Collections.emptyList()
                : texts((ViewGroup) ((ViewGroup) map).getChildAt(0), View.NO_ID);
    }

    /** The texts (or descriptions) of a list's shown rows, or of their views with that id, sorted. */
    private static List<String> texts(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = id == View.NO_ID ? list.getChildAt(i) : list.getChildAt(i).findViewById(id);
            if (row.getVisibility() == View.VISIBLE) {
                out.add(row instanceof TextView ? ((TextView) row).getText().toString() : String.valueOf(row.getContentDescription()));
            }
        }
        Collections.sort(out);
        return out;
    }
}
