package com.telmetia.leopard.data_store.repository.home.helper

import com.telmetia.leopard.api.address.model.Response
import com.telmetia.leopard.api.address.model.Status
import com.telmetia.leopard.api.home.ImageService
import com.telmetia.leopard.model.home.data.api.GetHomeResponse
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import io.reactivex.Single

/**
 * The ImageFetchHelper class is used to fetch images asynchronously.
 *
 * @property imageService The [ImageService] instance used to make API calls to retrieve images.
 * @constructor Creates an instance of [ImageFetchHelper] with the provided [ImageService] instance.
 */
class ImageFetchHelper(
    private val imageService: ImageService,
) {

    /**
     * Returns a single containing the image data if image id is not null, or an empty string otherwise.
     *
     * @param imageId The ID of the image.
     * @param getHomeResponse The response containing the home data.
     * @return A single containing the image data, or an empty string if the image ID is null.
     */
    private fun getImageIfImageIdNotNullHome(imageId: String?, getHomeResponse: GetHomeResponse): Single<String> {
        // A null imageId returns an empty string without calling the image service, and a response
        // with no data also maps to an empty string. An error from the image call fails the
        // returned Single.
        return imageId?.let {
            imageService.getImage(
                getHomeResponse.homeId,
                it
            ).map { response ->
                response.data?.imageBase64 ?: ""
            }
        } ?: Single.just("")
    }

    /**
     * Fetches the image for a home and then maps the home data to a domain model.
     *
     * @param response The response containing the home data.
     * @return A single containing the response with the home domain model.
     */
    fun fetchAndPopulateImageHome(
        response: Response<GetHomeResponse>,
    ): Single<Response<HomeDomainModel>> {
        // The when is exhaustive over Status, so any new Status value must get a branch here.
        return when (response.status) {
            Status.SUCCESS -> {
                // A successful response with null data still yields success, carrying a null
                // domain model instead of an error.
                response.data?.let { getHomeResponse ->
                    getImageIfImageIdNotNullHome(getHomeResponse.imageId, getHomeResponse)
                        .flatMap { imageData ->
                            Single.just(
                                Response.success(HomeDomainModel.from(getHomeResponse))
                            )
                        }
                } ?: Single.just(Response.success(null))
            }
            // The error is passed through unchanged, and no image request is made.
            Status.ERROR -> Single.just(response.getResponseError())
        }
    }
}
