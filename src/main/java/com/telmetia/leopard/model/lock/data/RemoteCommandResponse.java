/*
 * Holds a command reply parsed by Gson. The raw result JSON element is decoded on demand by
 * getResult using the shared Gson, and a separate error carries the message and statusCode.
 */
package com.telmetia.leopard.model.lock.data;

import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class RemoteCommandResponse {

  @SerializedName("result")
  protected JsonElement result;

  @SerializedName("error")
  protected CommandError error;

  public CommandError getError() {
    return error;
  }

  public <T> T getResult(Class<T> type) {
    return type.cast(gson().fromJson(result, type));
  }

  /**
   * Returns false when result is missing or is JSON null; check this before calling getResult.
   */
  public boolean hasResult() {
    return (this.result != null && !this.result.isJsonNull());
  }

  private Gson gson() {
    return SenseRetrofitBuilder.getGson();
  }

  public class CommandError extends Exception {

    @SerializedName("message")
    private String mMessage;

    @SerializedName("statusCode")
    private int mStatusCode;

    public int getErrorCode() {
      return mStatusCode;
    }

    @Override
    public String getMessage() {
      return mMessage;
    }
  }
}
