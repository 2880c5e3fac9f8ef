/*
 * Static helpers for Pair2 values. They include factories that return the package-private
 * immutable pair classes typed as public interfaces, and element-wise hashing, equality and
 * ordering. They also convert pairs to arrays and maps. The equality and hash helpers read only
 * getFirst and getSecond, so any Pair2 implementation is treated alike.
 */
package de.melrirex.tuple;

import app.reflect.ArrayConverter;
import app.reflect.ItemComparator;
import app.reflect.MapConverter;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

public final class Pairs {

  private Pairs() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  /**
   * A null pair hashes to 0, and null elements count as 0. The result equals Arrays.hashCode over
   * {first, second}: element hashes 1 and 2 give 31*(31+1)+2 = 994.
   */
  public static <F, S> int hashCode(Pair2<F, S> pair) {
    if (pair == null) {
      return 0;
    }
    F first = pair.getFirst();
    S second = pair.getSecond();
    return 31 * (31 + (first == null ? 0 : first.hashCode())) + (second == null ? 0 : second.hashCode());
  }

  /**
   * Identity returns true at once, and instanceof rejects null and non-pairs. Elements compare
   * with Objects.equals, so two null firsts match, and pairs of different implementation classes
   * can be equal.
   */
  public static <F, S> boolean equals(Pair2<F, S> that, Object o) {
    if (that == o) {
      return true;
    }
    if (!(o instanceof Pair2)) {
      return false;
    }
    Pair2<?,?> other = (Pair2<?,?>)o;
    return Objects.equals(that.getFirst(), other.getFirst()) &&
           Objects.equals(that.getSecond(), other.getSecond());
  }

  public static <First extends Comparable<? super First>, Second extends Comparable<? super Second>>
  int compare(Pair2<First,Second> that, Pair2<First,Second> that2) {
    // Both pairs must be non-null, since their getters are called directly.
    return ItemComparator.compareItems(that.getFirst(), that.getSecond(), that2.getFirst(), that2.getSecond());
  }

  /**
   * Compares the firsts, then the seconds. A null first sorts after a non-null one, so (null, x)
   * against ("a", y) gives 1. A null second sorts before a non-null one, so ("a", null) against
   * ("a", "b") gives -1. Two nulls compare equal.
   */
  public static <First extends Comparable<? super First>, Second extends Comparable<? super Second>>
  int compare(First firstA, Second secondA, First firstB, Second secondB) {
    if (firstA == null) {
      if (firstB == null) {
        if (secondA == null) {
          return secondB == null ? 0 : -1;
        }
        if (secondB == null) {
          return 1;
        }
        return secondA.compareTo(secondB);
      }
      return 1;
    }
    if (firstB == null) {
      return -1;
    }
    int firstCompare = firstA.compareTo(firstB);
    if (firstCompare != 0) {
      return firstCompare;
    }
    if (secondA == null) {
      if (secondB == null) {
        return 0;
      }
      return -1;
    }
    if (secondB == null) {
      return 1;
    }
    return secondA.compareTo(secondB);
  }

  /**
   * Returns the package-private ImmutableSerializablePair typed as its public interface.
   */
  public static <First extends Serializable, Second extends Serializable> SerializablePair<First, Second> serializablePair(First first, Second second) {
    return new ImmutableSerializablePair<>(first, second);
  }

  public static <First extends Serializable & Comparable<? super First>, Second extends Serializable & Comparable<? super Second>> ComparableSerializablePair<First, Second> comparableSerializablePair(First first, Second second) {
    return new ImmutableComparableSerializablePair<>(first, second);
  }

  public static <CommonSuperType, First extends CommonSuperType, Second extends CommonSuperType> CommonSuperType[] toArray(Pair2<First, Second> pair, Class<CommonSuperType> targetType) throws Throwable {
    @SuppressWarnings("unchecked")
    CommonSuperType[] array = (CommonSuperType[])java.lang.reflect.Array.newInstance(targetType, 2);
    return (CommonSuperType[]) ArrayConverter.toArray(pair, array, 0);
  }

  /**
   * Needs array.length >= offset + 2, or an ArrayIndexOutOfBoundsException is thrown. With offset
   * 3, it writes indices 3 and 4 and returns the same array.
   */
  public static <CommonSuperType, First extends CommonSuperType, Second extends CommonSuperType> CommonSuperType[] toArray(Pair2<First, Second> pair, CommonSuperType[] array, int offset) {
    array[offset] = pair.getFirst();
    array[offset + 1] = pair.getSecond();
    return array;
  }

  @SuppressWarnings("unchecked")
  public static <First extends Comparable<? super First>, Second extends Comparable<? super Second>> ComparablePair<First, Second> comparablePair(First first, Second second) {
    return new ImmutableComparablePair<>(first, second);
  }

  public static <First, Second> Pair2<First, Second> from(
      First first,
      Second second)
  {
    return new ImmutablePair<>(first, second);
  }

  public static <K, V, M extends Map<K, V>> M toMap(Iterable<Pair2<K, V>> iterable, Class<M> destinationType) throws Throwable {
    try {
      // The map type needs an accessible no-argument constructor. Any Exception from creating the
      // map or from MapConverter returns null instead of being thrown.
      M map = destinationType.newInstance();
      return MapConverter.toMap(iterable, map);
    } catch (Exception e) {
      return null;
    }
  }

  public static <K, V, M extends Map<K, V>> M toMap(Iterable<Pair2<K, V>> iterable, M map) {
    // This check sits outside the try, so a null map throws rather than returning null.
    if (map == null) {
      throw new IllegalArgumentException("`map' must not be null.");
    }
    try {
      // Pairs are put in iteration order, so a later pair with a duplicate key replaces the
      // earlier value.
      for (Pair2<K,V> pair : iterable) {
        map.put(pair.getFirst(), pair.getSecond());
      }
      return map;
    } catch (Exception e) {
      return null;
    }
  }
}
