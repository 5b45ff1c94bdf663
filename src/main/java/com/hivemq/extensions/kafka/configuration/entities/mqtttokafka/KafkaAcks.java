package com.hivemq.extensions.kafka.configuration.entities.mqtttokafka;

/**
 * The values of {@code <kafka-acks>}.
 */
public enum KafkaAcks {
    ZERO,
    ONE,
    ALL
}
