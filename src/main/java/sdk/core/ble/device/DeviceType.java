package sdk.core.ble.device;

import java.util.Locale;

/**
 * The lock models a Bluetooth LE scan tells apart. The type text of each is its name in lower
 * case, which the advertised name of such a device contains.
 */
public enum DeviceType {
    LEOPARD,
    SWORDFISH,
    JACKALOPE,
    ENCODE_LEVER,
    DENALI,
    WIFI_KEYPAD_DEADBOLT,
    WALTON,
    GAINSBOROUGH_SELENE_ENTRANCE,
    GAINSBOROUGH_SELENE_SECURE,
    SCHLAGE_SELENE_ENTRANCE,
    SCHLAGE_SELENE_SECURE,
    UNKNOWN;

    private final String deviceType;

    DeviceType() {
        this.deviceType = name().toLowerCase(Locale.US);
    }

    public String getDeviceType() {
        return deviceType;
    }

    /** The type whose text equals the given one, ignoring case; UNKNOWN for anything else. */
    public static DeviceType fromString(String text) {
        for (DeviceType type : values()) {
            if (type.deviceType.equalsIgnoreCase(text)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /** The type whose text the advertised name contains, ignoring case; UNKNOWN when none does. */
    public static DeviceType fromAdvertisedName(String name) {
        if (name != null) {
            String lower = name.toLowerCase(Locale.US);
            for (DeviceType type : values()) {
                if (type != UNKNOWN && lower.contains(type.deviceType)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return deviceType;
    }
}
