// Replacement for the maker's commons library (not served): the outcome of an operation, a value or a failure.
package com.hivemq.commons.result;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds a value or a failure message and optional exception; success means the message is null,
 * and get throws on failure.
 */
public final class Result<T> {

    private final @Nullable T value;
    private final @Nullable String message;
    private final @Nullable Exception exception;

    private Result(final @Nullable T value, final @Nullable String message, final @Nullable Exception exception) {
        this.value = value;
        this.message = message;
        this.exception = exception;
    }

    public static <T> @NotNull Result<T> success(final @NotNull T value) {
        return new Result<>(value, null, null);
    }

    public static <T> @NotNull Result<T> failure(final @NotNull String message, final @Nullable Exception exception) {
        return new Result<>(null, message, exception);
    }

    public boolean isSuccess() {
        return message == null;
    }

    /**
     * @throws IllegalStateException for a failure.
     */
    public @NotNull T get() {
        if (!isSuccess()) {
            throw new IllegalStateException("Failed result: " + message, exception);
        }
        return value;
    }

    public @Nullable String getMessage() {
        return message;
    }

    public @Nullable Exception getException() {
        return exception;
    }
}
