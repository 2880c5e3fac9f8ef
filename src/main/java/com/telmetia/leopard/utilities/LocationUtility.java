/*
 * Fetches one fresh device location through the Google Play services fused provider and reports it
 * to a single listener, falling back to the last known fix when no update comes in time. The
 * caller constructs the object and calls connect; the onConnected callback starts a one-shot
 * high-accuracy request and posts a 6000 ms timeout on a Handler. Each of onLocationChanged, the
 * timeout, a connection failure and a SecurityException forwards current to the listener, and
 * disconnect clears the listener, the timeout and the update request. Two static helpers work
 * without an instance: one picks the newest last-known fix from LocationManager, one asks the user
 * to turn on location settings.
 */
package com.telmetia.leopard.utilities;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmetia.leopard.rx.RxOptional;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;

import java.util.List;

import app.logging.core.Logger;

/**
 * This class is used as a convenience to the calling class.  Enabling the linking
 * of Lifecycle events between each class.
 */
public class LocationUtility extends Service implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    public static final int REQUEST_CODE_ACCESS_LOCATION = 1;
    private Location current;
    private LocationRequest googleLocationRequest;
    private GoogleApiClient googleApiBuilder;
    private LocationListener mLocationListener;
    /**
     * Bound to the Looper of the thread that builds this object, so construction needs a thread
     * with a Looper, such as the main thread, and the timeout runs there.
     */
    private Handler mExpirationHandler = new Handler(Looper.myLooper());
    // Reports the current location if no update arrives in time
    private final Runnable expirationRunnable = () -> {
        if (mLocationListener != null) {
            // current holds the getLastLocation result or the latest update, and can be null when
            // the fused provider had no fix.
            mLocationListener.onLocationChanged(current);
        }
    };

    /**
     * The listener receives every forwarded location; nothing connects until connect is called.
     */
    public LocationUtility(Context context, LocationListener listener) {
        mLocationListener = listener;

        googleApiBuilder = new GoogleApiClient.Builder(context)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .addApi(LocationServices.API)
        .build();

        new LocationSettingsRequest.Builder()
                .addLocationRequest(googleLocationRequest);
    }

    @SuppressWarnings("MissingPermission")
    public static RxOptional<Location> getLastKnownLocation(Context context) {
        LocationManager mLocationManager = (LocationManager)context.getSystemService(LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;

        // Keeps the most recent fix by getTime across enabled providers: with one fix at time 1000
        // and another at 2000, the 2000 one wins. Providers with no fix are skipped.
        for (String provider : providers) {
            try {
                Location loc = mLocationManager.getLastKnownLocation(provider);
                if (loc == null) {
                    continue;
                }

                if (bestLocation == null) {
                    bestLocation = loc;
                }
                else {
                    if (loc.getTime() > bestLocation.getTime()) {
                        bestLocation = loc;
                    }
                }
            } catch (SecurityException exception) {
                // A provider refused for missing permission is logged and skipped, so the
                // remaining providers are still checked.
                Logger.e(exception);
            }
        }
        // bestLocation stays null when no provider had a fix.
        return RxOptional.maybe(bestLocation);
    }

    public static void showEnableLocationServicesDialog(Activity activity){
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest).setAlwaysShow(true);

        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(activity.getApplicationContext()).checkLocationSettings(builder.build());

        task.addOnCompleteListener(task1 -> {
            try {
                task1.getResult(ApiException.class);
            } catch (ApiException exception) {
                // Only RESOLUTION_REQUIRED is handled, by opening the system dialog with request
                // code 0 whose result goes to the activity; other failures and success do nothing,
                // and a failed intent send is ignored.
                switch (exception.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        ResolvableApiException resolvable = (ResolvableApiException) exception;
                        try {
                            resolvable.startResolutionForResult(activity, 0);
                        } catch (IntentSender.SendIntentException ignore) {
                        }
                        break;
                }
            }
        });
    }

    public void connect() {
        // An already connected client is not connected again; otherwise onConnected starts the
        // request once the connection is up.
        if (!googleApiBuilder.isConnected()) {
            googleApiBuilder.connect();
        }
    }

    protected void createLocationRequest() {
        googleLocationRequest = new LocationRequest();
        // set intervals to 500ms; only a single update is requested.
        googleLocationRequest.setInterval(500);
        googleLocationRequest.setFastestInterval(500);
        // setNumUpdates(1) ends the request after one fix, and setExpirationDuration(5000) ends it
        // after 5 seconds if none came.
        googleLocationRequest.setNumUpdates(1);
        googleLocationRequest.setExpirationDuration(5000);
        googleLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // The 6000 ms fallback outlasts the 5000 ms request expiry, so it fires only when no
        // update arrived, and then forwards whatever current holds.
        mExpirationHandler.postDelayed(expirationRunnable, 6000);
    }

    public void disconnect() {
        // Clearing the listener first means a timeout or update that still arrives forwards
        // nothing.
        mLocationListener = null;

        mExpirationHandler.removeCallbacks(expirationRunnable);

        if (googleApiBuilder.isConnected()) {
            // removeLocationUpdates is called only while the client is connected.
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiBuilder, this);
        }
        googleApiBuilder.disconnect();
        googleLocationRequest = null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind to this service.
        return null;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Logger.d("Failed to get location");
        // Before startLocationUpdates has run, current is null, so the listener gets null here.
        if (mLocationListener != null) {
            mLocationListener.onLocationChanged(current);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * This method will be called whenever the location changes.
     */
    @Override
    public void onLocationChanged(final Location location) {
        current = location;

        // A real update cancels the pending timeout so the listener is not called a second time by
        // the fallback.
        mExpirationHandler.removeCallbacks(expirationRunnable);

        if (mLocationListener != null) {
            mLocationListener.onLocationChanged(current);
        }
    }

    @SuppressWarnings("MissingPermission")
    protected void startLocationUpdates() {
        try {
            // createLocationRequest runs first to build the request and post the timeout before
            // the last known fix is read and updates are requested.
            createLocationRequest();
            current = LocationServices.FusedLocationApi.getLastLocation(googleApiBuilder);
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiBuilder, googleLocationRequest, this);
        }
        catch (SecurityException exception) {
            Logger.e(exception.toString());
            // On a permission failure the timeout is cancelled and the listener is called at once
            // with current, which may be null or an older value.
            mExpirationHandler.removeCallbacks(expirationRunnable);
            if (mLocationListener != null) {
                mLocationListener.onLocationChanged(current);
            }
        }
    }
}
