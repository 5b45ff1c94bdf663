/*
 * A named, immutable bundle of Avro and JSON schema file entries. Both lists are stored as passed,
 * by reference, so a caller that later changes a list also changes what this registry holds.
 */
package kafka.registries;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** A schema registry backed by local Avro and JSON schema files. */
public final class LocalSchemaRegistry {

    private final @NotNull String name;
    private final @NotNull List<AvroSchemaEntry> avroSchemaEntries;
    private final @NotNull List<JsonSchemaEntry> jsonSchemaEntries;

    public LocalSchemaRegistry(
            final @NotNull String name,
            final @NotNull List<AvroSchemaEntry> avroSchemaEntries,
            final @NotNull List<JsonSchemaEntry> jsonSchemaEntries) {
        this.name = name;
        this.avroSchemaEntries = avroSchemaEntries;
        this.jsonSchemaEntries = jsonSchemaEntries;
    }
}
