package com.telmetia.leopard.api.notification.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class NotificationPreference {

    @SerializedName("notificationId")
    public String id;

    @SerializedName("deviceId")
    public String deviceId;

    /**
     * The server sends the kind as notificationDefinitionId, and Gson maps it through the
     * SerializedName values of the enum below.
     */
    @SerializedName("notificationDefinitionId")
    public Notification type;

    @SerializedName("active")
    public boolean active;

    /**
     * The device to which the notification applies.
     * @return String
     */
    public String deviceId() {
        return deviceId;
    }

    /**
     * The notification being either enabled or disabled.
     * @return Notification
     */
    public Notification type() {
        return type;
    }

    /**
     * Whether or not the notification should be sent.
     *
     * @return boolean
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Whether or not the notification should be sent.
     * @param isActive boolean
     * @return NotificationPreference
     */
    public NotificationPreference setActive(boolean isActive) {
        active = isActive;
        return this;
    }

    /**
     * The unique notification identifier.
     * @return String
     */
    public String id() {
        return id;
    }

    public enum Notification {
        /**
         * An empty JSON value deserializes to UNKNOWN.
         */
        @SerializedName("")
        UNKNOWN("unknown"),

        @SerializedName("onstatelocked")
        ON_LOCKED("onstatelocked"),
        @SerializedName("onstateunlocked")
        ON_UNLOCKED("onstateunlocked"),
        @SerializedName("onbatterylowstate")
        ON_LOW_BATTERY("onbatterylowstate"),
        @SerializedName("onalarmstate")
        ON_ALARM("onalarmstate"),

        ;

        /**
         * Filled once by the static block below and keyed by lower-cased values, so lookups ignore
         * case.
         */
        public static HashMap<String, Notification> map;

        public final String name;

        private Notification(String str) {
            name = str;
        }

        /**
         * Never returns null: null or unmatched input gives UNKNOWN. For example, "OnStateLocked"
         * lowers to "onstatelocked" and gives ON_LOCKED.
         */
        public static Notification fromValue(String str) {
            if (str == null) {
                return UNKNOWN;
            }

            Notification notification = map.get(str.toLowerCase());
            return notification != null ? notification : UNKNOWN;
        }

        public String value() {
            return name;
        }

        static {
            // Enum constants are created before this block runs, so values() already holds every
            // constant. "unknown" is added too and maps to UNKNOWN.
            map = new HashMap<>();
            Notification[] values = values();
            int count = values.length;
            for (int i = 0; i < count; i++) {
                Notification notification = values[i];
                map.put(notification.value().toLowerCase(), notification);
            }
        }
    }
}
