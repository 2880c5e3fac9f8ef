package com.telmetia.leopard.utilities;

import org.threeten.bp.Clock;

/**
 * The device clock.
 */
public class DeviceClock {
    /**
     * Gets the device clock wrapping the system default {@link org.threeten.bp.ZoneId}.
     *
     * @return the default system clock
     */
    public static Clock deviceClock() {
        // Builds a new clock on each call, so it reflects the zone in effect at the time of the
        // call.
        return Clock.systemDefaultZone();
    }
}
