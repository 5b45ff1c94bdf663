// Stand-in for the host broker's extension API (the host is not rebuilt): called by the host for each matching publish.
package com.hivemq.extension.sdk.api.services.consumer;

import com.hivemq.extension.sdk.api.services.consumer.parameter.ConsumerInput;
import com.hivemq.extension.sdk.api.services.consumer.parameter.ConsumerOutput;

import org.jetbrains.annotations.NotNull;

public interface MessageConsumer {

    void consume(@NotNull ConsumerInput input, @NotNull ConsumerOutput output);
}
