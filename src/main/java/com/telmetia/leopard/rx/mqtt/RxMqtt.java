/*
 * Wraps a Paho MqttAndroidClient so connecting, subscribing and incoming messages become RxJava
 * Single and Observable streams. The Builder supplies the URL, reconnect flag, keep-alive,
 * timeout, converter factories and receive interceptors; connect builds a fresh client with those
 * options and emits Open. eventStream installs a callback that pushes Open, Message and Closed
 * events into one shared PublishProcessor, and each subscribe overload registers topics at QoS 0
 * before returning that stream. Failed connects, disconnect and lost connections seen by a
 * subscriber end in cleanupMqttClient, which closes the client and completes the processor.
 * connect must run before eventStream or subscribe, which use mqttClient directly.
 */
package com.telmetia.leopard.rx.mqtt;

import android.content.Context;
import android.util.Log;

import app.reflect.ConnectOptionsFactory;
import app.reflect.AutomaticReconnectSetter;
import app.reflect.CleanSessionSetter;
import app.reflect.ConnectionTimeoutSetter;
import app.reflect.DuplicateChecker;
import app.reflect.EmptyInstanceFactory;
import app.reflect.KeepAliveIntervalSetter;
import app.reflect.MqttVersionSetter;
import app.reflect.PayloadClearer;
import app.reflect.PayloadReader;
import app.reflect.RetentionChecker;
import app.reflect.ToStringReader;

import com.telmetia.leopard.utilities.Strings;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import com.telmetia.logging.AlLog;

import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.android.service.MqttAndroidClient;

import okio.ByteString;

/**
 * Wraps the {@link MqttAndroidClient} client and adds reactive functionality to it.
 */
public class RxMqtt {

    /**
     * Shared event sink for every stream from eventStream; created lazily there and nulled by
     * setClient(null). Callbacks emit only while it has subscribers, so events arriving before
     * anyone subscribes are dropped, not buffered.
     */
    private PublishProcessor<Event> mqttEventSubject;

    /**
     * Client in use; replaced by connect when not connected and set to null by cleanupMqttClient.
     */
    private MqttAndroidClient mqttClient;

    /**
     * Client that last received the callback; eventStream compares it with mqttClient to see
     * whether a newly connected client still needs the callback.
     */
    private MqttAndroidClient callbackClient;

    private List<WebSocketConverter.Factory> converterFactories;
    private List<WebSocketInterceptor> receiveInterceptors;
    private String wssUrl;
    private boolean reconnect = false;
    /**
     * build always overwrites this with the builder's keepAlive, which defaults to 0, so without a
     * keepAlive call the interval connect uses is 0, not 60.
     */
    private int keepAlive = 60;
    private int connectionTimeout = 0;
    /**
     * Set by connect and passed as the user context of subscribe calls; keeps its previous value
     * when connect finds the client already connected.
     */
    private String clientId = "";

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Every event returns the RxMqtt that produced it, so a subscriber can reach the client from
     * any event.
     */
    public interface Event {
        RxMqtt client();
    }

    /**
     * Builder for {@link RxMqtt}.
     */
    public static class Builder {

        private String wssUrl;
        private List<WebSocketConverter.Factory> converterFactories;
        private List<WebSocketInterceptor> receiveInterceptors;
        private boolean reconnect = false;
        private int keepAlive = 0;
        private int connectionTimeout = 0;

        /**
         * @param wssUrl The web-socket URL of the MQTT server.
         * @return the builder itself
         */
        public Builder request(final String wssUrl) {
            this.wssUrl = wssUrl;
            // request also creates fresh empty lists, so it must be called before
            // addConverterFactory or addReceiveInterceptor, which otherwise hit null lists;
            // calling it again drops earlier additions.
            converterFactories = new ArrayList<>();
            receiveInterceptors = new ArrayList<>();
            return this;
        }

        /**
         * @param reconnect whether the client should reconnect in case the connection is lost
         * @return the builder itself
         */
        public Builder reconnect(final boolean reconnect) {
            this.reconnect = reconnect;
            return this;
        }

        /**
         * @param keepAlive MQTT keep-alive interval.
         * @return the builder itself
         */
        public Builder keepAlive(final int keepAlive) {
            this.keepAlive = keepAlive;
            return this;
        }

        /**
         * @param connectionTimeout Time to wait to connect to the MQTT server.
         * @return the builder itself
         */
        public Builder connectionTimeout(final int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        /**
         * @param factory Factory that create a proper converter from String to object and back.
         * @return the builder itself
         */
        public Builder addConverterFactory(final WebSocketConverter.Factory factory) {
            // Null factories are ignored; the order of addition is the order in which
            // responseConverterFor tries them.
            if (factory != null) {
                this.converterFactories.add(factory);
            }
            return this;
        }

        /**
         * @param interceptor Interceptor that allows to change the string before any conversion to data or object.
         * @return the builder itself
         */
        public Builder addReceiveInterceptor(final WebSocketInterceptor interceptor) {
            // Unlike factories, a null interceptor is stored and would throw NullPointerException
            // in getInterceptedData when a message arrives.
            this.receiveInterceptors.add(interceptor);
            return this;
        }

        public RxMqtt build() {
            RxMqtt mqtt = new RxMqtt();
            mqtt.wssUrl = this.wssUrl;
            mqtt.reconnect = this.reconnect;
            mqtt.keepAlive = this.keepAlive;
            mqtt.connectionTimeout = this.connectionTimeout;
            // The builder's list objects are shared, not copied, so factories or interceptors
            // added to the builder after build still reach this client.
            mqtt.converterFactories = this.converterFactories;
            mqtt.receiveInterceptors = this.receiveInterceptors;

            return mqtt;
        }
    }

    private RxMqtt() {
    }

    public String clientId() {
        return Strings.emptyIfNull(clientId);
    }

    public boolean isConnected() {
        return mqttClient != null && mqttClient.isConnected();
    }

    /**
     * Each interceptor receives the previous one's output, so with interceptors a then b the
     * result is b.intercept(a.intercept(data)); an empty list returns the data unchanged.
     */
    private String getInterceptedData(final List<WebSocketInterceptor> interceptors, final String receivedData) {
        String interceptedData = receivedData;
        for (WebSocketInterceptor i : interceptors) {
            interceptedData = i.intercept(interceptedData);
        }
        return interceptedData;
    }

    /**
     * Tries factories in the order they were added and returns the first non-null converter; the
     * cast is unchecked, and null means no factory handles the type.
     */
    private <T> WebSocketConverter<String, T> responseConverterFor(final Type type) {
        WebSocketConverter<String, T> next;
        for (WebSocketConverter.Factory factory : converterFactories) {
            next = (WebSocketConverter<String, T>) factory.responseBodyConverter(type);
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private void setClient(final MqttAndroidClient client) {
        // A null client tears everything down: it unregisters and detaches the callback, completes
        // the processor so subscribers see onComplete, nulls it so the next eventStream makes a
        // new one, and disposes the disposables.
        if (client == null) {
            if (mqttClient != null) {
                mqttClient.unregisterResources();
                mqttClient.setCallback(null);
            }
            mqttClient = null;
            if (mqttEventSubject != null) {
                mqttEventSubject.onComplete();
            }
            mqttEventSubject = null;
            disposables.dispose();
        } else {
            // A non-null client is only stored with tracing off; eventStream installs the callback
            // later.
            mqttClient = client;
            mqttClient.setTraceEnabled(false);
        }
    }

    /**
     * Allows to listen to a stream of events for the installed MQTT library binding interface.
     *
     * @return An observable listening to the events that requires to be started.
     */
    public Observable<Event> eventStream() {
        // The processor is reused only if the callback already sits on the current client; after
        // connect swaps in a new client, the existing processor is kept but the callback is
        // reinstalled on the new client.
        if (mqttEventSubject != null && callbackClient == mqttClient) { // avoid overwriting an existing subject
            return Observable.fromPublisher(mqttEventSubject);
        }
        if (mqttEventSubject == null) {
            mqttEventSubject = PublishProcessor.create();
        }
        // Throws NullPointerException if reached before connect or after cleanup, because
        // mqttClient is then null.
        callbackClient = mqttClient;
        mqttClient.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                AlLog.d("MQTT [CONNECTED] [CLIENT ID: %s] %s:", clientId(), serverURI);
                // Runs for the first connect and for automatic reconnects alike, since the
                // reconnect flag is ignored; either way subscribers receive Open.
                if (mqttEventSubject != null && mqttEventSubject.hasSubscribers()) {
                    mqttEventSubject.onNext(new Open());
                }
            }

            @Override
            public void connectionLost(Throwable cause) {
                AlLog.e("MQTT [DISCONNECTED]");
                mqttConnectionLostException(cause);
            }

            @Override
            public void messageArrived(String topic, MqttMessage mqttMessage) {
                AlLog.d("MQTT [TOPIC]: %s \n[MESSAGE]: %s", topic, ToStringReader.toStringOf(mqttMessage));
                if (mqttEventSubject != null && mqttEventSubject.hasSubscribers()) {
                    // Messages flagged by RetentionChecker or DuplicateChecker are not emitted.
                    // Whenever there are subscribers the payload is cleared afterwards, but an
                    // emitted Message has already copied the bytes into its own string, so
                    // clearing does not change it.
                    if (!RetentionChecker.isRetained(mqttMessage) && !DuplicateChecker.isDuplicate(mqttMessage)) {
                        mqttEventSubject.onNext(new Message(topic, PayloadReader.getPayload(mqttMessage)));
                    }
                    PayloadClearer.clearPayload(mqttMessage);
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                String text;
                try {
                    // getMessage can throw MqttException, in which case placeholder text is logged
                    // instead.
                    text = ToStringReader.toStringOf(token.getMessage());
                } catch (MqttException ch) {
                    text = "[Unknown Message]";
                }
                AlLog.d("MQTT MESSAGE [DELIVERED] MESSAGE: %s", text);
                if (mqttEventSubject != null && mqttEventSubject.hasSubscribers()) {
                    // nothing required to happen here.
                }
            }
        });
        return Observable.fromPublisher(mqttEventSubject);
    }

    /**
     * Does nothing when no one subscribes, so in that case the client is not cleaned up. A null
     * cause is treated as a normal close, emitting Closed and completing; otherwise the cause is
     * sent as onError. Both branches then release the client.
     */
    private void mqttConnectionLostException(final Throwable cause) {
        if (mqttEventSubject != null && mqttEventSubject.hasSubscribers()) {
            if (cause == null) {
                mqttEventSubject.onNext(new Closed());
                mqttEventSubject.onComplete();
                cleanupMqttClient();
            } else {
                AlLog.e(Log.getStackTraceString(cause));
                mqttEventSubject.onError(cause);
                cleanupMqttClient();
            }
        }
    }

    /**
     * Connects the MQTT client with the given client id, or emits at once when it is already connected.
     *
     * @return a single emitting {@link Open} once connected
     */
    public Single<Open> connect(Context context, final String clientId) {
        // Already connected: emits Open at once on the io scheduler and ignores the new clientId.
        if (mqttClient != null && mqttClient.isConnected()) {
            return Single.just(new Open()).subscribeOn(Schedulers.io());
        } else {
            this.clientId = clientId;
            if (mqttClient != null) {
                mqttClient.unregisterResources();
                mqttClient.close();
            }
            // Builds a new client with the persistence from EmptyInstanceFactory, and fresh
            // options, on every connect that finds no live connection.
            this.mqttClient = mqttAndroidClient(context, clientId, EmptyInstanceFactory.createInstance());
            MqttConnectOptions options = ConnectOptionsFactory.create();
            MqttVersionSetter.setMqttVersion(options, 3);
            AutomaticReconnectSetter.setAutomaticReconnect(options, reconnect);
            // Clean session is forced on, while reconnect, timeout and keep-alive come from the
            // builder.
            CleanSessionSetter.setCleanSession(options, true);
            ConnectionTimeoutSetter.setConnectionTimeout(options, connectionTimeout);
            KeepAliveIntervalSetter.setKeepAliveInterval(options, keepAlive);
            setClient(mqttClient);
            // Single.create defers the connect until subscription, and each subscription calls
            // connect again. On failure the client is released first, then tryOnError reports the
            // error only if the subscriber is still there.
            return Single.create(e -> mqttClient.connect(options, clientId, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    e.onSuccess(new Open());
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    cleanupMqttClient();
                    AlLog.d("MQTT [CONNECTED FAILED]");
                    AlLog.e(exception);
                    e.tryOnError(exception);
                }
            }));
        }
    }

    public MqttAndroidClient mqttAndroidClient(Context context, String clientId, MqttClientPersistence persistence) {
        // Uses the application context rather than the caller's, so the client does not hold on to
        // the caller's context.
        return new MqttAndroidClient(context.getApplicationContext(), wssUrl, clientId, persistence);
    }

    public Observable<Event> subscribe(String topic) {
        try {
            // Subscribes at QoS 0 with clientId as user context; a synchronous MqttException
            // becomes an error Observable, while an asynchronous failure is only logged by the
            // listener.
            mqttClient.subscribe(topic, 0, clientId, createSubscribeListener("TOPIC:" + topic));
        } catch (MqttException ch) {
            return Observable.error(ch);
        }
        // Messages are kept only when Strings.equalsIgnoreCase matches their topic to the
        // requested one; Open and Closed events pass through unfiltered.
        return eventStream().filter(e -> {
            if (e instanceof Message) {
                Message msg = (Message) e;
                final String topicName = msg.topic();
                return Strings.equalsIgnoreCase(topic, topicName);
            }
            return true;
        });
    }

    public Observable<Event> subscribe(List<String> topics) {
        try {
            int size = topics.size();
            String[] topicArray = topics.stream().toArray(String[]::new);
            // One QoS of 0 per topic, so three topics give 0, 0, 0, all sent in a single subscribe
            // call.
            int[] qosArray = IntStream.range(0, size).map(i -> 0).toArray();
            mqttClient.subscribe(topicArray, qosArray, clientId,
                    createSubscribeListener("TOPICS:" + joinTopics(topics)));
        } catch (MqttException ch) {
            return Observable.error(ch);
        }
        // Unlike the single-topic overload, this stream keeps only Message events and does not
        // filter them by topic.
        return eventStream().filter(e -> e instanceof Message);
    }

    private String joinTopics(final List<String> topics) {
        // Every topic is followed by a separator, so topics a and b yield [a, b, ] with a trailing
        // comma and space.
        StringBuilder topicsList = new StringBuilder("[");
        for (String t : topics) {
            topicsList.append(t);
            topicsList.append(", ");
        }
        topicsList.append("]");
        return topicsList.toString();
    }

    private IMqttActionListener createSubscribeListener(final String description) {
        // Only logs the outcome; a failed subscribe never reaches the Observable returned to the
        // caller.
        return new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                AlLog.d("MQTT [SUBSCRIBED] [%s]", description);
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                AlLog.e("MQTT [SUBSCRIBE FAILED] [%s]", description);
                AlLog.e(exception);
            }
        };
    }

    private void cleanupMqttClient() {
        // After this, isConnected returns false and the next connect builds a new client.
        if (mqttClient != null) {
            mqttClient.unregisterResources();
            mqttClient.close();
        }
        setClient(null);
    }

    public Observable<Event> subscribe(final String... topics) {
        // Topics are subscribed one at a time; the first synchronous failure returns an error and
        // leaves earlier topics subscribed. An empty argument list just returns the unfiltered
        // event stream.
        for (final String topic : topics) {
            try {
                mqttClient.subscribe(topic, 0, clientId, createSubscribeListener("TOPIC:" + topic));
            } catch (MqttException ch) {
                return Observable.error(ch);
            }
        }
        return eventStream();
    }

    public Single<Closed> disconnect(final String _clientId) {
        // The null check runs when disconnect is called, so a missing client gives an immediate
        // error. Success and failure both release the client and emit Closed, so callers cannot
        // tell a failed disconnect from a completed one.
        return mqttClient == null ? Single.error(new Throwable("MQTT Client is null")) :
                Single.create(
                        emitter -> mqttClient.disconnect(_clientId, new IMqttActionListener() {
                            @Override
                            public void onSuccess(IMqttToken asyncActionToken) {
                                cleanupMqttClient();
                                AlLog.d("MQTT [DISCONNECTED]");
                                emitter.onSuccess(new Closed());
                            }

                            @Override
                            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                                cleanupMqttClient();
                                emitter.onSuccess(new Closed());
                            }
                        })
                );
    }

    /**
     * Inner class so it can use the enclosing client's receive interceptors and converters.
     */
    public class Message implements Event {
        private final String topic;
        private final ByteString data;

        public Message(String topic, byte[] data) {
            this.topic = topic;
            // Bytes are decoded with the platform default charset, passed through the
            // interceptors, and stored re-encoded as UTF-8.
            this.data = ByteString.encodeUtf8(getInterceptedData(receiveInterceptors, new String(data)));
        }

        @Override
        public RxMqtt client() {
            return RxMqtt.this;
        }

        public String data() {
            return this.data.utf8();
        }

        /**
         * Looks up a converter for the requested type on each call; throws RxMqttException when no
         * factory provides one.
         */
        public <T> T data(final Class<? extends T> type) throws Throwable {
            WebSocketConverter<String, T> converter = responseConverterFor(type);
            if (converter != null) {
                return converter.convert(this.data.utf8());
            } else {
                throw new RxMqttException("No converters available to convert the enqueued object");
            }
        }

        public String topic() {
            return Strings.emptyIfNull(topic);
        }
    }

    public class Open implements Event {
        /**
         * @return A reference to the {@link RxMqtt MQTT client}.
         */
        @Override
        public RxMqtt client() {
            return RxMqtt.this;
        }
    }

    public class Closed implements Event {
        /**
         * @return A reference to the {@link RxMqtt MQTT client}.
         */
        @Override
        public RxMqtt client() {
            return RxMqtt.this;
        }
    }

    /**
     * Checked exception thrown by Message.data(Class) when no converter matches the type.
     */
    public static class RxMqttException extends Exception {
        public RxMqttException(final String message) {
            super(message);
        }
    }

}
