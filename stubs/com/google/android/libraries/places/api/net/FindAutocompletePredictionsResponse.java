/*
 * Stand-in for the Places SDK's FindAutocompletePredictionsResponse
 * (com.google.android.libraries:places, not served here). Only the members the app calls.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

public abstract class FindAutocompletePredictionsResponse {
    public abstract List<AutocompletePrediction> getAutocompletePredictions();
}
