/*
 * Value holder behind LockLogCommandResponse. It keeps the one list of log strings, rejects null
 * at construction, and bases toString, equals and hashCode on that list alone. equals reads the
 * other side's list through LogCommandResponseAccessor, so it can match any
 * LockLogCommandResponse, not only this class.
 */
package com.telmetia.leopard.remote;

import app.reflect.LogCommandResponseAccessor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("ALL")
abstract class $AutoValue_LockLogCommandResponse extends LockLogCommandResponse {

  private final List<String> logsAsHexStrings;

  $AutoValue_LockLogCommandResponse(
      List<String> logsAsHexStrings) {
    if (logsAsHexStrings == null) {
      throw new NullPointerException("Null logsAsHexStrings");
    }
    this.logsAsHexStrings = logsAsHexStrings;
  }

  @SerializedName("records")
  @Override
  public List<String> logsAsHexStrings() {
    return logsAsHexStrings;
  }

  @Override
  public String toString() {
    return "LockLogCommandResponse{"
        + "logsAsHexStrings=" + logsAsHexStrings
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LockLogCommandResponse) {
      LockLogCommandResponse that = (LockLogCommandResponse) o;
      return this.logsAsHexStrings.equals(LogCommandResponseAccessor.logsAsHexStrings(that));
     }
    return false;
  }

  @Override
  public int hashCode() {
    // Seed 1000003 XORed with the list hash; an empty list hashes to 1, giving 1000002.
    int h = 1000003;
    h ^= logsAsHexStrings.hashCode();
    return h;
  }

}
