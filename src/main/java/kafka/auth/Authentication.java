package kafka.auth;

/** An authentication method of a Kafka cluster. */
public interface Authentication {
}
