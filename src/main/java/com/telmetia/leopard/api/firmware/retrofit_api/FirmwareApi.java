/*
 * Firmware service endpoints: a paged, SNI-filtered firmware list for one lock type, all firmware
 * for a platform type, and a raw download.
 */
package com.telmetia.leopard.api.firmware.retrofit_api;

import com.telmetia.leopard.model.firmware.Firmware;

import io.reactivex.Single;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface FirmwareApi {
    @GET("firmware/{lock_type}")
    Single<ArrayList<Firmware>> getSNIFirmwareForRx(
            @Path("lock_type") String deviceTypeId,
            @Query("v") int version,
            @Query("page") int page,
            @Query("sni") int sni
    );

    @GET("firmware/{urlencoded_platformType}")
    Single<ArrayList<Firmware>> getAllFirmwaresForRx(
            @Path("urlencoded_platformType")
                    String platformType
    );

    @GET
    Single<ResponseBody> downloadRx(@Url() String url);
}
