/*
 * Stand-in for the Places SDK's AddressComponents (com.google.android.libraries:places, not
 * served here): the list of a place's address parts, kept in a Parcelable (the app parcels it).
 * Only the members the app calls.
 */
package com.google.android.libraries.places.api.model;

import android.os.Parcelable;

import java.util.List;

public abstract class AddressComponents implements Parcelable {
    public abstract List<AddressComponent> asList();
}
