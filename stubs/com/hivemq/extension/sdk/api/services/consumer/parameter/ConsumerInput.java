// Stand-in for the host broker's extension API (the host is not rebuilt): the publish handed to a message consumer.
package com.hivemq.extension.sdk.api.services.consumer.parameter;

import com.hivemq.platform.sdk.api.services.packets.publish.PlatformPublishPacket;

import org.jetbrains.annotations.NotNull;

public interface ConsumerInput {

    @NotNull PlatformPublishPacket getPublish();
}
