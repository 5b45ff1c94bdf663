/*
 * Keeps the InternalOptions instance given at construction in a final field and exposes nothing
 * else.
 */
package kafka.settings;

import kafka.config.InternalOptions;

import org.jetbrains.annotations.NotNull;

/** Extension-wide defaults, backed by the internal options. */
public final class ExtensionDefaults {

    private final @NotNull InternalOptions internalOptions;

    public ExtensionDefaults(final @NotNull InternalOptions internalOptions) {
        this.internalOptions = internalOptions;
    }
}
