/*
 * The top-level holder of schema registry settings; either part may be null. Confluent registries
 * are kept in a Set, so ConfluentSchemaRegistry's equals and hashCode decide which entries count
 * as duplicates.
 */
package kafka.registries;

import java.util.Set;

import org.jetbrains.annotations.Nullable;

/** The configured local and Confluent schema registries. */
public final class SchemaRegistries {

    private final @Nullable LocalSchemaRegistry localSchemaRegistry;
    private final @Nullable Set<ConfluentSchemaRegistry> confluentSchemaRegistries;

    public SchemaRegistries(
            final @Nullable LocalSchemaRegistry localSchemaRegistry,
            final @Nullable Set<ConfluentSchemaRegistry> confluentSchemaRegistries) {
        this.localSchemaRegistry = localSchemaRegistry;
        this.confluentSchemaRegistries = confluentSchemaRegistries;
    }
}
