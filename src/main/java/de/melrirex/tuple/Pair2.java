/*
 * Read-only two-element tuple, with equals redeclared as part of the pair contract.
 */
package de.melrirex.tuple;

public interface Pair2<First, Second> {
  boolean equals(Object pair);
  First getFirst();
  Second getSecond();
}
