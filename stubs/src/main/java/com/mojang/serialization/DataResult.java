// Stand-in for DataFixerUpper's DataResult: a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

public final class DataResult<R> {
    private final R value;
    private final String message;

    private DataResult(R value, String message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }

    /**
     * The supplier runs at once here, while DataFixerUpper keeps it and builds the message only
     * when asked.
     */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message.get()); }

    public boolean isSuccess() { return message == null; }
    public boolean isError() { return message != null; }
    public Optional<Error<R>> error() { return isError() ? Optional.of(new Error<>(message)) : Optional.empty(); }

    public <U> DataResult<U> map(Function<? super R, ? extends U> f) {
        return isSuccess() ? success(f.apply(value)) : new DataResult<>(null, message);
    }

    public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> f) {
        return isSuccess() ? f.apply(value) : new DataResult<>(null, message);
    }

    public DataResult<R> mapError(UnaryOperator<String> f) { return isSuccess() ? this : new DataResult<>(null, f.apply(message)); }

    public R getOrThrow() { return getOrThrow(IllegalStateException::new); }

    public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (isError()) throw exception.apply(message);
        return value;
    }

    public String toString() { return isSuccess() ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + message + "']"; }

    /**
     * This error holds only the message, while DataFixerUpper's error can also carry a partial
     * result.
     */
    public record Error<R>(String message) {
    }
}
