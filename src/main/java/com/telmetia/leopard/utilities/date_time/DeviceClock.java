/*
 * Supplies a threetenbp Clock on the system default zone.
 */
package com.telmetia.leopard.utilities.date_time;

public class DeviceClock {

    private DeviceClock(){}

    public static org.threeten.bp.Clock deviceClock(){
        return org.threeten.bp.Clock.systemDefaultZone();
    }
}
