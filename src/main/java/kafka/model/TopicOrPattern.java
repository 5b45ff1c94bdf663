package kafka.model;

/** A Kafka topic name or a Kafka topic pattern. */
public interface TopicOrPattern {
}
