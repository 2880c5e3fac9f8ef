/*
 * Stand-in for Mobile Vision's Barcode (com.google.android.gms:play-services-vision, not served
 * here): the format flag the app asks for. Only the members the app calls.
 */
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int QR_CODE = 1;
}
