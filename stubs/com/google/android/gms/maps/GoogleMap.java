/*
 * Stand-in for the Maps SDK's GoogleMap. play-services-maps is served, but its map is drawn and
 * driven by Google Play services, which this machine has not (tools/android-prep.sh leaves out
 * the served classes that stubs/com/google/android/gms/maps replaces). This is a plain map: a
 * camera (target and zoom on the Web Mercator projection), the markers that the app adds, each
 * drawn as its icon at its place on a plain surface (no tiles), and the listeners the app sets.
 * A tap on a marker goes to the marker click listener, a tap elsewhere on the map to the map
 * click listener; each camera change tells the camera listeners as the SDK does (started, moving,
 * then idle). Only the members that the app and android-maps-utils call.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private final Surface surface;
    private final UiSettings uiSettings = new UiSettings();
    private final Rect padding = new Rect();
    private LatLng target = new LatLng(0, 0);
    private float zoom = MIN_ZOOM;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraIdleListener cameraIdleListener;

    GoogleMap(Context context) {
        surface = new Surface(context);
        surface.setOnClickListener(v -> {
            if (mapClickListener != null) {
                mapClickListener.onMapClick(target);
            }
        });
    }

    View view() {
        return surface;
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView view = new ImageView(surface.getContext());
        Marker marker = new Marker(view, options);
        view.setTag(marker);
        view.setOnClickListener(v -> {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                marker.showInfoWindow();
            }
        });
        surface.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom, 0f, 0f);
    }

    public Projection getProjection() {
        return new Projection(target, zoom, surface.getResources().getDisplayMetrics().density, surface.area(padding));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        if (update.bounds != null) {
            Rect area = surface.area(padding);
            area.inset(update.padding, update.padding);
            target = update.bounds.getCenter();
            zoom = getProjection().zoomToFit(update.bounds, area);
        }
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        }
        surface.requestLayout();
        if (cameraMoveListener != null) {
            cameraMoveListener.onCameraMove();
        }
        surface.post(() -> {
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    /** The camera moves at once: the stand-in draws no frames in between. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public boolean setMapStyle(MapStyleOptions style) {
        return true;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding.set(left, top, right, bottom);
        surface.requestLayout();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    /** Markers can't be dragged on the stand-in's surface: no drag is ever reported. */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }

    /** The stand-in draws no info windows: none is ever tapped or asked for. */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    /** The map's surface: a plain ground with each marker's view, its icon's bottom centre at the marker's place. */
    private final class Surface extends FrameLayout {
        Surface(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(0xE4, 0xEC, 0xD8));
        }

        /** The part of the surface the camera centres on: all of it less the padding (the screen's size before a layout). */
        Rect area(Rect inset) {
            int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            int h = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
            return new Rect(inset.left, inset.top, Math.max(inset.left + 1, w - inset.right), Math.max(inset.top + 1, h - inset.bottom));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            Projection projection = getProjection();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Point p = projection.toScreenLocation(((Marker) child.getTag()).getPosition());
                int w = child.getMeasuredWidth();
                child.layout(p.x - w / 2, p.y - child.getMeasuredHeight(), p.x - w / 2 + w, p.y);
            }
        }
    }
}
