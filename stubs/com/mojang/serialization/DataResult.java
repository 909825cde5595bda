// Stand-in for the host engine's serialization result: a value of type R, or the error that kept it from being made.
package com.mojang.serialization;

import java.util.Optional;

public class DataResult<R> {

    private final R value;

    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, message);
    }

    /** The value, when it was made. */
    public Optional<R> result() {
        return error == null ? Optional.ofNullable(value) : Optional.empty();
    }

    /** The error, when the value was not made. */
    public Optional<String> error() {
        return Optional.ofNullable(error);
    }
}
