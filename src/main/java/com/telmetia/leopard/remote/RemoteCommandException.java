/*
 * Exception that carries a remote error body: an error string, a status code and a nested
 * FailureMessage. from() parses the body with a shared Gson, and toString() writes the same fields
 * back as JSON. Setters return this, so a value can be built in one chain.
 */
package com.telmetia.leopard.remote;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.InvalidObjectException;
import java.io.Serializable;

/**
 * Exception wrapper for remote calls
 *
 */
@SuppressWarnings("unused")
public class RemoteCommandException extends Exception {

  private static final Gson gson;
  static {
    // Only @Expose fields are read and written, which keeps Throwable's own fields, such as the
    // message and stack trace, out of parsing and out of toString.
    gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
  }

  @Expose
  @SerializedName("error")
  private String error;

  @Expose
  @SerializedName("statusCode")
  private int statusCode;

  @Expose
  @SerializedName("failureMessage")
  private FailureMessage failureMessage;

  public static RemoteCommandException from(String responseBody)
      throws InvalidObjectException {

    // Both null and empty bodies are rejected here with InvalidObjectException.
    if (TextUtils.isEmpty(responseBody)) {
      throw new InvalidObjectException("responseBody was null");
    }

    // Fields absent from the body keep their defaults, e.g. statusCode stays 0.
    return gson.fromJson(responseBody, RemoteCommandException.class);
  }


  public String getError() {
    return error;
  }

  public FailureMessage getFailureMessage() {
    return failureMessage;
  }


  public int getStatusCode() {
    return statusCode;
  }

  public RemoteCommandException setError(String error) {
    this.error = error;
    return this;
  }


  public RemoteCommandException setFailureMessage(FailureMessage failureMessage) {
    this.failureMessage = failureMessage;
    return this;
  }


  public RemoteCommandException setStatusCode(int statusCode) {
    this.statusCode = statusCode;
    return this;
  }

  @Override
  public String toString() {
    // Gson skips null fields by default, so an exception with only statusCode 503 prints as
    // {"statusCode":503}.
    return gson.toJson(this);
  }

  @SuppressWarnings({"unused", "FieldCanBeLocal"})
  public static class FailureMessage implements Serializable {
    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;
    @Expose
    @SerializedName("errorCode")
    private String errorCode;

    public FailureMessage() {
    }

    public String getErrorMessage() {
      return errorMessage;
    }

    public String getErrorCode() {
      return errorCode;
    }

    public FailureMessage setErrorMessage(String errorMessage) {
      this.errorMessage = errorMessage;
      return this;
    }

    public FailureMessage setErrorCode(String errorCode) {
      this.errorCode = errorCode;
      return this;
    }
  }
}
