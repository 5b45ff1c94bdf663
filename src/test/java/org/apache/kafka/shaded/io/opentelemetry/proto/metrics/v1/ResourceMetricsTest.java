/*
 * Checks that the protobuf ResourceMetrics message survives serialization on its own and inside
 * MetricsData, and that merging appends scope metrics. One helper builds a message with one
 * resource attribute, one scope holding one named metric, and a schema URL. Each step compares
 * against that message.
 */
package org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1;

import org.apache.kafka.shaded.io.opentelemetry.proto.common.v1.AnyValue;
import org.apache.kafka.shaded.io.opentelemetry.proto.common.v1.KeyValue;
import org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.Resource;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ResourceMetricsTest {

    private static ResourceMetrics metrics(final String metricName) {
        // The setters take sub-builders, which are built together with the outer message when
        // build is called.
        return ResourceMetrics.newBuilder()
                .setResource(Resource.newBuilder().addAttributes(KeyValue.newBuilder()
                        .setKey("client.id").setValue(AnyValue.newBuilder().setStringValue("relay"))))
                .addScopeMetrics(ScopeMetrics.newBuilder().addMetrics(Metric.newBuilder().setName(metricName)))
                .setSchemaUrl("https://example.org/schema")
                .build();
    }

    @Test
    void encodesAlsoInsideMetricsDataAndMergesScopeMetricsInOrder() throws Exception {
        final ResourceMetrics original = metrics("records.sent");

        // Generated protobuf equals compares field values, so equality shows that no field was
        // lost on the wire.
        final ResourceMetrics parsed = ResourceMetrics.parseFrom(original.toByteArray());
        assertEquals(original, parsed);
        assertEquals("relay", parsed.getResource().getAttributes(0).getValue().getStringValue());
        assertEquals("records.sent", parsed.getScopeMetrics(0).getMetrics(0).getName());

        final MetricsData data = MetricsData.newBuilder().addResourceMetrics(original).build();
        assertEquals(original, MetricsData.parseFrom(data.toByteArray()).getResourceMetrics(0));

        // In protobuf merging, repeated fields are concatenated, with the other message's entries
        // after this one's, so 1 + 1 gives 2 scopes. The nested resource attributes would likewise
        // become two, which this test does not check.
        final ResourceMetrics merged = original.toBuilder().mergeFrom(metrics("records.acked")).build();
        assertEquals(2, merged.getScopeMetricsCount());
        assertEquals("records.sent", merged.getScopeMetrics(0).getMetrics(0).getName());
        assertEquals("records.acked", merged.getScopeMetrics(1).getMetrics(0).getName());
    }
}
