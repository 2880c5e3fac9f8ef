/*
 * Posts a CatStar body to a device-specific path and reads a CatStar back.
 */
package com.telmetia.leopard.api.catstar.retrofit_api;

import com.telmetia.leopard.model.catstar.CatStar;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CatStarApi {

    /**
     * With encoded = true the ID is inserted as is, so callers must pass it already URL-encoded.
     */
    @POST("catstar/{urlencoded_deviceId}")
    Call<CatStar> getCatStar(@Path(value = "urlencoded_deviceId", encoded = true) String urlEncodedDeviceId,
                             @Body CatStar catStar);

}
