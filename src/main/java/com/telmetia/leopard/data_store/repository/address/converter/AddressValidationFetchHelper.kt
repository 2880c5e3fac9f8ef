/*
 * Refreshes a home's address through the address validation service at most once per
 * CACHE_INTERVAL, writing the formatted result and the cache flags back onto the same
 * HomeDomainModel. validateHomeAddress unwraps a Response, hands successful non-null data to
 * validateAddressIfNecessary, and re-wraps the possibly updated model. Error responses and empty
 * responses pass through without a service call.
 */
package com.telmetia.leopard.data_store.repository.address.converter

import com.telmetia.leopard.model.home.domain.getFullFormattedAddress as getFormattedAddress
import com.telmetia.leopard.api.address.model.Response
import com.telmetia.leopard.api.address.model.Status
import com.telmetia.leopard.api.address.services.AddressValidationService
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.utilities.AddressFormatter
import io.reactivex.Single
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date

class AddressValidationFetchHelper(
    private val addressValidationService: AddressValidationService
) {

  companion object {
    // in days
    const val CACHE_INTERVAL = 30L
  }

  private fun validateAddressIfNecessary(
      homeDomainModel: HomeDomainModel
  ): Single<HomeDomainModel> {
    val placeId = homeDomainModel.placeId
    val address = homeDomainModel.address
    val fetchTimestamp = homeDomainModel.fetchTimestamp
    // A missing fetchTimestamp becomes Instant.MIN, so a home that has never been validated always
    // counts as stale.
    val instant = when {
      fetchTimestamp != null -> Date(fetchTimestamp).toInstant()
      else -> Instant.MIN
    }
    // This is true when the last fetch is older than 30 days. A fetch 31 days ago gives true and
    // triggers validation, while a fetch 10 days ago gives false and returns the model unchanged.
    val after = Date()
        .toInstant()
        .minus(CACHE_INTERVAL, ChronoUnit.DAYS)
        .isAfter(instant)

    return when {
      placeId == null || address == null -> { Single.just(homeDomainModel) }
      // Only an explicit false skips validation; a null addressCacheable still allows it.
      homeDomainModel.addressCacheable == false -> { Single.just(homeDomainModel) }
      !after -> { Single.just(homeDomainModel) }
      else -> {
        val formattedAddress = address.getFormattedAddress()
        addressValidationService.validateAddress(formattedAddress)
            .flatMap { response ->
              when {
                // An unsupported-region 400 sets addressCacheable to false, so later calls stop at
                // the addressCacheable check above. fetchTimestamp is left as it was.
                response.error != null
                    && response.error.statusCode == 400
                    && response.error.errorMessage.contains("Unsupported region code") -> {
                  homeDomainModel.addressCacheable = false
                  // still cache, so the stored home reflects addressCacheable = false
                  homeDomainModel.cacheAddressIfPossible = true
                }
                // Any other response without data leaves the model untouched. Errors emitted by
                // the service Single itself are not caught here and reach the subscriber.
                response.data != null -> {
                  homeDomainModel.address = AddressFormatter.formatAddress(
                      validationResult = response.data
                  )
                  homeDomainModel.addressCacheable = true
                  homeDomainModel.fetchTimestamp = System.currentTimeMillis()
                  homeDomainModel.cacheAddressIfPossible = true
                }
              }
              Single.just(homeDomainModel)
            }
      }
    }
  }

  fun validateHomeAddress(
      responseHomeDomainModel: Response<HomeDomainModel>
  ): Single<Response<HomeDomainModel>> {
    return when (responseHomeDomainModel.status) {
      Status.SUCCESS -> when (responseHomeDomainModel.data) {
        null -> { Single.just(Response.success(null)) }
        else -> { validateAddressIfNecessary(homeDomainModel = responseHomeDomainModel.data)
            .map { Response.success(it) }
        }
      }
      Status.ERROR -> { Single.just(responseHomeDomainModel.getResponseError()) }
    }
  }

}
