/*
 * Immutable pair of elements that are both serializable and comparable, created by
 * Pairs.comparableSerializablePair. Its compareTo passes its own fields and the other pair's
 * getters to ItemComparator. Equality and hashing go to the app.reflect helpers, exactly as in the
 * non-serializable comparable pair.
 */
package de.melrirex.tuple;

import app.reflect.ItemComparator;
import app.reflect.ItemEqualityChecker;
import app.reflect.ItemHashCalculator;

import java.beans.ConstructorProperties;
import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.experimental.Wither;

/**
 * Lombok supplies the getters, with-copies and toString. The written equals and hashCode stop
 * Lombok from generating its own.
 */
@Value
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"first","second"})))
@Wither
final class ImmutableComparableSerializablePair<
    First extends Serializable & Comparable<? super First>,
    Second extends Serializable & Comparable<? super Second>>
implements ComparableSerializablePair<First, Second> {
  // Fixed explicitly, so the serialization stream identity does not rest on the compiler-computed
  // default.
  private static final long serialVersionUID = 0x01L;

  private final First first;
  private final Second second;

  @Override
  public int compareTo(ComparableSerializablePair<First, Second> that) {
    return ItemComparator.compareItems(first, second, that.getFirst(), that.getSecond());
  }

  @Override
  public boolean equals(Object o) {
    return ItemEqualityChecker.itemsEqual(this, o);
  }

  @Override
  public int hashCode() {
    return ItemHashCalculator.getHash(this);
  }
}
