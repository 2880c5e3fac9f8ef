/*
 * Wraps the Places SDK client in RxJava Singles. Predictions for a typed query are mapped to app
 * Prediction objects, and a chosen place id is resolved to a PlaceDetail. Both requests carry the
 * one session token given to the constructor, so calls made on one instance share the same
 * autocomplete session. Both listeners on each SDK task emit through onSuccess, carrying either
 * Result.success or Result.failure, so subscribers inspect the Result instead of handling onError.
 */
package com.telmetia.leopard.data_store.repository.address

import com.telmetia.leopard.model.autocomplete.PlaceDetail
import com.telmetia.leopard.model.autocomplete.Prediction
import com.telmetia.leopard.utilities.toPlaceDetail
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import io.reactivex.Single

/**
 * Passing null as the style returns the texts without highlight spans, and toString turns each
 * CharSequence into a plain string.
 */
fun AutocompletePrediction.toPrediction() = Prediction(
    placeId,
    getFullText(null).toString(),
    getPrimaryText(null).toString(),
    getSecondaryText(null).toString()
)

class PlaceAutocompleteRepository (
  private val client: PlacesClient,
  private val sessionToken: AutocompleteSessionToken
) : IPlaceAutocompleteRepository {

  // Marks a prediction response that succeeded but held no predictions.
  class NoResultError : Throwable()

  override fun fetchDetails(placeId: String): Single<Result<PlaceDetail>> {
    /**
     * Only these four fields are requested, so the other Place fields stay unset in the response.
     */
    val request = FetchPlaceRequest
        .builder(
            placeId,
            mutableListOf(
                Place.Field.ID,
                Place.Field.FORMATTED_ADDRESS,
                Place.Field.LOCATION,
                Place.Field.ADDRESS_COMPONENTS
            )
        )
        .setSessionToken(sessionToken)
        .build()

    return Single.create { emitter->
      client.fetchPlace(request)
          .addOnSuccessListener { response ->
            emitter.onSuccess(Result.success(response.place.toPlaceDetail()))
          }
          .addOnFailureListener { exception ->
            emitter.onSuccess(Result.failure(exception))
          }
    }
  }

  override fun fetchPredictions(query: String): Single<Result<List<Prediction>>> {
    val request = FindAutocompletePredictionsRequest
        .builder()
        .setQuery(query)
        .setSessionToken(sessionToken)
        .build()

    return Single.create { emitter ->
      client.findAutocompletePredictions(request)
          .addOnSuccessListener { response ->
            if (response.autocompletePredictions.isEmpty()) {
              // An empty list is reported as a failure, not as an empty success, so callers see
              // "no results" through the same Result path as SDK errors.
              emitter.onSuccess(Result.failure(NoResultError()))

            } else {
              emitter.onSuccess(
                  Result.success(
                      response.autocompletePredictions.map { prediction -> prediction.toPrediction() }
                  )
              )
            }
          }
          .addOnFailureListener { exception ->
            emitter.onSuccess(Result.failure(exception))
          }
    }
  }
}
