/*
 * Function of two arguments; Either.map uses it to combine a right value with one extra argument.
 */
package de.melrirex.either;

public interface BiFunction<A, B, C> {
  C apply(A a, B b);
}
