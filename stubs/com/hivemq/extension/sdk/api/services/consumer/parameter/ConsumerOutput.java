// Stand-in for the host broker's extension API (the host is not rebuilt): how a message consumer answers the host.
package com.hivemq.extension.sdk.api.services.consumer.parameter;

import com.hivemq.extension.sdk.api.async.Async;

import org.jetbrains.annotations.NotNull;

public interface ConsumerOutput {

    /**
     * The message is not consumed; the host delivers it again.
     */
    void cancelConsumption();

    @NotNull Async<ConsumerOutput> async();
}
