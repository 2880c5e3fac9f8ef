/*
 * Pair whose two elements are each comparable, and which orders against pairs of its own type.
 */
package de.melrirex.tuple;

public interface ComparablePair<First extends Comparable<? super First>, Second extends Comparable<? super Second>> extends Pair2<First, Second>, Comparable<ComparablePair<First, Second>> {
  
}
