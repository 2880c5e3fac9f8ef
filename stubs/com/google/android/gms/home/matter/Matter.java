/*
 * Stand-in for Google Home's Matter API (com.google.android.gms:play-services-home), which no
 * registry here serves. Matter commissioning talks to Google Play services on a device, which
 * Robolectric has not: this stand-in lets the app's code run. Only the members the app calls.
 */
package com.google.android.gms.home.matter;

import android.content.Context;

import com.google.android.gms.home.matter.commissioning.CommissioningClient;

public final class Matter {
    private Matter() {
    }

    public static CommissioningClient getCommissioningClient(Context context) {
        return new CommissioningClient();
    }
}
