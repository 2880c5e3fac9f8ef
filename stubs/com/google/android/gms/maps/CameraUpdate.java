/*
 * Stand-in for the Maps SDK's CameraUpdate (play-services-maps is served, but needs Google Play
 * services to draw; see GoogleMap's stand-in): a change of the stand-in map's camera, a new
 * target, zoom, or bounds to show (with padding in pixels), which GoogleMap applies.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final Float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
