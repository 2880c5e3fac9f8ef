/*
 * Callback that receives a single value, used by Either.consume for whichever side is present.
 */
package de.melrirex.either;

public interface ValueConsumer<X> {
  void consume(X value);
}
