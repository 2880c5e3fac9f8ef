/*
 * Pair that is both serializable and comparable. Each element must be Serializable and Comparable
 * with itself or a supertype.
 */
package de.melrirex.tuple;

import java.io.Serializable;

public interface ComparableSerializablePair<
  First extends Serializable & Comparable<? super First>,
  Second extends Serializable & Comparable<? super Second>>
extends
  Pair2<First, Second>,
  Comparable<ComparableSerializablePair<First, Second>>,
  Serializable
{
}
