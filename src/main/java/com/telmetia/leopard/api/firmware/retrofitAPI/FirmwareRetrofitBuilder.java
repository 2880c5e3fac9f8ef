/*
 * Builds the Retrofit instance for the firmware service, with the shared Gson setup, the shared
 * error call adapter and a base URL from the environment configuration. Its OkHttp client adds a
 * versioned Accept header to every request and refreshes tokens on authentication failures. It
 * also runs the shared logout, 204, analytics and logging interceptors, with 30-second read and
 * connect timeouts.
 */
package com.telmetia.leopard.api.firmware.retrofitAPI;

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
    public static final int DEFAULT_READ_TIMEOUT = 30; // 30 seconds
    public static final int DEFAULT_CONNECT_TIMEOUT = 30; // 30 seconds

    public static Retrofit build() {
        String baseUrl = BuildConfig.CONFIG.getEnvironment().getUrlContainer().getFirmwareService().getUrl();

        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(SenseRetrofitBuilder.getGson()))
                .addCallAdapterFactory(SenseCommandErrorAdapter.create())
                .client(getHttpClient())
                .baseUrl(baseUrl)
                .build();
    }

    public static OkHttpClient getHttpClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // The service version is read on each request, not once when the client is
                    // built.
                    final String fwServiceVersion = BuildConfig.CONFIG.getEnvironment().getUrlContainer().getFirmwareService().getVersion();
                    final Request originalRequest = chain.request();
                    final Request newRequest = originalRequest.newBuilder()
                            .header("Accept", String.format("application/json; version=%1$s", fwServiceVersion))
                            .method(originalRequest.method(), originalRequest.body())
                            .build();
                    return chain.proceed(newRequest);
                })
                .authenticator(AWSTokenAuthenticator.REFRESH_TOKEN_AUTHENTICATOR)
                .addInterceptor(SenseRetrofitBuilder.logoutOn401())
                .addNetworkInterceptor(SenseRetrofitBuilder.intercept204ErrorAsSuccess())
                .addInterceptor(MainApp.getAnalyticsInstance().interceptServerErrorAndLogAnalytics(
                        R.string.action_firmware_server_error))
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(SenseRetrofitBuilder.buildLogger())
                .build();
    }
}
