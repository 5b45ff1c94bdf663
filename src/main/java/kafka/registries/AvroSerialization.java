package kafka.registries;

/** The encoding of Avro records. */
public enum AvroSerialization {
    BINARY,
    JSON
}
