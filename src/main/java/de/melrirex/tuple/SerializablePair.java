/*
 * Pair whose two elements are Serializable, so the pair itself can be serialized.
 */
package de.melrirex.tuple;

import java.io.Serializable;

public interface SerializablePair<
  First extends Serializable,
  Second extends Serializable>
extends
  Pair2<First, Second>,
  Serializable
{
}
