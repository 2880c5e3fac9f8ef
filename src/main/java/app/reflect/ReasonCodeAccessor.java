package app.reflect;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Reads the reason code of the MQTT exception that a pending remote command failed with.
 */
public class ReasonCodeAccessor {

    public static int getReasonCode(MqttException exception) {
        return exception.getReasonCode();
    }
}
