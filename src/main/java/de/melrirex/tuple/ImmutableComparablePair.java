/*
 * Immutable pair of comparable elements, created by Pairs.comparablePair. Ordering, equality and
 * hashing are passed on to the app.reflect helpers, which receive the elements or the pair itself.
 */
package de.melrirex.tuple;

import app.reflect.ItemComparator;
import app.reflect.ItemEqualityChecker;
import app.reflect.ItemHashCalculator;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.experimental.Wither;

/**
 * Lombok generates getFirst and getSecond to satisfy Pair2, withFirst and withSecond to return
 * changed copies, and toString. Because equals and hashCode are written here, Lombok does not
 * generate them.
 */
@Value
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"first","second"})))
@Wither
final class ImmutableComparablePair<First extends Comparable<? super First>, Second extends Comparable<? super Second>> implements ComparablePair<First, Second> {

  private final First first;
  private final Second second;

  @Override
  public int compareTo(ComparablePair<First, Second> that2) {
    return ItemComparator.compareItems(first, second, that2.getFirst(), that2.getSecond());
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
