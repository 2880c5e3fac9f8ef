/*
 * Stand-in for the Maps SDK's Marker (play-services-maps is served, but its markers live in
 * Google Play services; see GoogleMap's stand-in): a marker of the stand-in map, shown as a view
 * on the map's surface (its icon, its content description for a reader), which GoogleMap places
 * and hands the taps of. Only the members that the app and android-maps-utils call.
 */
package com.google.android.gms.maps.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class Marker {
    private final ImageView view;
    private LatLng position;
    private String title;
    private String snippet;
    private float zIndex;
    private Object tag;
    private boolean infoWindowShown;

    public Marker(ImageView view, MarkerOptions options) {
        this.view = view;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        zIndex = options.getZIndex();
        view.setContentDescription(options.getContentDescription());
        setIcon(options.getIcon());
        setVisible(options.isVisible());
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
        view.requestLayout();
    }

    public void setIcon(BitmapDescriptor icon) {
        view.setImageBitmap(icon == null ? null : icon.bitmap);
    }

    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String text) {
        title = text;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String text) {
        snippet = text;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float z) {
        zIndex = z;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object value) {
        tag = value;
    }

    /** The stand-in draws no info window: it keeps whether one is shown. */
    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void remove() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
