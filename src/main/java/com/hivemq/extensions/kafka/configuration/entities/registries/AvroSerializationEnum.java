package com.hivemq.extensions.kafka.configuration.entities.registries;

/**
 * The values of {@code <avro-serialization>}.
 */
public enum AvroSerializationEnum {
    BINARY,
    JSON
}
