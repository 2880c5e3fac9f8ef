/*
 * Sends a CatStar for one device asynchronously to the CatStar base URL read from the build
 * environment. The given callback is wrapped in CallbackWithRetry, which receives the response.
 */
package com.telmetia.leopard.api.catstar.service;

import app.reflect.CatStarGetter;
import app.reflect.CatStarUrlReader;

import com.telmetia.leopard.BuildConfig;
import com.telmetia.leopard.api.catstar.retrofit_api.CatStarApi;
import com.telmetia.leopard.api.generic.ApiCallback;
import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.api.generic.error.CallbackWithRetry;
import com.telmetia.leopard.model.catstar.CatStar;

import retrofit2.Call;

public final class CatStarApiService {

    private CatStarApiService() {
    }

    public static void getCatStar(
            String uniqueId,
            CatStar catStar,
            ApiCallback<CatStar> responseCallback) throws Throwable {

        // With a null ID the method returns silently and the callback is never invoked.
        if (uniqueId == null) {
            return;
        }

        CatStarApi api = new SenseRetrofitBuilder.Builder()
                .baseUrl(
                        CatStarUrlReader.catStarUrl(
                                CatStarGetter.getCatStar(BuildConfig.CONFIG.getEnvironment().getUrlContainer())))
                .build()
                .create(CatStarApi.class);
        // uniqueId goes into the path unchanged because the path parameter is marked encoded.
        Call<CatStar> call = api.getCatStar(uniqueId, catStar);

        call.enqueue(new CallbackWithRetry<>(responseCallback));
    }
}
