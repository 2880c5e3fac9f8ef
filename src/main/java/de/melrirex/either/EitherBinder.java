/*
 * Function from a right value to a new Either, used by Either.bind to chain steps that can fail.
 */
package de.melrirex.either;

public interface EitherBinder<L, R1, R2> {
  Either<L, R2> apply(R1 value);
}
