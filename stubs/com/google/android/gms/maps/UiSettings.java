/*
 * Stand-in for the Maps SDK's UiSettings (play-services-maps is served, but needs Google Play
 * services to draw; see GoogleMap's stand-in): the stand-in map draws no toolbar, so the setting
 * is only kept. Only the members the app calls.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean mapToolbarEnabled = true;

    UiSettings() {
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
