package kafka.kafkatomqtt;

/** Which kind of schema registry a Kafka-to-MQTT mapping uses. */
public enum SchemaRegistryType {
    NONE,
    LOCAL,
    CONFLUENT
}
