/*
 * Immutable pair of two values with no bounds, created by Pairs.from. Equality and hashing are
 * passed on to ItemEqualityChecker and ItemHashCalculator.
 */
package de.melrirex.tuple;

import app.reflect.ItemEqualityChecker;
import app.reflect.ItemHashCalculator;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.experimental.Wither;

/**
 * Lombok generates getFirst, getSecond, withFirst, withSecond and toString. It skips equals and
 * hashCode because they are written below.
 */
@Value
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"first","second"})))
@Wither
final class ImmutablePair<First, Second> implements Pair2<First, Second> {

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
