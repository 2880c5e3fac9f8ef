/*
 * The MQTT broker the app's live updates come through (not part of the app): the served moquette
 * broker, on loopback, with its websocket transport at ws://127.0.0.1:PORT/mqtt only, no
 * persistence and no telemetry. The cloud stand-in publishes a device's new state on it; it
 * notes which client subscribed to which topic.
 */
package standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttFixedHeader;
import io.netty.handler.codec.mqtt.MqttMessageType;
import io.netty.handler.codec.mqtt.MqttPublishMessage;
import io.netty.handler.codec.mqtt.MqttPublishVariableHeader;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Broker {

    private final Server server = new Server();
    private final int port;
    /** "client topic", one an accepted subscription. */
    private final List<String> subscriptions = new CopyOnWriteArrayList<>();

    Broker(int port, File dir) throws IOException {
        this.port = port;
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "disabled");
        p.setProperty("websocket_port", String.valueOf(port));
        p.setProperty("websocket_path", "/mqtt");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("data_path", new File(dir, "mqtt").getAbsolutePath());
        server.startServer(new MemoryConfig(p), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "standin";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                subscriptions.add(msg.getClientID() + " " + msg.getTopicFilter());
                JsonHttp.log("mqtt", msg.getClientID() + " subscribed to " + msg.getTopicFilter());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
                JsonHttp.log("mqtt", "error: " + error);
            }
        }));
        JsonHttp.log("mqtt", "on ws://127.0.0.1:" + port + "/mqtt");
    }

    public String uri() {
        return "ws://127.0.0.1:" + port + "/mqtt";
    }

    public List<String> subscriptions() {
        return subscriptions;
    }

    public void publish(String topic, String payload) {
        MqttPublishMessage message = new MqttPublishMessage(new MqttFixedHeader(MqttMessageType.PUBLISH, false, MqttQoS.AT_MOST_ONCE, false, 0),
                new MqttPublishVariableHeader(topic, 0), Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8));
        server.internalPublish(message, "cloud");
        JsonHttp.log("mqtt", "published on " + topic + ": " + payload);
    }
}
