// Stand-in for the host broker's extension API (the host is not rebuilt): an output the extension completes later.
package com.hivemq.extension.sdk.api.async;

import org.jetbrains.annotations.NotNull;

public interface Async<T> {

    @NotNull T getOutput();

    /**
     * Hands the output back to the host, which then goes on with the message.
     */
    void resume();
}
