/*
 * Stand-in for the Places SDK's AddressComponent (com.google.android.libraries:places, not
 * served here): one part of an address. Only the members the app calls.
 */
package com.google.android.libraries.places.api.model;

import java.util.List;

public abstract class AddressComponent {
    public abstract String getName();

    public abstract String getShortName();

    public abstract List<String> getTypes();
}
