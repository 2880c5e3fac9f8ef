package reflect;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Creates the MQTT exception a pending remote command fails with, carrying the given reason code.
 */
public class PendingExceptionFactory {

    public static MqttException create(int reasonCode) {
        return new MqttException(reasonCode);
    }
}
