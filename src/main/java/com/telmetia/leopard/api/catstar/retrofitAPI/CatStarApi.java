/*
 * Posts a CatStar to catstar/{id}. Because encoded is true, deviceId goes into the path unchanged,
 * so the caller must URL-encode it.
 */
package com.telmetia.leopard.api.catstar.retrofitAPI;

import com.telmetia.leopard.api.catstar.model.CatStar;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CatStarApi {

    @POST("catstar/{urlencoded_deviceId}")
    Call<CatStar> getCatStar(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId,
                             @Body CatStar catStar);
}
