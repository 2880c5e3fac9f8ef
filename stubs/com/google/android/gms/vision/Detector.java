/*
 * Stand-in for Mobile Vision's Detector (com.google.android.gms:play-services-vision), which no
 * registry here serves (the app's live QR scan uses ML Kit, which is served). A detector hands
 * what it finds in camera frames to its processor. Only the members the app calls.
 */
package com.google.android.gms.vision;

public abstract class Detector<T> {
    private Processor<T> processor;

    public interface Processor<T> {
    }

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }
}
