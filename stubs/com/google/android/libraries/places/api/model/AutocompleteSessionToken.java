/*
 * Stand-in for the Places SDK's AutocompleteSessionToken (com.google.android.libraries:places,
 * not served here): one random id per autocomplete session. Only the members the app calls.
 */
package com.google.android.libraries.places.api.model;

import java.util.UUID;

public final class AutocompleteSessionToken {
    private final UUID id = UUID.randomUUID();

    private AutocompleteSessionToken() {
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
