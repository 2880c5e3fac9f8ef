/*
 * Carries an account confirmation code under the single type EVENT_ACCOUNT_VERIFICATION. create
 * builds the event from a code, confirmationCode reads it back as text, and toString joins the
 * type and the payload.
 */
package com.telmetia.leopard.utilities.eventbus.events;

import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.utilities.eventbus.events.base.SenseEvent;

public class SchlageAccountVerificationEvent extends SenseEvent {

    public static final String PREFIX = SchlageAccountVerificationEvent.class.getSimpleName() + ".";

    public static final String EVENT_ACCOUNT_VERIFICATION = PREFIX + "account_verification_event";

    public SchlageAccountVerificationEvent(String type, String data) {
        super(type, data);
    }

    public static SchlageAccountVerificationEvent create(String confirmationCode) {
        return new SchlageAccountVerificationEvent(EVENT_ACCOUNT_VERIFICATION, confirmationCode);
    }

    public String confirmationCode() {
        // This calls toString on the payload, so a null code makes it throw NullPointerException.
        return getData().toString();
    }

    public SenseDevice getSenseDevice() {
        // The constructor accepts only a String, so this returns a device only when setData later
        // stored a SenseDevice, and null otherwise.
        return super.getData() instanceof SenseDevice ? (SenseDevice) super.getData() : null;
    }

    @Override
    public String toString() {
        // For code 1234 this gives
        // "SchlageAccountVerificationEvent.account_verification_event:1234".
        return EVENT_ACCOUNT_VERIFICATION + ":" + getData();
    }
}
