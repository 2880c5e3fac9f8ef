/*
 * Holds a reply to a remote command, carrying an "error" object, a raw "result" JSON element, or
 * both as they arrive. The result stays unparsed until a caller checks hasResult and then asks
 * getResult for a target class, which the shared Gson decodes.
 */
package com.telmetia.leopard.api.lock.model.commands.common;

import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class RemoteCommandResponse {

    /**
     * An exception whose status code and message come from the JSON.
     */
    public class CommandError extends Exception {
        @SerializedName("statusCode")
        public int mStatusCode;

        @SerializedName("message")
        public String mMessage;

        public int getErrorCode() {
            return mStatusCode;
        }

        @Override
        public String getMessage() {
            return mMessage;
        }
    }

    @SerializedName("error")
    public CommandError error;

    @SerializedName("result")
    public JsonElement result;

    private Gson gson() {
        return SenseRetrofitBuilder.getGson();
    }

    public CommandError getError() {
        return error;
    }

    /**
     * Parses the stored element on each call, so repeated calls build new objects.
     */
    public <T> T getResult(final Class<T> clazz) {
        return clazz.cast(gson().fromJson(result, clazz));
    }

    public boolean hasResult() {
        // A JSON null counts as no result, just like an absent field.
        return result != null && !result.isJsonNull();
    }
}
