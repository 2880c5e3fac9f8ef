/*
 * Makes deep copies of objects, either by writing a Parcelable into a Parcel and rebuilding it
 * with its Creator, or by Java serialization through an in-memory byte array.
 */
package com.telmetia.leopard.utilities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

import app.logging.core.Logger;

public class ObjectCloner {
  private ObjectCloner() {
  }

  public static <T extends Parcelable> T deepCopy(final T object, final Parcelable.Creator<T> creator) {
    final Parcel parcel = Parcel.obtain();
    try {
      object.writeToParcel(parcel, 0);
      // Rewinds to the start so the creator reads what was just written.
      parcel.setDataPosition(0);
      return creator.createFromParcel(parcel);
    }
    finally {
      // Returns the parcel to the pool even when writing or reading throws.
      parcel.recycle();
    }
  }
  @SuppressWarnings("unchecked")
  public static <T extends Serializable> T deepCopy(final T object) throws Exception {
    final ByteArrayOutputStream bos = new ByteArrayOutputStream();
    serializeToOutputStream(object, bos);
    final byte[] data = bos.toByteArray();
    final ByteArrayInputStream bais = new ByteArrayInputStream(data);
    final ObjectInputStream ois = new ObjectInputStream(bais);
    return (T) ois.readObject();
  }

  private static void serializeToOutputStream(final Serializable object, OutputStream outputStream) throws IOException {
    try (ObjectOutputStream out = new ObjectOutputStream(outputStream)) {
      // Every object reachable from the input must be serializable, or writeObject throws and the
      // IOException is logged and rethrown.
      out.writeObject(object);
      out.flush();
    }
    catch (final IOException ex) {
      Logger.e(ex);
      throw ex;
    }
  }
}
