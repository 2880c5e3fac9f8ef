/*
 * Stand-in for Mobile Vision's CameraSource (com.google.android.gms:play-services-vision, not
 * served here). A camera is a device that Robolectric has not: this source keeps the settings
 * it is built with and delivers no frames. Only the members the app calls.
 */
package com.google.android.gms.vision;

import android.content.Context;

public class CameraSource {
    public static final int CAMERA_FACING_BACK = 0;

    private final Detector<?> detector;
    private int facing;
    private int previewWidth;
    private int previewHeight;
    private float fps;
    private boolean autoFocus;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public void release() {
    }

    public static class Builder {
        private final CameraSource source;

        public Builder(Context context, Detector<?> detector) {
            source = new CameraSource(detector);
        }

        public Builder setFacing(int facing) {
            source.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            source.previewWidth = width;
            source.previewHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            source.fps = fps;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            source.autoFocus = enabled;
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }
}
