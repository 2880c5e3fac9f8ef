/*
 * Part of the stand-in for the Places SDK (com.google.android.libraries:places, not served here):
 * the addresses the stand-in holds, which the setting places.file gives it (a JSON array of places
 * in the Geocoding API's result form: place_id, formatted_address, address_components of
 * long_name, short_name and types, geometry.location of lat and lng). The start command and the
 * tests point it at the file that the geocoding and address-validation stand-ins answer from.
 */
package com.google.android.libraries.places.api.net;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.style.CharacterStyle;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class HeldPlaces {
    private HeldPlaces() {
    }

    /** The places the file holds now (none without the setting or the file). */
    static List<JSONObject> all() throws IOException, JSONException {
        String path = System.getProperty("places.file");
        List<JSONObject> out = new ArrayList<>();
        if (path != null && new File(path).isFile()) {
            JSONArray places = new JSONArray(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < places.length(); i++) {
                out.add(places.getJSONObject(i));
            }
        }
        return out;
    }

    /** Whether each word of the query is in the place's address, whatever the case. */
    static boolean matches(JSONObject place, String query) {
        String address = place.optString("formatted_address").toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("[\\s,]+")) {
            if (!address.contains(word)) {
                return false;
            }
        }
        return true;
    }

    static AutocompletePrediction prediction(JSONObject place) {
        String full = place.optString("formatted_address");
        int comma = full.indexOf(',');
        String primary = comma < 0 ? full : full.substring(0, comma).trim();
        String secondary = comma < 0 ? "" : full.substring(comma + 1).trim();
        String id = place.optString("place_id");
        return new AutocompletePrediction() {
            @Override
            public String getPlaceId() {
                return id;
            }

            @Override
            public SpannableString getFullText(CharacterStyle matchStyle) {
                return new SpannableString(full);
            }

            @Override
            public SpannableString getPrimaryText(CharacterStyle matchStyle) {
                return new SpannableString(primary);
            }

            @Override
            public SpannableString getSecondaryText(CharacterStyle matchStyle) {
                return new SpannableString(secondary);
            }
        };
    }

    static Place place(JSONObject place) throws JSONException {
        JSONObject at = place.getJSONObject("geometry").getJSONObject("location");
        LatLng location = new LatLng(at.getDouble("lat"), at.getDouble("lng"));
        Components components = new Components();
        JSONArray parts = place.optJSONArray("address_components");
        for (int i = 0; parts != null && i < parts.length(); i++) {
            JSONObject part = parts.getJSONObject(i);
            List<String> types = new ArrayList<>();
            for (int t = 0; part.optJSONArray("types") != null && t < part.getJSONArray("types").length(); t++) {
                types.add(part.getJSONArray("types").getString(t));
            }
            components.parts.add(new Part(part.optString("long_name"), part.optString("short_name", null), types));
        }
        String id = place.optString("place_id");
        String address = place.optString("formatted_address");
        return new Place() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getFormattedAddress() {
                return address;
            }

            @Override
            public AddressComponents getAddressComponents() {
                return components;
            }

            @Override
            public LatLng getLocation() {
                return location;
            }
        };
    }

    private static final class Part extends AddressComponent {
        final String name;
        final String shortName;
        final List<String> types;

        Part(String name, String shortName, List<String> types) {
            this.name = name;
            this.shortName = shortName;
            this.types = types;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getShortName() {
            return shortName;
        }

        @Override
        public List<String> getTypes() {
            return types;
        }
    }

    /** A place's address parts; parcelled as name, short name and types, a part after another. */
    static final class Components extends AddressComponents {
        final List<AddressComponent> parts = new ArrayList<>();

        @Override
        public List<AddressComponent> asList() {
            return parts;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(parts.size());
            for (AddressComponent part : parts) {
                out.writeString(part.getName());
                out.writeString(part.getShortName());
                out.writeStringList(part.getTypes());
            }
        }

        public static final Parcelable.Creator<Components> CREATOR = new Parcelable.Creator<Components>() {
            @Override
            public Components createFromParcel(Parcel in) {
                Components c = new Components();
                for (int n = in.readInt(); n > 0; n--) {
                    String name = in.readString();
                    String shortName = in.readString();
                    List<String> types = new ArrayList<>();
                    in.readStringList(types);
                    c.parts.add(new Part(name, shortName, types));
                }
                return c;
            }

            @Override
            public Components[] newArray(int size) {
                return new Components[size];
            }
        };
    }
}
