/*
 * Carries an account confirmation code as the event data under one fixed tag.
 */
package com.telmetia.leopard.event_bus.events;

import app.reflect.AccountVerificationDataReader;

import com.telmetia.leopard.event_bus.events.base.SenseEvent;
import com.telmetia.leopard.model.lock.data.SenseDevice;

public class SchlageAccountVerificationEvent extends SenseEvent {

    private static final String PREFIX = "SchlageAccountVerificationEvent.";
    public static final String EVENT_ACCOUNT_VERIFICATION = PREFIX + "account_verification_event";

    protected SchlageAccountVerificationEvent(String tag, String data) {
        super(tag, data);
    }

    public static SchlageAccountVerificationEvent create(String confirmationCode) {
        return new SchlageAccountVerificationEvent(EVENT_ACCOUNT_VERIFICATION, confirmationCode);
    }

    public String confirmationCode() {
        // The value from readData is converted with toString, so if readData returns null this
        // call throws NullPointerException.
        return AccountVerificationDataReader.readData(this).toString();
    }

    public SenseDevice getSenseDevice() {
        // create always stores a String, so events built through create return null here. Only
        // SenseDevice data yields a device.
        return super.getData() instanceof SenseDevice ? (SenseDevice) super.getData() : null;
    }

    @Override
    public String toString() {
        // Concatenation prints a null data value as the text null instead of throwing, unlike
        // confirmationCode.
        return EVENT_ACCOUNT_VERIFICATION + ":" + AccountVerificationDataReader.readData(this);
    }
}
