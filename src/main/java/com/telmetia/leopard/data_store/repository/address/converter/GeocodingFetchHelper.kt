/*
 * Fills in a home's missing address and coordinates from the geocoding service, looked up by place
 * id, for either a single Response or a Response holding a list. Each home goes through
 * fetchGeocodingToHomeIfNecessary, which skips the call when both values are already present or
 * when there is no place id. Geocoding errors are swapped for a synthetic ERROR response, and any
 * status other than OK leaves the home as it was, so a failed lookup yields the unchanged home
 * rather than an error. Updates are written onto the passed-in HomeDomainModel instances.
 */
package com.telmetia.leopard.data_store.repository.address.converter

import com.telmetia.leopard.api.address.model.Response
import com.telmetia.leopard.api.address.model.Status
import com.telmetia.leopard.api.address.services.GeocodingService
import com.telmetia.leopard.model.geocoding.GeocodingResponse
import com.telmetia.leopard.model.geocoding.PlusCode
import com.telmetia.leopard.model.home.domain.CoordinateDomainModel
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.utilities.AddressFormatter
import io.reactivex.Single

class GeocodingFetchHelper(
    private val geocodingService: GeocodingService
) {

  companion object {
    const val RESULT_OK = "OK"
    const val RESULT_ERROR = "ERROR"
  }

  /**
   * Uses RESULT_ERROR as its status, which mapGeocodingResponseToHomeDomainModel treats like any
   * other non-OK status.
   */
  private fun getEmptyGeocodingResponseOnError(): GeocodingResponse {
    return GeocodingResponse(PlusCode("",""), emptyList(), RESULT_ERROR)
  }

  private fun mapGeocodingResponseToHomeDomainModel(
      geocodingResponse: GeocodingResponse?,
      homeDomainModel: HomeDomainModel
  ): HomeDomainModel {
    // Only the first result is used. Its formatted address and location overwrite both fields,
    // even if one of them was already set.
    val geocodingResult = geocodingResponse?.results?.firstOrNull()
    return when {
      geocodingResponse?.status != RESULT_OK -> { homeDomainModel }
      geocodingResult == null -> { homeDomainModel }
      else -> {
        val latitude = geocodingResult.geometry.location.lat
        val longitude = geocodingResult.geometry.location.lng

        homeDomainModel.apply {
          address = AddressFormatter.formatAddress(geocodingResult)
          coordinateDomainModel = CoordinateDomainModel(latitude, longitude)
        }
      }
    }
  }

  private fun fetchGeocodingToHomeIfNecessary(
      homeDomainModel: HomeDomainModel
  ): Single<HomeDomainModel> {
    val placeId = homeDomainModel.placeId

    return when {
      (homeDomainModel.address != null) && (homeDomainModel.coordinateDomainModel != null) -> {
        Single.just(homeDomainModel)
      }
      placeId != null -> {
        geocodingService.getGeocodingByPlaceId(placeId)
            .onErrorReturn {
              Response.success(
                  getEmptyGeocodingResponseOnError()
              )
            }
            .map { response ->
              mapGeocodingResponseToHomeDomainModel(
                  geocodingResponse = response.data,
                  homeDomainModel = homeDomainModel
              )
            }
      }
      else -> {
        Single.just(homeDomainModel)
      }
    }
  }

  fun fetchAndPopulateGeocodingHome(
      responseHomeDomainModel: Response<HomeDomainModel>
  ): Single<Response<HomeDomainModel>> {
    return when (responseHomeDomainModel.status) {
      Status.SUCCESS -> when (responseHomeDomainModel.data) {
        null -> Single.just(Response.success(null))
        else -> {
          val homeDomainModel = responseHomeDomainModel.data
          fetchGeocodingToHomeIfNecessary(homeDomainModel)
              .map { Response.success(it) }
        }
      }
      Status.ERROR -> Single.just(responseHomeDomainModel.getResponseError())
    }
  }

  fun fetchAndPopulateGeocodingHomeList(
      response: Response<out List<HomeDomainModel>>
  ): Single<Response<List<HomeDomainModel>>> {
    return when (response.status) {
      Status.SUCCESS -> {
        val homeDomainModelList = response.data
        when {
          // A null or empty list short-circuits to a success holding an empty list, with no
          // service call. Otherwise, zip waits for every per-home Single and passes their results
          // in source order as an Object array, hence the cast back to HomeDomainModel. One
          // failing Single fails the whole list.
          homeDomainModelList.isNullOrEmpty() -> Single.just(Response.success(mutableListOf()))
          else -> Single.zip(
              homeDomainModelList.map { homeDomainModel ->
                fetchGeocodingToHomeIfNecessary(homeDomainModel)
              }
          ) { it }
              .map { resultArr ->
                Response.success(
                    resultArr.map { homeDomainModel -> homeDomainModel as HomeDomainModel }.toMutableList()
                )
              }

        }
      }
      Status.ERROR -> {
        Single.just(response.getResponseError())
      }
    }
  }
}
