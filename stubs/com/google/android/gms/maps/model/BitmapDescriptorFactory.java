/*
 * Stand-in for the Maps SDK's BitmapDescriptorFactory (play-services-maps is served, but its
 * factory needs Google Play services; see GoogleMap's stand-in). Only the members that the app
 * and android-maps-utils call.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
