/*
 * Holds a value of one of two types, as a Left instance or a Right instance. The private
 * constructor allows only the nested Left and Right subclasses, so isLeft alone decides the branch
 * in every combinator. map and bind apply their function to a right value and return a Left
 * unchanged as the same object. In a chain of calls, the first Left therefore skips every later
 * function. fold and consume handle both sides, and each returns or consumes the value of one side
 * only.
 */
package de.melrirex.either;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Value;

public abstract class Either<L, R> {

  private Either() {
    // Empty
  }

  public final void consume(ValueConsumer<L> leftConsumer, ValueConsumer<R> rightConsumer) {
    if (isLeft()) {
      leftConsumer.consume(getLeft());
    } else {
      rightConsumer.consume(getRight());
    }
  }

  /**
   * The base getters throw UnsupportedOperationException, and each subclass overrides only its own
   * side, so getLeft on a Right throws.
   */
  public L getLeft() { throw new UnsupportedOperationException(); }

  public R getRight() { throw new UnsupportedOperationException(); }

  public boolean isRight() { return false; }

  public boolean isLeft() { return false; }

  public static <L, R> Either<L, R> left(L value) {
    return new Left<>(value);
  }

  /**
   * The Class argument is not read. It fixes R for type inference, so left("err", Integer.class)
   * types as Either<String, Integer> without explicit type arguments.
   */
  public static <L, R> Either<L, R> left(L value, Class<R> rightClass) {
    return new Left<>(value);
  }

  public static <L, R> Either<L, R> right(R value) {
    return new Right<>(value);
  }

  public static <L, R> Either<L, R> right(R value, Class<L> leftClass) {
    return new Right<>(value);
  }

  public final <R2> Either<L, R2> map(UnaryFunction<R, R2> mapper) {

    // A Left stores no R, so casting it to the new right type changes nothing at runtime, and the
    // same instance is returned.
    return isLeft() ? (Either<L, R2>)this : right(mapper.apply(getRight()));
  }

  public final <B, R2> Either<L, R2> map(BiFunction<R, B, R2> mapper, B b) {
    return isLeft() ? (Either<L, R2>)this : right(mapper.apply(getRight(), b));
  }

  /**
   * Unlike map, the binder returns an Either itself, so a right value can become a Left here.
   */
  public final <R2> Either<L, R2> bind(EitherBinder<L, R, R2> mapper) {
    return isLeft() ? (Either<L, R2>)this : mapper.apply(getRight());
  }

  public final <R2, B> Either<L, R2> bind(EitherBiBinder<L, R, B, R2> mapper, B bi) {
    return isLeft() ? (Either<L, R2>)this : mapper.apply(getRight(), bi);
  }

  public <X> X fold(UnaryFunction<L, X> leftMapper, UnaryFunction<R, X> rightMapper) {
    return isLeft() ? leftMapper.apply(getLeft()) : rightMapper.apply(getRight());
  }

  @Value
  @AllArgsConstructor(onConstructor = @__(@ConstructorProperties("left")))
  public static final class Left<L, R> extends Either<L, R> {

    private final L left;

    @Override
    public L getLeft() {
      return left;
    }

    @Override
    public boolean isLeft() {
      return true;
    }
  }

  @Value
  @AllArgsConstructor(onConstructor = @__(@ConstructorProperties("right")))
  public static final class Right<L, R> extends Either<L, R> {

    private final R right;

    @Override
    public R getRight() {
      return right;
    }

    @Override
    public boolean isRight() {
      return true;
    }
  }
}
