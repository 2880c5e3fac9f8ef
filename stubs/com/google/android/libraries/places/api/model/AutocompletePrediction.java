/*
 * Stand-in for the Places SDK's AutocompletePrediction (com.google.android.libraries:places,
 * not served here). Only the members the app calls.
 */
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public abstract class AutocompletePrediction {
    public abstract String getPlaceId();

    public abstract SpannableString getFullText(CharacterStyle matchStyle);

    public abstract SpannableString getPrimaryText(CharacterStyle matchStyle);

    public abstract SpannableString getSecondaryText(CharacterStyle matchStyle);
}
