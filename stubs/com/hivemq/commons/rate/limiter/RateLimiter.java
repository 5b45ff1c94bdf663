// Replacement for the maker's commons library (not served): limits how often an action runs per key in a time window.
package com.hivemq.commons.rate.limiter;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import org.jetbrains.annotations.NotNull;

/**
 * Per key, the first {@code limit} calls of a window run their action; the next call runs the
 * suppression callback once with the limit and the window, and later calls of that window run
 * nothing. A key's window starts with its first call after the previous window ended.
 */
public class RateLimiter {

    private final int limit;
    private final @NotNull Duration window;
    private final @NotNull Map<String, Window> windows = new HashMap<>();

    public RateLimiter(final int limit, final @NotNull Duration window) {
        this.limit = limit;
        this.window = window;
    }

    public void execute(
            final @NotNull String key,
            final @NotNull Runnable action,
            final @NotNull BiConsumer<Long, Duration> onSuppressed) {
        final long now = System.nanoTime();
        final long calls;
        synchronized (windows) {
            Window current = windows.get(key);
            if (current == null || now - current.start >= window.toNanos()) {
                current = new Window(now);
                windows.put(key, current);
            }
            calls = ++current.calls;
        }
        if (calls <= limit) {
            action.run();
        } else if (calls == limit + 1) {
            onSuppressed.accept((long) limit, window);
        }
    }

    private static final class Window {
        private final long start;
        private long calls;

        private Window(final long start) {
            this.start = start;
        }
    }
}
