/*
 * Stand-in for the Places SDK's PlacesClient (com.google.android.libraries:places, not served
 * here): it answers predictions and place details from the addresses its stand-in data holds
 * (HeldPlaces: the setting places.file). A prediction is a held place whose address holds each
 * word of the query; a place id it doesn't hold, or data it can't read, ends in a failed Task.
 * Only the members the app calls.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PlacesClient {
    public PlacesClient() {
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        try {
            for (JSONObject held : HeldPlaces.all()) {
                if (held.optString("place_id").equals(request.getPlaceId())) {
                    Place place = HeldPlaces.place(held);
                    return Tasks.forResult(new FetchPlaceResponse() {
                        @Override
                        public Place getPlace() {
                            return place;
                        }
                    });
                }
            }
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "NOT_FOUND: no place " + request.getPlaceId())));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        try {
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (JSONObject held : HeldPlaces.all()) {
                if (HeldPlaces.matches(held, request.getQuery())) {
                    predictions.add(HeldPlaces.prediction(held));
                }
            }
            return Tasks.forResult(new FindAutocompletePredictionsResponse() {
                @Override
                public List<AutocompletePrediction> getAutocompletePredictions() {
                    return predictions;
                }
            });
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
