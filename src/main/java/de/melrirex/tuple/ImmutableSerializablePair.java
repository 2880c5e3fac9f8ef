/*
 * Immutable pair of serializable elements, created by Pairs.serializablePair, with equality and
 * hashing passed on to the app.reflect helpers.
 */
package de.melrirex.tuple;

import app.reflect.ItemEqualityChecker;
import app.reflect.ItemHashCalculator;

import java.beans.ConstructorProperties;
import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.experimental.Wither;

@Value
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"first","second"})))
@Wither
final class ImmutableSerializablePair<First extends Serializable, Second extends Serializable> implements SerializablePair<First, Second> {
  // Fixed explicitly, so the serialized form does not depend on the compiler-computed default
  // class identifier.
  private static final long serialVersionUID = 0x01L;

  private final First first;
  private final Second second;

  @Override
  public boolean equals(Object o) {
    return ItemEqualityChecker.itemsEqual(this, o);
  }

  @Override
  public int hashCode() {
    return ItemHashCalculator.getHash(this);
  }
}
