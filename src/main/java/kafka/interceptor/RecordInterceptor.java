package kafka.interceptor;

import org.apache.kafka.clients.producer.ProducerRecord;
import org.jetbrains.annotations.NotNull;

/**
 * Sees each record mapped from an MQTT message before it is sent.
 */
public interface RecordInterceptor {

    void intercept(@NotNull ProducerRecord<byte[], byte[]> record);
}
