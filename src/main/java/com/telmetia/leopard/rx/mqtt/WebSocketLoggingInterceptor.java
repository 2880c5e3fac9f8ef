package com.telmetia.leopard.rx.mqtt;

import android.text.TextUtils;

import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import com.telmetia.logging.AlLog;

/**
 * A simple implementation that detects if the received string looks like JSON and logs it with
 * the gson formatter.
 */
public class WebSocketLoggingInterceptor implements WebSocketInterceptor {

    /**
     * Logs the data, formatted by Gson when it looks like JSON, and returns it unchanged.
     *
     * @param data the data to intercept, only allow changes by letting the method return an altered
     *             data string.
     * @return The same (non intercepted) data string.
     */
    @Override
    public String intercept(String data) {
        // Only the first and last characters are checked. Malformed text such as "{x" + "}" makes
        // parseString throw JsonSyntaxException, which leaves this method and prevents the message
        // from being built.
        if ((data.startsWith("{") && data.endsWith("}")) ||
                data.startsWith("[") && data.endsWith("]")) {
            JsonElement payload = JsonParser.parseString(data);
            AlLog.d("START MQTT [MESSAGE]\n");
            AlLog.d(SenseRetrofitBuilder.getGson().toJson(payload));
            AlLog.d("END MQTT [MESSAGE]\n");
        } else {
            // Reached for empty data and for anything that does not look like a JSON object or
            // array; such data is still returned unchanged.
            if (TextUtils.isEmpty(data)) {
                AlLog.e("[EMPTY JSON] received in MQTT");
            } else {
                AlLog.e("[INVALID JSON] received in MQTT:\n%s", data);
            }
        }
        return data;
    }
}
