package com.telmetia.core.exception;

/**
 * A failure of a Bluetooth LE operation. The optional key names the kind of failure for callers
 * that branch on it (for example "bluetooth_disabled"); the message is for the user.
 */
public class BleException extends Exception {

    private final String key;

    public BleException() {
        this(null, null);
    }

    public BleException(String message) {
        this(null, message);
    }

    public BleException(String key, String message) {
        super(message);
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
