/*
 * Writes a conf/config.xml with one cluster, one mapping and one transformer into a temporary
 * home, builds a KafkaExtensionMain on it, and checks which consumers start brings up. Only the
 * kafka-header fragment differs between the valid and the invalid setup, and the extension is
 * stopped only after a successful start.
 */
package kafka;

import com.codahale.metrics.MetricRegistry;
import com.hivemq.platform.sdk.api.services.packets.publish.PlatformPublishPacket;
import com.hivemq.platform.sdk.api.services.tracing.TracerProvider;

import kafka.mapping.PublishMapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.kafka.clients.producer.ProducerRecord;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class KafkaExtensionMainTest {

    /** A user's transformer: drops every publish. */
    public static class DroppingTransformer implements PublishMapper {
        @Override
        public List<ProducerRecord<byte[], byte[]>> map(final PlatformPublishPacket publish, final TracerProvider tracerProvider) {
            // Returns an empty list, so a publish that reaches this transformer yields no Kafka
            // records.
            return List.of();
        }
    }

    private static KafkaExtensionMain extension(final Path home, final String header) throws Exception {
        Files.createDirectories(home.resolve("conf"));
        // The header fragment is spliced into the single kafka-header right after its key "k". The
        // transformer element gets DroppingTransformer's binary name,
        // kafka.KafkaExtensionMainTest$DroppingTransformer, and subscribes to "#".
        Files.writeString(home.resolve("conf/config.xml"), "<kafka-configuration><kafka-clusters><kafka-cluster>" +
                "<id>local</id><bootstrap-servers>localhost:9092</bootstrap-servers></kafka-cluster></kafka-clusters>" +
                "<mqtt-to-kafka-mappings><mqtt-to-kafka-mapping><id>sensors</id><kafka-cluster-id>local</kafka-cluster-id>" +
                "<topic-filters><topic-filter>sensors/#</topic-filter></topic-filters><kafka-topic>sensor-data</kafka-topic>" +
                "<kafka-headers><kafka-header><key>k</key>" + header + "</kafka-header></kafka-headers>" +
                "</mqtt-to-kafka-mapping></mqtt-to-kafka-mappings><mqtt-to-kafka-transformers><mqtt-to-kafka-transformer>" +
                "<id>dropper</id><kafka-cluster-id>local</kafka-cluster-id><transformer>" + DroppingTransformer.class.getName() +
                "</transformer><topic-filters><topic-filter>#</topic-filter></topic-filters></mqtt-to-kafka-transformer>" +
                "</mqtt-to-kafka-transformers></kafka-configuration>");
        // The remaining arguments are a notification sink that ignores everything, a supplier
        // returning null, and a fresh metric registry.
        return new KafkaExtensionMain(home, notification -> { }, () -> null, new MetricRegistry());
    }

    @Test
    void start_createsOneConsumerPerMappingAndTransformer(final @TempDir Path home) throws Exception {
        final KafkaExtensionMain extension = extension(home, "<mqtt-topic/>");
        assertTrue(extension.start());
        try {
            // The order is asserted, so the mapping's consumer must precede the transformer's in
            // the key set of getConsumers.
            assertEquals(List.of("mapping sensors", "transformer dropper"), extension.getConsumers().keySet().stream()
                    .map(config -> config.getType() + " " + config.getName()).toList());
        } finally {
            extension.stop();
        }
    }

    @Test
    void start_failsOnAnInvalidConfiguration(final @TempDir Path home) throws Exception {
        // An empty fragment leaves the header with only a key. start rejects that configuration
        // and creates no consumer at all.
        final KafkaExtensionMain extension = extension(home, "");
        assertFalse(extension.start());
        assertTrue(extension.getConsumers().isEmpty());
    }
}
