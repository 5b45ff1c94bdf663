package kafka.mapping;

import com.hivemq.platform.sdk.api.services.packets.publish.PlatformPublishPacket;
import com.hivemq.platform.sdk.api.services.tracing.TracerProvider;

import java.util.List;

import org.apache.kafka.clients.producer.ProducerRecord;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Maps an MQTT publish to the Kafka records to send. A transformer is a user class implementing
 * this interface with a public no-argument constructor.
 */
public interface PublishMapper {

    /**
     * @return the records to send; an empty list discards the message, null cancels its consumption.
     */
    @Nullable List<ProducerRecord<byte[], byte[]>> map(@NotNull PlatformPublishPacket publish, @Nullable TracerProvider tracerProvider);
}
