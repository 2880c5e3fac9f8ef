package com.telmetia.leopard.rx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * A value that may be absent: a Maybe that holds it (or completes empty), with synchronous
 * accessors beside the Rx operators. A null value is empty.
 */
public final class RxOptional<T> extends Maybe<T> {

    private static final RxOptional<?> EMPTY = new RxOptional<>(null);

    @Nullable
    private final T value;

    private RxOptional(@Nullable T value) {
        this.value = value;
    }

    /** Empty for null, else holds the value. */
    @NonNull
    public static <T> RxOptional<T> maybe(@Nullable T value) {
        return value == null ? empty() : new RxOptional<>(value);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> RxOptional<T> empty() {
        return (RxOptional<T>) EMPTY;
    }

    public boolean isPresent() {
        return value != null;
    }

    /** The value; NoSuchElementException when empty (blockingGet gives null instead). */
    @NonNull
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    /** This when present, else the fallback (empty again if the fallback is null). */
    @NonNull
    public RxOptional<T> or(@Nullable T fallback) {
        return value != null ? this : maybe(fallback);
    }

    public Single<Boolean> isNotEmpty() {
        return Single.just(value != null);
    }

    /** Runs the consumer with the value when present; returns this for chaining. */
    @NonNull
    public RxOptional<T> ifPresent(@NonNull Consumer<? super T> consumer) {
        if (value != null) {
            try {
                consumer.accept(value);
            } catch (Exception e) {
                throw propagate(e);
            }
        }
        return this;
    }

    /** Runs the action when empty; returns this for chaining. */
    @NonNull
    public RxOptional<T> ifNotPresent(@NonNull Action action) {
        if (value == null) {
            try {
                action.run();
            } catch (Exception e) {
                throw propagate(e);
            }
        }
        return this;
    }

    /** The mapped value when present (empty if the function gives null), else empty. */
    @NonNull
    public <R> RxOptional<R> mapIfPresent(@NonNull Function<? super T, ? extends R> mapper) {
        if (value == null) {
            return empty();
        }
        try {
            return maybe(mapper.apply(value));
        } catch (Exception e) {
            throw propagate(e);
        }
    }

    @NonNull
    public <R> RxOptional<R> flatMapIfPresent(@NonNull Function<? super T, RxOptional<R>> mapper) {
        if (value == null) {
            return empty();
        }
        try {
            RxOptional<R> result = mapper.apply(value);
            return result == null ? RxOptional.<R>empty() : result;
        } catch (Exception e) {
            throw propagate(e);
        }
    }

    /** Empty when present, else the supplier's optional (the lookup that stands in for this one). */
    @NonNull
    public <R> RxOptional<R> flatMapValueIfNotPresent(@NonNull Callable<RxOptional<R>> supplier) {
        if (value != null) {
            return empty();
        }
        try {
            RxOptional<R> result = supplier.call();
            return result == null ? RxOptional.<R>empty() : result;
        } catch (Exception e) {
            throw propagate(e);
        }
    }

    /** This when present, else the supplier's value. */
    @NonNull
    public RxOptional<T> mapIfNotPresent(@NonNull Callable<? extends T> supplier) {
        if (value != null) {
            return this;
        }
        try {
            return maybe(supplier.call());
        } catch (Exception e) {
            throw propagate(e);
        }
    }

    /** The items of the held iterable as an Observable; nothing when empty. */
    @NonNull
    public <U> Observable<U> flatten(@NonNull Function<? super T, ? extends Iterable<? extends U>> mapper) {
        return flattenAsObservable(mapper);
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        (value == null ? Maybe.<T>empty() : Maybe.just(value)).subscribe(observer);
    }

    private static RuntimeException propagate(Exception e) {
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RxOptional)) {
            return false;
        }
        Object other = ((RxOptional<?>) o).value;
        return value == null ? other == null : value.equals(other);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return value == null ? "RxOptional.empty" : "RxOptional[" + value + "]";
    }
}
