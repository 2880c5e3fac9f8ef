/*
 * Models one notification setting for a device as Gson maps it from JSON, with each SerializedName
 * tying a field or enum constant to its wire name. The two nested enums each fill a lowercase
 * lookup map in a static block, so fromValue converts strings case-insensitively. Notification
 * falls back to UNKNOWN for null or unmatched input, while SubType returns null. setActive is the
 * only mutator and returns this so calls can be chained.
 */
package com.telmetia.leopard.model.notification;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class NotificationPreference {

    @SuppressWarnings("unused SpellCheckingInspection")
    public enum Notification {
        @SerializedName("")
        UNKNOWN("unknown"),
        @SerializedName("onstatelocked")
        ON_LOCKED("onstatelocked"),
        @SerializedName("onstateunlocked")
        ON_UNLOCKED("onstateunlocked"),
        @SerializedName("onstatedeadlocked")
        ON_DEADLOCKED("onstatedeadlocked"),
        @SerializedName("onbatterylowstate")
        ON_LOW_BATTERY("onbatterylowstate"),
        @SerializedName("onalarmstate")
        ON_ALARM("onalarmstate"),
        @SerializedName("onactalarmstate")
        ON_ACTIVITY_ALARM_STATE("onactalarmstate"),
        @SerializedName("batterylifewarning")
        ON_BATTERY_LIFE_WARNING("batterylifewarning"),
        @SerializedName("ondoorclosedlockunlocked")
        ON_DOOR_CLOSED_LOCK_UNLOCKED("ondoorclosedlockunlocked"),
        @SerializedName("ondooropenedlocklocked")
        ON_DOOR_OPENED_LOCK_LOCKED("ondooropenedlocklocked");

        private final String name;

        Notification(String v) {
            name = v;
        } // end constructor

        public String value() {
            return name;
        } // end value

        /**
         * Keys are the lowercased value strings, filled once by the static block below after all
         * constants exist; a duplicate key would keep only the later constant.
         */
        private static HashMap<String, Notification> map = new HashMap<>();

        static {
            for (Notification dt : Notification.values()) {
                map.put(dt.name.toLowerCase(), dt);
            } // end for
        } // end static

        public static Notification fromValue(String val) {
            if (val == null) {
                return UNKNOWN;
            } // end if

            // Lowercasing the input matches the lowercased keys, so "OnStateLocked" resolves to
            // ON_LOCKED; anything not found becomes UNKNOWN.
            Notification result = map.get(val.toLowerCase());
            if (result == null) {
                return UNKNOWN;
            }

            return result;
        } // end fromValue
    } // end notification

    public enum SubType {

        @SerializedName("moderate")
        MODERATE("moderate"),
        @SerializedName("limited")
        LIMITED("limited"),
        @SerializedName("early")
        EARLY("early");

        private final String name;

        SubType(String v) {
            name = v;
        } // end constructor

        public String value() {
            return name;
        } // end value

        private static HashMap<String, SubType> map = new HashMap<>();

        static {
            for (SubType dt : SubType.values()) {
                map.put(dt.name.toLowerCase(), dt);
            } // end for
        } // end static

        /**
         * Unlike Notification.fromValue, this returns null for null or unmatched input, so callers
         * must check the result; "EARLY" resolves to EARLY.
         */
        public static SubType fromValue(String val) {
            if (val == null) {
                return null;
            } // end if
            return map.get(val.toLowerCase());
        } // end fromValue
    } // end SubType enum


    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("notificationDefinitionId")
    private Notification type;
    @SerializedName("subType")
    private SubType subtype;
    @SerializedName("active")
    private boolean active;
    @SerializedName("notificationId")
    private String id;
    /**
     * Stays 0 when the key is absent, since Gson leaves primitive fields at their default.
     */
    @SerializedName("elapsedTimeMinutes")
    private int elapsedTimeMinutes;

    public String deviceId() {
        return this.deviceId;
    } // end deviceId

    public int getElapsedTimeMinutes() {
        return this.elapsedTimeMinutes;
    } // end getElapsedTimeMinutes

    public String id() {
        return this.id;
    } // end id

    public boolean isActive() {
        return this.active;
    } // end isActive

    public NotificationPreference setActive(boolean active) {
        this.active = active;
        return this;
    } // end setActive

    public SubType subtype() {
        return this.subtype;
    } // end subtype

    public Notification type() {
        return this.type;
    } // end type
}
