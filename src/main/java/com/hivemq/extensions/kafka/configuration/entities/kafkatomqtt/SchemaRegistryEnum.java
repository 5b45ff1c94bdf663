package com.hivemq.extensions.kafka.configuration.entities.kafkatomqtt;

/**
 * The values of {@code <schema-registry-enum>}.
 */
public enum SchemaRegistryEnum {
    NONE,
    LOCAL,
    CONFLUENT
}
