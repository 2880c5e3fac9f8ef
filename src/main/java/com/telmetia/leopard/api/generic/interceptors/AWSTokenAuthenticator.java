package com.telmetia.leopard.api.generic.interceptors;

import android.content.Context;

import app.reflect.RuntimeGenericErrorFactory;
import reflect.AccountBearerTokenReader;
import app.reflect.AccountProvider;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.api.login.ILoginAuthenticator;
import com.telmetia.leopard.api.login.LoginAuthenticator;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.logging.core.Logger;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 *
 * Implementation of token refresh with call backs -
 * this class will hold the http request and wait for token refresh
 */
public enum AWSTokenAuthenticator implements Authenticator {

    /**
     * A single enum constant, so every client using it shares one refresh flag and latch.
     */
    REFRESH_TOKEN_AUTHENTICATOR;

    private volatile boolean isRefreshing = false;
    private volatile CountDownLatch refreshTokenLatch = new CountDownLatch(1);
    private volatile boolean refreshSucceeded = false;

    /**
     * Blocks the calling thread for up to 30 seconds. Returns false on timeout or on a failed
     * refresh. A refresh counts the latch down when it ends, either way.
     */
    private boolean refreshTokenSuccessfull() {
        try {
            return refreshTokenLatch.await(30L, TimeUnit.SECONDS) && refreshSucceeded;
        } catch (InterruptedException e) {
            Logger.wtf("Token refresh thread Interrupted");
            Thread.currentThread().interrupt();

            throw RuntimeGenericErrorFactory.newRuntimeGenericError(e);
        }
    }

    @Override
    public Request authenticate(final Route route, final Response response) {
        // A request carrying ReAuth was already resent with a refreshed token. Returning null
        // makes OkHttp stop and hand back the 401.
        if (response.request().header("ReAuth") != null) {
            // If there is a ReAuth header, then its is a loop? give up
            return null;
        }

        // Attempt to refresh the token. The flag is read and set, and a fresh latch made, in one
        // step, so only one of the requests that get a 401 together starts the refresh.
        final boolean refreshing;
        synchronized (this) {
            refreshing = isRefreshing;
            if (!refreshing) {
                isRefreshing = true;
                // A fresh latch per refresh, so waiters never pass through on one already released
                // by an earlier refresh.
                refreshTokenLatch = new CountDownLatch(1);
            }
        }
        if (refreshing) {
            // Another request started the refresh. Wait on its latch, then resend with whatever
            // token the account holds. No ReAuth mark is added here.
            Logger.d("Token refresh already in progress");
            Logger.d("[WAIT FOR TOKEN REFRESH]");

            if (refreshTokenSuccessfull()) {
                return response.request().newBuilder()
                        .header("Authorization", AccountBearerTokenReader.readBearerToken(AccountProvider.getAccount()))
                        .build();
            } else {
                return null;
            }
        } else {
            Logger.d("Token expired - Refreshing token");

            final Context applicationContext = MainApp.getInstance().getApplicationContext();

            // The result may arrive on another thread. This thread waits on the latch below rather
            // than on the callback.
            LoginAuthenticator.getInstance(applicationContext).checkUserLoggedIn(new ILoginAuthenticator.LoginAuthenticatorCallback() {
                @Override
                public void onLoginFailed(Exception e) {
                    Logger.d("TOKEN REFRESH [FAILED]");
                    Logger.e(e);

                    // Could not refresh token; the waiters are released at once to give up

                    refreshSucceeded = false;
                    refreshTokenLatch.countDown();
                    isRefreshing = false;
                }

                @Override
                public void onLoginSuccess() {
                    Logger.d("TOKEN REFRESH [SUCCESS]");

                    // refreshed token; the latch is released before the flag clears, so a later
                    // refresh cannot replace it first
                    refreshSucceeded = true;
                    refreshTokenLatch.countDown();
                    isRefreshing = false;
                }
            });

            if (refreshTokenSuccessfull()) {
                return response.request().newBuilder()
                        .header("Authorization", AccountBearerTokenReader.readBearerToken(AccountProvider.getAccount()))
                        // Add a header so we know there is a loop
                        .header("ReAuth", "true")
                        .build();
            }
        }

        // Null means OkHttp does not resend and returns the 401 response.
        return null;
    }
}
