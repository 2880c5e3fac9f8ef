/*
 * Assembles Retrofit clients for the cloud API. The nested Builder collects base URL, API key,
 * timeouts and header flags, and its build() combines a shared Gson converter, an OkHttp client
 * from getHttpClient and the SenseCommandErrorAdapter. Each request then passes through
 * interceptors that add JSON, API-key and optional token headers, check them, report server
 * errors, can log out on 401 and log bodies when file logging is on. Both Gson instances are
 * created lazily and shared by every client built here, and logoutOn401 drives onLogout, which
 * clears stored session data and restarts the launcher screen.
 */
package com.telmetia.leopard.api.generic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.reflect.ApplicationProvider;
import app.reflect.FeatureTogglesProvider;
import app.reflect.FileLoggingReader;
import app.reflect.AccountProvider;
import reflect.BearerTokenReader;
import reflect.IdTokenReader;
import app.reflect.SenseTypeAdapterFactoryCreator;
import app.reflect.AddressDeserializerFactory;
import app.reflect.CoordinateDeserializerFactory;
import app.reflect.ExclusionStrategyProvider;
import app.reflect.Success204ResponseFactory;
import app.reflect.UrlContainerThinCloudReader;
import app.reflect.ThinCloudUrlReader;

import com.telmetia.leopard.BuildConfig;
import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.CrashAnalytics;
import com.telmetia.leopard.api.generic.gsonannotations.Exclude;
import com.telmetia.leopard.api.generic.interceptors.AWSTokenAuthenticator;
import com.telmetia.leopard.api.login.LoginAuthenticator;
import com.telmetia.leopard.crypto.config.AppConfigDecryptor;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.home.domain.AddressDomainModel;
import com.telmetia.leopard.model.home.domain.CoordinateDomainModel;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.model.lock_logs.LockLog;
import com.telmetia.leopard.ui.activities.ActivityLauncher;
import com.telmetia.leopard.utilities.FallBackSessionManager;
import com.telmetia.leopard.utilities.custom_views.ProgressUtility;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.sentry.okhttp.SentryOkHttpEventListener;
import io.sentry.okhttp.SentryOkHttpInterceptor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

import app.logging.core.Logger;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class SenseRetrofitBuilder {
    /**
     * Built lazily by getGson and getNullableGson and reused by all clients and by the logging
     * interceptor; the two differ only in serializeNulls.
     */
    private static Gson gson;
    private static Gson nullableGson;

    private SenseRetrofitBuilder() {
    }

    /**
     * A log line that looks like a JSON object or array, judged only by its first and last
     * characters, is reparsed and pretty-printed through the chosen Gson; other lines go out at
     * info level. The level is read once when the interceptor is built, so a change to the
     * file-logging toggle only affects clients built afterwards.
     */
    public static HttpLoggingInterceptor buildLogger(boolean serializeNulls) {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor(message -> {
            if ((message.startsWith("{") && message.endsWith("}"))
                    || (message.startsWith("[") && message.endsWith("]"))) {
                JsonElement jsonElement = JsonParser.parseString(message);
                Logger.d(serializeNulls ?
                        getNullableGson().toJson(jsonElement) :
                        getGson().toJson(jsonElement)
                );
                return;
            }
            Logger.i(message);
        });
        // Keep credentials out of the logged headers
        logger.redactHeader("Authorization");
        logger.redactHeader("x-api-key");
        logger.redactHeader("X-Web-Identity-Token");

        // Boolean.TRUE.equals treats a null toggle value as false, which gives level NONE.
        if (Boolean.TRUE.equals(FileLoggingReader.getFileLogging(FeatureTogglesProvider.getFeatureToggles(ApplicationProvider.getApplication(BuildConfig.CONFIG))))) {
            logger.level(HttpLoggingInterceptor.Level.BODY);
        } else {
            logger.level(HttpLoggingInterceptor.Level.NONE);
        }
        return logger;
    }

    /**
     * Rebuilds the outgoing request with a JSON content type and the API key; header() replaces
     * any value already set, so per-call Content-Type or x-api-key headers are overridden. Token
     * headers are read from the current account on every request, not when the client is built.
     */
    private static okhttp3.Response buildRequest(Interceptor.Chain chain, boolean addPayload0Header, boolean addBearerToken, boolean addIDToken, String apiKey) throws IOException {
        Request request = chain.request();

        Request.Builder build = request.newBuilder()
                .header("Content-Type", "application/json")
                .header("x-api-key", apiKey)
                .method(request.method(), request.body());

        if (addBearerToken) {
            build.header("Authorization", BearerTokenReader.readBearerToken(AccountProvider.getAccount()));
        }
        if (addPayload0Header) {
            build.header("x-payload0", "RSA_PKCS1_PADDING");
        }
        if (addIDToken) {
            build.header("X-Web-Identity-Token", IdTokenReader.readIdToken(AccountProvider.getAccount()));
        }

        request = build.build();
        return chain.proceed(request);
    }

    /**
     * The FirmwareType serializer and deserializer are registered as two separate calls for the
     * same class; each registration handles one direction.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapterFactory(SenseTypeAdapterFactoryCreator.createSenseTypeAdapterFactory())
                    .registerTypeAdapter(SenseDeviceAttributes.LockState.class, SenseDeviceAttributes.LockState.jsonSerializer())
                    .registerTypeAdapter(SenseDeviceAttributes.BatteryState.class, SenseDeviceAttributes.BatteryState.jsonSerializer())
                    .registerTypeAdapter(SenseDeviceAttributes.AlarmState.class, SenseDeviceAttributes.AlarmState.jsonSerializer())
                    .registerTypeAdapter(SenseDevice.DeviceType.class, SenseDevice.DeviceType.jsonSerializer())
                    .registerTypeAdapter(Firmware.FirmwareType.class, Firmware.FirmwareType.jsonSerializer())
                    .registerTypeAdapter(Firmware.FirmwareType.class, Firmware.FirmwareType.jsonDeserializer())
                    .registerTypeAdapter(LockLog.Event.class, LockLog.Event.jsonSerializer())
                    .registerTypeAdapter(LockLog.Action.class, LockLog.Action.jsonSerializer())
                    .registerTypeAdapter(AddressDomainModel.class, AddressDeserializerFactory.createAddressDeserializer())
                    .registerTypeAdapter(CoordinateDomainModel.class, CoordinateDeserializerFactory.createCoordinateDeserializer())
                    .addSerializationExclusionStrategy(ExclusionStrategyProvider.createExclusionStrategy(new Class[]{Exclude.class}))
                    .setPrettyPrinting()
                    .enableComplexMapKeySerialization()
                    .create();
        }
        return gson;
    }

    /**
     * The arguments come from Builder.build; timeout is the connect timeout and readTimeout the
     * read timeout, both in seconds.
     */
    @SuppressWarnings("ConstantConditions")
    private static OkHttpClient getHttpClient(int timeout, int readTimeout, boolean addPayload0Header, boolean addBearerToken, boolean addIDToken, String apiKey, boolean doRefreshAuth, boolean doLogoutOn401, boolean serializeNulls) {
        // Application interceptors run in the order they are added: headers are added first, so
        // the check, the analytics hook and the logger all see the final request, and the logger,
        // added last, sees the response before the outer interceptors handle it.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(chain -> buildRequest(chain, addPayload0Header, addBearerToken, addIDToken, apiKey))
                .addInterceptor(chain -> {
                    // This only logs when a requested header ended up empty, for example when no
                    // token is stored; the request proceeds either way.
                    Request request = chain.request();
                    if (addBearerToken && TextUtils.isEmpty(request.header("Authorization"))) {
                        Logger.e("Missing Bearer Token,NOT PROCEEDING request");
                    }
                    if (addPayload0Header && TextUtils.isEmpty(request.header("x-payload0"))) {
                        Logger.e("Missing x-payload0,NOT PROCEEDING request");
                    }
                    if (addIDToken && TextUtils.isEmpty(request.header("X-Web-Identity-Token"))) {
                        Logger.e("Missing X-Web-Identity-Token,NOT PROCEEDING request");
                    }
                    return chain.proceed(request);
                })
                .addInterceptor(MainApp.getAnalyticsInstance().interceptServerErrorAndLogAnalytics(R.string.action_schlage_cloud_error));
        // OkHttp consults the authenticator on 401 responses below the application interceptors,
        // so with refresh on, logoutOn401 only sees a 401 that remains after the authenticator's
        // attempt.
        if (doRefreshAuth) {
            builder.authenticator(AWSTokenAuthenticator.REFRESH_TOKEN_AUTHENTICATOR);
        }
        if (doLogoutOn401) {
            builder.addInterceptor(logoutOn401());
        }
        if (CrashAnalytics.isSentryInterceptorEnabled()) {
            builder.eventListener(new SentryOkHttpEventListener());
            builder.addInterceptor(new SentryOkHttpInterceptor());
        }
        // As a network interceptor this wraps the actual exchange, which is where a 204 carrying a
        // body raises the ProtocolException it converts.
        builder.addNetworkInterceptor(intercept204ErrorAsSuccess())
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .addInterceptor(buildLogger(serializeNulls));
        return builder.build();
    }

    /**
     * Same setup as getGson plus serializeNulls, so null fields are written as JSON nulls; used by
     * Builder.build(true) and by the logger of such clients.
     */
    public static Gson getNullableGson() {
        if (nullableGson == null) {
            nullableGson = new GsonBuilder()
                    .serializeNulls()
                    .registerTypeAdapterFactory(SenseTypeAdapterFactoryCreator.createSenseTypeAdapterFactory())
                    .registerTypeAdapter(SenseDeviceAttributes.LockState.class, SenseDeviceAttributes.LockState.jsonSerializer())
                    .registerTypeAdapter(SenseDeviceAttributes.BatteryState.class, SenseDeviceAttributes.BatteryState.jsonSerializer())
                    .registerTypeAdapter(SenseDeviceAttributes.AlarmState.class, SenseDeviceAttributes.AlarmState.jsonSerializer())
                    .registerTypeAdapter(SenseDevice.DeviceType.class, SenseDevice.DeviceType.jsonSerializer())
                    .registerTypeAdapter(Firmware.FirmwareType.class, Firmware.FirmwareType.jsonSerializer())
                    .registerTypeAdapter(Firmware.FirmwareType.class, Firmware.FirmwareType.jsonDeserializer())
                    .registerTypeAdapter(LockLog.Event.class, LockLog.Event.jsonSerializer())
                    .registerTypeAdapter(LockLog.Action.class, LockLog.Action.jsonSerializer())
                    .registerTypeAdapter(AddressDomainModel.class, AddressDeserializerFactory.createAddressDeserializer())
                    .registerTypeAdapter(CoordinateDomainModel.class, CoordinateDeserializerFactory.createCoordinateDeserializer())
                    .addSerializationExclusionStrategy(ExclusionStrategyProvider.createExclusionStrategy(new Class[]{Exclude.class}))
                    .setPrettyPrinting()
                    .enableComplexMapKeySerialization()
                    .create();
        }

        return nullableGson;
    }

    public static Interceptor intercept204ErrorAsSuccess() {
        // When the server answers 204 with a non-zero Content-Length, OkHttp throws a
        // ProtocolException. This catches that one message and returns a 204 with an empty body
        // over HTTP/1.1, so the call succeeds. Any other ProtocolException is rethrown unchanged.
        return (chain) -> {
            Response response;
            try {
                response = chain.proceed(chain.request());
            } catch (ProtocolException protocolException) {
                if (protocolException.getMessage().contains("HTTP 204 had non-zero Content-Length:")) {
                    response = new Response.Builder()
                            .body(Success204ResponseFactory.createSuccess204Response())
                            .request(chain.request())
                            .code(204)
                            .protocol(Protocol.HTTP_1_1)
                            .build();
                } else {
                    throw protocolException;
                }
            }
            return response;
        };
    }

    public static Interceptor logoutOn401() {
        return chain -> {
            Response response = chain.proceed(chain.request());
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // The session-expired flag is set before onLogout, so if the setting reads back
                // true, onLogout skips resetting the fingerprint and stored password settings.
                MainApp.getSettingsInstance().setSessionExpired(true);

                // The original 401 response is still returned to the caller after logout starts.
                onLogout(MainApp.getInstance(), MainApp.getInstance().getString(R.string.error_session_expired));
            }
            return response;
        };
    }

    /**
     * Clears the local session and user data, then returns to the launcher screen.
     */
    private static void onLogout(Context activity, String message) {
        if (activity == null) {
            Logger.e("onLogout called with context : [null]");
            return;
        }

        Logger.d("onLogout called");

        ProgressUtility.dismissProgress();
        MainApp.getSettingsInstance().setCachedUserEmail();
        MainApp.getSettingsInstance().deleteAllLocks();
        FallBackSessionManager.fallBackSession().clear();

        LoginAuthenticator.getInstance(activity).logoutUser(null);
        // When the session did not expire, fingerprint login is re-enabled and its email and
        // stored password are cleared; an expired session leaves them as they are.
        if (!MainApp.getSettingsInstance().getSessionExpired()) {
            MainApp.getSettingsInstance().setFingerprintEnable(true);
            MainApp.getSettingsInstance().setUserFingerprintEmail("");
            MainApp.getSettingsInstance().setPw("");
        }
        Intent intent = new Intent(activity.getApplicationContext(), ActivityLauncher.class);
        if (message != null) {
            intent.putExtra("logout", message);
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because the context here can be the application rather
        // than an activity; CLEAR_TOP removes activities above an existing launcher.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // The sign-out source is always recorded with the 401-response label, whatever message was
        // passed in.
        MainApp.getAnalyticsInstance().trackEvent(activity.getString(R.string.category_schlage_account_management),
                activity.getString(R.string.action_signed_out),
                activity.getString(R.string.label_success), 1L,
                bundle -> {
                    bundle.putString(activity.getString(R.string.analytics_key_signed_out_from), activity.getString(R.string.label_401_response));
                    return bundle;
                }, null);
    }

    /**
     * Defaults are a base URL and API key from the build configuration, 30-second connect and read
     * timeouts, bearer token on, identity token and payload header off, token refresh and logout
     * on 401 both on, and the command error adapter. The setters return this for chaining, and
     * each build() call creates a new OkHttp client.
     */
    public static class Builder {
        private static final int DEFAULT_CONNECT_TIMEOUT = 30;
        private static final int DEFAULT_READ_TIMEOUT = 30;
        private CallAdapter.Factory mAdapterFactory;
        private String mApiKey;
        private boolean mAddBearerToken;
        private boolean mAddIdentityToken;
        private boolean mAddPayload0Header;
        private String mBaseUrl;
        private int mConnectTimeout;
        private boolean mDoLogoutOn401 = true;
        private boolean mDoRefreshAuth = true;
        private int mReadTimeout;

        public Builder() {
            // The API key comes from a decryptor created for the current environment's name, and
            // the base URL from the same environment's URL container.
            AppConfigDecryptor configDecryptor = new AppConfigDecryptor(BuildConfig.CONFIG.getEnvironment().getEnvironmentName());

            this.mBaseUrl = ThinCloudUrlReader.readThinCloudUrl(UrlContainerThinCloudReader.readThinCloud(BuildConfig.CONFIG.getEnvironment().getUrlContainer()));
            this.mApiKey = configDecryptor.getThinCloudApiKey();
            this.mConnectTimeout = DEFAULT_CONNECT_TIMEOUT;
            this.mReadTimeout = DEFAULT_READ_TIMEOUT;
            this.mAddPayload0Header = false;
            this.mAddBearerToken = true;
            this.mAdapterFactory = SenseCommandErrorAdapter.create();
            Logger.w("sense retrofit adapter call adapter present; sense command error adapter");
        }

        public Builder addIdentityToken() {
            this.mAddIdentityToken = true;
            return this;
        }

        public Builder addPayload0Header() {
            this.mAddPayload0Header = true;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.mBaseUrl = baseUrl;
            return this;
        }

        public Retrofit build() {
            return build(false);
        }

        /**
         * serializeNulls selects both the converter's Gson and the logger's output format, so
         * request bodies and logs use the same null handling.
         */
        public Retrofit build(boolean serializeNulls) {
            GsonConverterFactory converterFactory = GsonConverterFactory.create(serializeNulls ? SenseRetrofitBuilder.getNullableGson() : SenseRetrofitBuilder.getGson());
            OkHttpClient client = SenseRetrofitBuilder.getHttpClient(mConnectTimeout, mReadTimeout, mAddPayload0Header, mAddBearerToken, mAddIdentityToken, mApiKey, mDoRefreshAuth, mDoLogoutOn401, serializeNulls);

            return new Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    .addCallAdapterFactory(mAdapterFactory)
                    .addConverterFactory(converterFactory)
                    .client(client)
                    .build();
        }

        public Builder doLogoutOn401(boolean doLogoutOn401) {
            mDoLogoutOn401 = doLogoutOn401;
            return this;
        }

        public Builder doRefreshAuth(boolean doRefreshTokenAuth) {
            mDoRefreshAuth = doRefreshTokenAuth;
            return this;
        }

        public Builder removeBearerToken() {
            mAddBearerToken = false;
            return this;
        }

        /**
         * Sets both the connect and the read timeout to the same value in seconds; neither can be
         * set on its own.
         */
        public Builder timeout(int seconds) {
            this.mConnectTimeout = seconds;
            this.mReadTimeout = seconds;
            return this;
        }
    }
}
