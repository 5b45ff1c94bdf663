/*
 * Checks that configuration XML, once read into an entity and transformed by
 * KafkaConfigTransformer, gives the expected runtime model or a failed Result. The first test
 * reads a full sample from the test classpath and checks mappings, clusters, headers, transformers
 * and Kafka-to-MQTT topics. The second writes two broken files to a temporary folder and expects a
 * failed Result carrying the right exception type. Both go through the transform helper, so
 * reading and transforming happen in the same order each time.
 */
package kafka.config;

import com.hivemq.commons.result.Result;
import com.hivemq.extensions.kafka.configuration.entities.KafkaExtensionConfigEntity;

import kafka.model.AcksMode;
import kafka.model.KafkaExtensionConfig;
import kafka.model.KafkaPattern;
import kafka.model.KafkaTopic;
import kafka.mqtttokafka.KafkaHeader;
import kafka.mqtttokafka.MqttToKafkaMapping;
import kafka.mqtttokafka.MqttToKafkaTransformer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class KafkaConfigTransformerTest {

    /**
     * An exception from reading the file propagates out of this helper, while a problem found by
     * the transformer comes back as a failed Result; the failure test relies on the broken files
     * still being readable.
     */
    private static Result<KafkaExtensionConfig> transform(final Path file) throws Exception {
        return new KafkaConfigTransformer().transform(KafkaExtensionConfigEntity.read(file));
    }

    @Test
    void fullConfiguration_convertsIntoTheModel() throws Exception {
        // The relative name resolves against this class's package, so config.xml must sit beside
        // the class under kafka/config on the test classpath; toURI then Path.of works only while
        // that resource is a plain file, not an entry inside a jar.
        final Result<KafkaExtensionConfig> result =
                transform(Path.of(KafkaConfigTransformerTest.class.getResource("config.xml").toURI()));

        assertTrue(result.isSuccess());
        final KafkaExtensionConfig config = result.get();
        final List<MqttToKafkaMapping> mappings = config.getMqttToKafkaMappings();
        // Current mappings come before legacy ones, each with its own cluster.
        assertEquals(List.of("mapping01", "legacy01"), mappings.stream().map(MqttToKafkaMapping::getName).toList());
        assertEquals("cluster01", mappings.get(0).getKafkaCluster().getId());
        assertEquals("cluster02", mappings.get(1).getKafkaCluster().getId());
        // The legacy mapping must resolve its own cluster, including the bootstrap servers, not
        // just keep an id.
        assertEquals("localhost:9094", mappings.get(1).getKafkaCluster().getBootstrapServers());

        final MqttToKafkaMapping mapping = mappings.get(0);
        assertEquals(List.of("sensors/#"), mapping.getTopicFilters());
        assertEquals("sensor-data", mapping.getKafkaTopic());
        assertEquals(AcksMode.ONE, mapping.getAcks());
        assertEquals(0, mapping.getMaxRequestSize());
        assertTrue(mapping.isUniformPartitioning());
        assertFalse(mapping.getTracing().getOutboundContextPropagation().isEnabled());
        // Headers keep their configured order, so index 0 is the literal value and index 1 is the
        // field-based header.
        final KafkaHeader literal = mapping.getHeaders().get(0);
        assertEquals("relay", literal.getValue());
        assertNull(literal.getType());
        // The content type wins over the topic when a header names both.
        final KafkaHeader field = mapping.getHeaders().get(1);
        assertNull(field.getValue());
        assertEquals(KafkaHeader.HeaderType.CONTENT_TYPE, field.getType());

        final MqttToKafkaMapping legacy = mappings.get(1);
        assertEquals(AcksMode.ALL, legacy.getAcks());
        assertFalse(legacy.isUniformPartitioning());

        // A transformer also resolves its cluster reference to a full cluster object, here the
        // second cluster.
        final MqttToKafkaTransformer transformer = config.getMqttToKafkaTransformers().get(0);
        assertEquals("transformer", transformer.getType());
        assertEquals("com.example.Transformer", transformer.getTransformer());
        assertEquals("cluster02", transformer.getKafkaCluster().getId());

        // The topic given twice appears once.
        assertEquals(Set.of(new KafkaTopic("orders"), new KafkaPattern("events-.*")),
                config.getKafkaToMqttMappings().get(0).getKafkaTopicOrPatterns());
    }

    @Test
    void mistakes_giveAFailedResult(final @TempDir Path dir) throws Exception {
        // Reused twice below, so the same cluster id appears twice in one file.
        final String cluster = "<kafka-cluster><id>c</id><bootstrap-servers>localhost:9092</bootstrap-servers></kafka-cluster>";
        // The header has only a key, with no value and no source, which the transformer rejects
        // with IllegalArgumentException.
        final Path noHeaderSource = Files.writeString(dir.resolve("header.xml"), "<kafka-configuration><kafka-clusters>" + cluster +
                "</kafka-clusters><mqtt-to-kafka-mappings><mqtt-to-kafka-mapping><id>m</id><kafka-cluster-id>c</kafka-cluster-id>" +
                "<kafka-topic>t</kafka-topic><kafka-headers><kafka-header><key>k</key></kafka-header></kafka-headers>" +
                "</mqtt-to-kafka-mapping></mqtt-to-kafka-mappings></kafka-configuration>");
        // Two clusters with the same id are expected to fail with IllegalStateException.
        final Path sameClusterId = Files.writeString(dir.resolve("clusters.xml"),
                "<kafka-configuration><kafka-clusters>" + cluster + cluster + "</kafka-clusters></kafka-configuration>");

        // The iteration order of Map.of is unspecified, but each entry is checked on its own, so
        // the order does not matter.
        for (final Map.Entry<Path, Class<?>> mistake : Map.<Path, Class<?>>of(noHeaderSource, IllegalArgumentException.class,
                sameClusterId, IllegalStateException.class).entrySet()) {
            final Result<KafkaExtensionConfig> result = transform(mistake.getKey());
            // The file path is the assertion message, so a failure shows which broken file was
            // accepted.
            assertFalse(result.isSuccess(), mistake.getKey().toString());
            // Both mistakes produce the same generic message, so only the exception type below
            // tells them apart.
            assertEquals("the configuration transformation failed due to an exception.", result.getMessage());
            // isInstance also accepts subclasses and gives false for a null exception, so a
            // failure with no exception attached fails here.
            assertTrue(mistake.getValue().isInstance(result.getException()));
        }
    }
}
