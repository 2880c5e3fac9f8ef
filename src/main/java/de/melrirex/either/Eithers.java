/*
 * Splits collections of Either values into their left values and right values. partition builds
 * two new lists, and partitionInto appends to collections the caller supplies.
 */
package de.melrirex.either;

import app.reflect.CollectionPartitioner;
import app.reflect.PairFactory;

import de.melrirex.tuple.Pair2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class Eithers {

  private Eithers() {
    throw new UnsupportedOperationException(
        "This is a utility class and cannot be instantiated");
  }

  public static <L, R> Pair2<List<L>, List<R>> partition(Collection<Either<L, R>> eithers) throws Throwable {

    // Each list starts with a capacity of half the input size, so 10 eithers give 5 each. A list
    // grows when one side holds more.
    Pair2<List<L>, List<R>> answer = PairFactory.<List<L>, List<R>>fromPair(
        new ArrayList<L>(eithers.size() / 2),
        new ArrayList<R>(eithers.size() / 2)
        );
    // CollectionPartitioner fills the two lists held in the answer pair.
    CollectionPartitioner.partitionInto(eithers, answer.getFirst(), answer.getSecond());
    return answer;
  }

  /**
   * Appends in iteration order and does not clear the target collections. A null element throws
   * NullPointerException at isLeft.
   */
  public static <L, R> void partitionInto(Collection<Either<L, R>> eithers, Collection<L> leftValues, Collection<R> rightValues) {
    Iterator<Either<L, R>> iterator = eithers.iterator();
    while (iterator.hasNext()) {
      Either<L, R> either = iterator.next();
      if (either.isLeft()) {
        leftValues.add(either.getLeft());
      } else if (either.isRight()) {
        rightValues.add(either.getRight());
      }
    }
  }
}
