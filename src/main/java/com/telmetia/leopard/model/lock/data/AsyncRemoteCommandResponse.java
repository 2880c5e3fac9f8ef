/*
 * Gson-filled reply to an asynchronous remote command: the command id, name, user and device ids,
 * the echoed request and any error, all nullable.
 */
package com.telmetia.leopard.model.lock.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

public class AsyncRemoteCommandResponse {

    @Nullable
    @SerializedName("id")
    protected String commandId;
    @Nullable
    @SerializedName("name")
    protected String name;
    @Nullable
    @SerializedName("userId")
    protected String userId;
    @Nullable
    @SerializedName("deviceId")
    protected String deviceId;
    @Nullable
    @SerializedName("request")
    protected RemoteCommand requestCommand;
    @Nullable
    @SerializedName("error")
    protected RemoteCommandResponse.CommandError error;

    /**
     * Never returns null; a null or empty id becomes "".
     */
    public String commandId() {
        return TextUtils.isEmpty(commandId) ? "" : commandId;
    }

    /**
     * True only when the id is non-empty, which is the same test commandId() uses for its
     * fallback.
     */
    public boolean hasResult() {
        return !TextUtils.isEmpty(commandId);
    }
}
