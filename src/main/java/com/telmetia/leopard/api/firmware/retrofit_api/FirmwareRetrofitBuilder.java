/*
 * Builds the Retrofit instance for the firmware service, with the base URL and API version both
 * read from the build environment's firmware-service entry. Its OkHttp client sets the version in
 * each request's Accept header and refreshes tokens through the token authenticator. It also adds
 * SenseRetrofitBuilder's logoutOn401 and intercept204ErrorAsSuccess interceptors, an analytics
 * server-error interceptor and a logger. A new client and a new Retrofit instance are created on
 * every build() call.
 */
package com.telmetia.leopard.api.firmware.retrofit_api;

import app.reflect.UrlContainerFirmwareServiceReader;
import app.reflect.FirmwareServiceUrlReader;
import app.reflect.FirmwareServiceVersionReader;

import com.telmetia.leopard.BuildConfig;
import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.generic.SenseCommandErrorAdapter;
import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.api.generic.interceptors.AWSTokenAuthenticator;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class FirmwareRetrofitBuilder {

    /**
     * Both timeouts are in seconds and are applied with TimeUnit.SECONDS below.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT = 30;
    private static final int DEFAULT_READ_TIMEOUT = 30;

    private FirmwareRetrofitBuilder(){}

    private static OkHttpClient getHttpClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(
                        /*
                        header version parameter example:
                        application/json; version=3
                         */
                        chain -> {
                            // The version is read again on every request inside the interceptor,
                            // not once when the client is built.
                            Object[] args = new Object[]{FirmwareServiceVersionReader.readFirmwareVersion(
                                    UrlContainerFirmwareServiceReader.readFirmwareService(
                                            BuildConfig.CONFIG.getEnvironment().getUrlContainer()))};

                            Request original = chain.request();
                            // header() replaces any Accept value already on the request rather
                            // than appending to it. Setting the method and body again keeps the
                            // rest of the original request unchanged.
                            Request.Builder requestBuilder = original.newBuilder()
                                    .header("Accept", String.format("application/json; version=%1$s", args))
                                    .method(original.method(), original.body());
                            Request request = requestBuilder.build();
                            return chain.proceed(request);
                        }
                )
                .authenticator(AWSTokenAuthenticator.REFRESH_TOKEN_AUTHENTICATOR)
                .addInterceptor(SenseRetrofitBuilder.logoutOn401())
                .addNetworkInterceptor(SenseRetrofitBuilder.intercept204ErrorAsSuccess())
                .addInterceptor(MainApp.getAnalyticsInstance().interceptServerErrorAndLogAnalytics(R.string.action_firmware_server_error))
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(SenseRetrofitBuilder.buildLogger(false))
                .build();
    }

    public static Retrofit build(){
        String firmwareServiceUrl =
                FirmwareServiceUrlReader.readFirmwareServiceUrl(
                        UrlContainerFirmwareServiceReader.readFirmwareService(
                                BuildConfig.CONFIG.getEnvironment().getUrlContainer()));

        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(SenseRetrofitBuilder.getGson()))
                .addCallAdapterFactory(SenseCommandErrorAdapter.create())
                .client(getHttpClient())
                .baseUrl(firmwareServiceUrl)
                .build();
    }
}
