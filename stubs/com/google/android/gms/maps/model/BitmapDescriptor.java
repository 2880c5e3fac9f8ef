/*
 * Stand-in for the Maps SDK's BitmapDescriptor (play-services-maps is served, but its images live
 * in Google Play services; see GoogleMap's stand-in): a marker's image, which the stand-in map
 * draws.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
