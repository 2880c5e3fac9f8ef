/*
 * Function from a right value plus one extra argument to a new Either, used by Either.bind.
 */
package de.melrirex.either;

public interface EitherBiBinder<L, R1, B, R2> {
  Either<L, R2> apply(R1 value1, B value2);
}
