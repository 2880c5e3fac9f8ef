/*
 * Stand-in for the Maps SDK's MarkerOptions (play-services-maps is served, but its markers live
 * in Google Play services; see GoogleMap's stand-in): what a new marker of the stand-in map is
 * made from. Only the members that the app and android-maps-utils call.
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {
    private LatLng position;
    private String title;
    private String snippet;
    private String contentDescription;
    private BitmapDescriptor icon;
    private float zIndex;
    private boolean visible = true;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions title(String text) {
        title = text;
        return this;
    }

    public MarkerOptions snippet(String text) {
        snippet = text;
        return this;
    }

    public MarkerOptions contentDescription(String text) {
        contentDescription = text;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor descriptor) {
        icon = descriptor;
        return this;
    }

    public MarkerOptions zIndex(float z) {
        zIndex = z;
        return this;
    }

    public MarkerOptions visible(boolean shown) {
        visible = shown;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }
}
