/*
 * Reports whether the device has a connection and exposes a shared stream of connectivity changes,
 * all through static state. networkStateChanges builds the stream once and caches it; subscribing
 * registers a single lazily made NetworkCallback whose onAvailable and onLost push true or false
 * through the stored emitter, and disposing unregisters it and clears the emitter.
 * isNetworkAvailable is a one-off check of the active network and does not touch the stream.
 */
package com.telmetia.leopard.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import app.logging.core.Logger;

public final class NetworkUtility {

  private static final String NULL_CONTEXT_ERROR = "Null context";
  public static final String NO_INTERNET_EXCEPTION = "no_internet_connectivity";

  private static ConnectivityManager connectivityManager;
  private static ConnectivityManager.NetworkCallback networkStateCallback;
  private static ObservableEmitter<Boolean> networkStateChanges;
  private static Observable<Boolean> networkStateStream;

  private NetworkUtility() {
  }

  /**
   * Looks the manager up from the context on each call unless the static field holds one.
   */
  private static ConnectivityManager getConnectivityManager(final Context context) {
    return (connectivityManager == null)
        ? (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)
        : connectivityManager;
  }

  private static NetworkRequest getNetWorkRequest() {
    // Listing several transport types matches a network with any of them, so Wi-Fi or cellular
    // qualifies; it must also offer internet and not be restricted.
    return new NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        .build();
  }

  private static ConnectivityManager.NetworkCallback getNetworkCallBack() {
    // Made once and reused so unregisterNetworkCallback receives the same instance that was
    // registered.
    if(networkStateCallback == null) {
      networkStateCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(final Network network) {
          super.onAvailable(network);
          if (networkStateChanges != null) {
            networkStateChanges.onNext(Boolean.TRUE);
          } else {
            // Events arriving while no subscriber holds the emitter are logged and dropped.
            Logger.d("ObservableEmitter is null");
          }
        }

        @Override
        public void onLost(final Network network) {
          super.onLost(network);
          if (networkStateChanges != null) {
            networkStateChanges.onNext(Boolean.FALSE);
          } else {
            Logger.d("ObservableEmitter is null");
          }
        }
      };
    }

    return networkStateCallback;
  }


  public static boolean isNetworkAvailable(final Context context) {
    if (context == null) {
      // A null context gives false here, while networkState throws for it.
      return false;
    }
    final NetworkInfo networkInfo = networkState(context);
    return networkInfo != null && networkInfo.isConnected();
  }

  private static NetworkInfo networkState(final Context context) {
    if (context == null) {
      throw new IllegalArgumentException(NULL_CONTEXT_ERROR);
    }

    return getConnectivityManager(context).getActiveNetworkInfo();
  }

  /**
   * A new stream is built when none exists. Otherwise the existing shared one is returned; it
   * registers again when subscribed after the last subscriber disposed.
   */
  @NonNull
  public static Observable<Boolean> networkStateChanges(final Context context) {
    if (context == null) {
      throw new IllegalArgumentException(NULL_CONTEXT_ERROR);
    }

    if (networkStateStream == null) {
      // The cached stream keeps the context from the first call; contexts passed later are only
      // null-checked.
      networkStateStream = newNetworkStateStream(context).share();
    }
    return networkStateStream;
  }

  @NonNull
  private static Observable<Boolean> newNetworkStateStream(final Context context) {
    if (context == null) {
      throw new IllegalArgumentException(NULL_CONTEXT_ERROR);
    }

    // distinctUntilChanged drops repeats, so callback events true, true, false reach subscribers
    // as true, false.
    return Observable.<Boolean>create(e -> {
      // Stores the emitter in a static field so the shared callback can reach it.
      networkStateChanges = e;
      ConnectivityManager manager = getConnectivityManager(context);
      manager.registerNetworkCallback(getNetWorkRequest(), getNetworkCallBack());
      Logger.d("Registered to network state receiver");
    })
        .doOnSubscribe(disposable -> Logger.d("Subscribed to network state stream"))
        .doOnDispose(() -> {
          Logger.d("Unregistered to network state receiver");
          // Unregisters the same callback instance and clears the emitter, so callback events
          // after this are only logged.
          getConnectivityManager(context).unregisterNetworkCallback(getNetworkCallBack());
          networkStateChanges = null;
        })
        .distinctUntilChanged();
  }
}
