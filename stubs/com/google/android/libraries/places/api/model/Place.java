/*
 * Stand-in for the Places SDK's Place (com.google.android.libraries:places, not served here):
 * the fields the app asks for and reads. Only the members the app calls.
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public abstract class Place {
    public enum Field { ID, FORMATTED_ADDRESS, LOCATION, ADDRESS_COMPONENTS }

    public abstract String getId();

    public abstract String getFormattedAddress();

    public abstract AddressComponents getAddressComponents();

    public abstract LatLng getLocation();
}
