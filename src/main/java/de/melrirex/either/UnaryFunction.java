/*
 * Function of one argument, used by Either.map and Either.fold to transform a value.
 */
package de.melrirex.either;

public interface UnaryFunction<A, B> {
  B apply(A o);
}
