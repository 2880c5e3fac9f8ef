/*
 * Stand-in for the Places SDK's PlacesClient (com.google.android.libraries:places, not served
 * here). With no Places server to reach, each request ends in a failed Task.
 * Only the members the app calls.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class PlacesClient {
    public PlacesClient() {
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return Tasks.forException(new IOException("Places server unreachable: place " + request.getPlaceId()));
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        return Tasks.forException(new IOException("Places server unreachable: query " + request.getQuery()));
    }
}
