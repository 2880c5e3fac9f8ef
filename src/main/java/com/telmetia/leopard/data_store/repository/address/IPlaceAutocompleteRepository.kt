/*
 * Declares the place-autocomplete contract: a text query yields predictions and a place id yields
 * details, each wrapped in a Result inside a Single.
 */
package com.telmetia.leopard.data_store.repository.address

import com.telmetia.leopard.model.autocomplete.PlaceDetail
import com.telmetia.leopard.model.autocomplete.Prediction
import io.reactivex.Single

interface IPlaceAutocompleteRepository {
  fun fetchPredictions(query: String): Single<Result<List<Prediction>>>
  fun fetchDetails(placeId: String): Single<Result<PlaceDetail>>
}
