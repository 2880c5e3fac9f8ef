/*
 * Firmware service calls as RxJava Singles: a list of firmware for a platform type placed in the
 * path, and a raw download from a full URL given on each call.
 */
package com.telmetia.leopard.api.firmware.retrofitAPI;

import com.telmetia.leopard.api.firmware.model.Firmware;

import io.reactivex.Single;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface FirmwareApi {

    @GET("firmware/{urlencoded_platformType}")
    Single<ArrayList<Firmware>> getAllFirmwaresForRx(@Path("urlencoded_platformType") String platformType);

    @GET
    Single<ResponseBody> downloadRx(@Url String fullUri);
}
