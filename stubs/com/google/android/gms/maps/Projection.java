/*
 * Stand-in for the Maps SDK's Projection (play-services-maps is served, but needs Google Play
 * services to draw; see GoogleMap's stand-in): the stand-in map's camera at one moment, turning
 * places into points on its surface and back, on the Web Mercator projection (a world 256 dp wide
 * at zoom 0, twice as wide at each level). Only the members that the app and android-maps-utils
 * call.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double base;
    private final double worldSize;
    private final double centreX;
    private final double centreY;
    private final Rect area;

    Projection(LatLng target, float zoom, float density, Rect area) {
        this.base = 256 * density;
        this.worldSize = base * Math.pow(2, zoom);
        this.centreX = x(target.longitude) * worldSize;
        this.centreY = y(target.latitude) * worldSize;
        this.area = area;
    }

    /** Where a longitude falls across the world, from 0 (180° W) to 1 (180° E). */
    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Where a latitude falls down the world, from 0 (north) to 1 (south). */
    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng place) {
        return new Point((int) Math.round(area.centerX() + x(place.longitude) * worldSize - centreX),
                (int) Math.round(area.centerY() + y(place.latitude) * worldSize - centreY));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = (centreX + point.x - area.centerX()) / worldSize;
        double y = (centreY + point.y - area.centerY()) / worldSize;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    /** What the camera shows: the surface less the map's padding. */
    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(area.left, area.top));
        LatLng farRight = fromScreenLocation(new Point(area.right, area.top));
        LatLng nearLeft = fromScreenLocation(new Point(area.left, area.bottom));
        LatLng nearRight = fromScreenLocation(new Point(area.right, area.bottom));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    /** The greatest zoom at which the bounds fit in that part of the surface. */
    float zoomToFit(LatLngBounds bounds, Rect inside) {
        double width = (x(bounds.northeast.longitude) - x(bounds.southwest.longitude) + 1) % 1 * base;
        double height = (y(bounds.southwest.latitude) - y(bounds.northeast.latitude)) * base;
        double fit = Math.min(width > 0 ? Math.max(1, inside.width()) / width : Double.MAX_VALUE,
                height > 0 ? Math.max(1, inside.height()) / height : Double.MAX_VALUE);
        return (float) Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, Math.log(fit) / Math.log(2)));
    }
}
