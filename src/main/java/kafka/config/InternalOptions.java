package kafka.config;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/** The configured internal options, as key-value pairs. */
public final class InternalOptions {

    private final @NotNull Map<String, String> options;

    public InternalOptions(final @NotNull Map<String, String> options) {
        this.options = options;
    }
}
