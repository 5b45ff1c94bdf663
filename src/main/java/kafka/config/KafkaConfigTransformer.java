/*
 * Converts the parsed extension configuration entities into the immutable runtime model, and
 * reports any conversion error as a failed Result instead of throwing. The transform method builds
 * the Kafka clusters first and indexes them by id. Each mapping and transformer then picks up its
 * resolved cluster object from that index through its cluster id, so clusters must be converted
 * before anything that refers to them. The other static helpers each convert one nested entity
 * kind (authentication, TLS, headers, tracing, topic patterns, schema registries) and are composed
 * by the per-mapping converters. Every exception thrown anywhere along this chain reaches the
 * single catch in transform.
 */
package kafka.config;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.hivemq.commons.configuration.service.ConfigurationTransformer;
import com.hivemq.commons.result.Result;
import com.hivemq.extensions.kafka.configuration.entities.KafkaClusterEntity;
import com.hivemq.extensions.kafka.configuration.entities.KafkaExtensionConfigEntity;
import com.hivemq.extensions.kafka.configuration.entities.KafkaPatternWrapperEntity;
import com.hivemq.extensions.kafka.configuration.entities.KafkaTopicOrPatternEntity;
import com.hivemq.extensions.kafka.configuration.entities.KafkaTopicWrapperEntity;
import com.hivemq.extensions.kafka.configuration.entities.auth.AuthenticationEntity;
import com.hivemq.extensions.kafka.configuration.entities.auth.AwsCredentialAuthenticationEntity;
import com.hivemq.extensions.kafka.configuration.entities.auth.CredentialProfileEntity;
import com.hivemq.extensions.kafka.configuration.entities.auth.GssapiAuthenticationEntity;
import com.hivemq.extensions.kafka.configuration.entities.auth.MicrosoftEntraIdAuthenticationEntity;
import com.hivemq.extensions.kafka.configuration.entities.auth.NoneAuthenticationEntity;
import com.hivemq.extensions.kafka.configuration.entities.auth.PlainAuthenticationEntity;
import com.hivemq.extensions.kafka.configuration.entities.auth.ScramSha256AuthenticationEntity;
import com.hivemq.extensions.kafka.configuration.entities.auth.ScramSha512AuthenticationEntity;
import com.hivemq.extensions.kafka.configuration.entities.kafkatomqtt.KafkaToMqttMappingEntity;
import com.hivemq.extensions.kafka.configuration.entities.kafkatomqtt.KafkaToMqttTracingEntity;
import com.hivemq.extensions.kafka.configuration.entities.kafkatomqtt.KafkaToMqttTransformerEntity;
import com.hivemq.extensions.kafka.configuration.entities.kafkatomqtt.MqttPublishFieldsEntity;
import com.hivemq.extensions.kafka.configuration.entities.kafkatomqtt.UserPropertyEntity;
import com.hivemq.extensions.kafka.configuration.entities.mqtttokafka.KafkaHeaderEntity;
import com.hivemq.extensions.kafka.configuration.entities.mqtttokafka.MqttToKafkaMappingEntity;
import com.hivemq.extensions.kafka.configuration.entities.mqtttokafka.MqttToKafkaTracingEntity;
import com.hivemq.extensions.kafka.configuration.entities.mqtttokafka.MqttToKafkaTransformerEntity;
import com.hivemq.extensions.kafka.configuration.entities.mqtttokafka.partitionstrategy.KafkaPartitionStrategyEntity;
import com.hivemq.extensions.kafka.configuration.entities.mqtttokafka.partitionstrategy.UniformBasedPartitionStrategyTypeEntity;
import com.hivemq.extensions.kafka.configuration.entities.registries.AuthenticationConfluentSchemaRegistryEntity;
import com.hivemq.extensions.kafka.configuration.entities.registries.AvroSchemaEntryEntity;
import com.hivemq.extensions.kafka.configuration.entities.registries.ConfluentSchemaRegistryEntity;
import com.hivemq.extensions.kafka.configuration.entities.registries.JsonSchemaEntryEntity;
import com.hivemq.extensions.kafka.configuration.entities.registries.LocalSchemaRegistryEntity;
import com.hivemq.extensions.kafka.configuration.entities.registries.SchemaRegistriesEntity;
import com.hivemq.extensions.kafka.configuration.entities.tls.KeystoreEntity;
import com.hivemq.extensions.kafka.configuration.entities.tls.TlsConfluentSchemaRegistryEntity;
import com.hivemq.extensions.kafka.configuration.entities.tls.TlsEntity;
import com.hivemq.extensions.kafka.configuration.entities.tls.TruststoreEntity;

import kafka.auth.AwsCredentialAuthentication;
import kafka.auth.CredentialProfile;
import kafka.auth.GssapiAuthentication;
import kafka.auth.MicrosoftEntraIdAuthentication;
import kafka.auth.NoneAuthentication;
import kafka.auth.PlainAuthentication;
import kafka.auth.ScramSha256Authentication;
import kafka.auth.ScramSha512Authentication;
import kafka.auth.Authentication;
import kafka.kafkatomqtt.KafkaToMqttMapping;
import kafka.kafkatomqtt.KafkaToMqttTracing;
import kafka.kafkatomqtt.KafkaToMqttTransformer;
import kafka.kafkatomqtt.MqttPublishFields;
import kafka.kafkatomqtt.SamplingTracing;
import kafka.kafkatomqtt.SchemaRegistryType;
import kafka.kafkatomqtt.UserProperty;
import kafka.mqtttokafka.KafkaHeader;
import kafka.mqtttokafka.MqttToKafkaMapping;
import kafka.mqtttokafka.MqttToKafkaTracing;
import kafka.mqtttokafka.MqttToKafkaTransformer;
import kafka.mqtttokafka.OutboundContextPropagation;
import kafka.model.AcksMode;
import kafka.model.KafkaCluster;
import kafka.model.KafkaExtensionConfig;
import kafka.model.KafkaPattern;
import kafka.model.KafkaTopic;
import kafka.model.TopicOrPattern;
import kafka.registries.AuthenticationConfluentSchemaRegistry;
import kafka.registries.AvroSchemaEntry;
import kafka.registries.AvroSerialization;
import kafka.registries.ConfluentSchemaRegistry;
import kafka.registries.JsonSchemaEntry;
import kafka.registries.LocalSchemaRegistry;
import kafka.registries.SchemaRegistries;
import kafka.settings.ExtensionDefaults;
import kafka.settings.ExtensionSettings;
import kafka.tls.Keystore;
import kafka.tls.TlsConfluentSchemaRegistry;
import kafka.tls.TlsSettings;
import kafka.tls.Truststore;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless converter: the only field is the logger, and every helper is static, so one instance
 * can be reused for any number of transform calls.
 */
public class KafkaConfigTransformer implements ConfigurationTransformer<KafkaExtensionConfigEntity, KafkaExtensionConfig> {

    private static final @NotNull Logger LOG = LoggerFactory.getLogger(KafkaConfigTransformer.class);

    @Override
    public @NotNull Result<KafkaExtensionConfig> transform(@NotNull KafkaExtensionConfigEntity config) {

        try {
            // Clusters are built first because every later converter resolves its cluster
            // reference from the map built on the next line.
            final List<KafkaCluster> kafkaClusters = convertClusters(config.getKafkaClusters());
            // Collectors.toMap throws IllegalStateException on duplicate keys, so two clusters
            // sharing an id end up as a failed Result through the catch below. A mapping whose
            // cluster id has no entry receives null from the later map lookup.
            final Map<String, KafkaCluster> clusterMap =
                    kafkaClusters.stream().collect(Collectors.toMap(KafkaCluster::getId, Function.identity()));

            // Current and legacy MQTT-to-Kafka mappings are merged into one list here, so
            // downstream code makes no distinction between them.
            final List<MqttToKafkaMapping> mappings = convertMqttToKafkaMappings(config.getMqttToKafkaMappings(),
                    config.getLegacyMqttToKafkaMappings(),
                    clusterMap);

            final List<KafkaToMqttMapping> kafkaToMqttMappings =
                    convertKafkaToMqttMappings(config.getKafkaToMqttMappings(), clusterMap);

            final List<MqttToKafkaTransformer> mqttToKafkaTransformers =
                    convertMqttToKafkaTransformers(config.getMqttToKafkaTransformers(), clusterMap);

            final List<KafkaToMqttTransformer> kafkaToMqttTransformers =
                    convertKafkaToMqttTransformers(config.getKafkaToMqttTransformers(), clusterMap);

            // A single InternalOptions instance is handed to both ExtensionSettings and
            // ExtensionDefaults, so both read the same raw option values.
            final InternalOptions internalOptions = new InternalOptions(config.getInternalOptions());

            // Logs the raw options only when at least one is set, which keeps debug output quiet
            // for the usual empty case.
            if (!config.getInternalOptions().isEmpty()) {
                LOG.debug("{}: Configured internal options: {}",
                        "Acme Connector",
                        config.getInternalOptions());
            }

            // Counts one Kafka topic consumer per Kafka-to-MQTT mapping plus one per Kafka-to-MQTT
            // transformer; for example, 3 mappings and 2 transformers give 5. MQTT-to-Kafka
            // entries do not add to this count.
            final int numberOfKafkaTopicConsumers =
                    kafkaToMqttMappings.size() + kafkaToMqttTransformers.size();

            // The schema registries are converted inline as a constructor argument, which still
            // runs inside the try block, so their failures are caught as well.
            return Result.success(new KafkaExtensionConfig(kafkaClusters,
                    mappings,
                    kafkaToMqttMappings,
                    mqttToKafkaTransformers,
                    kafkaToMqttTransformers,
                    convertSchemaRegistries(config.getSchemaRegistries()),
                    new ExtensionSettings(internalOptions, numberOfKafkaTopicConsumers),
                    new ExtensionDefaults(internalOptions)));
        } catch (final Exception ex) {
            // Catches any Exception, including the IllegalArgumentException from unknown enum
            // names, headers or authentication types, and the ClassCastException or
            // NullPointerException from malformed entities, and wraps it with the cause attached.
            return Result.failure("the configuration transformation failed due to an exception.", ex);
        }
    }

    /**
     * Preserves configuration order. Each cluster gets its authentications in the order they were
     * listed and its TLS settings converted through convertTls.
     */
    private static @NotNull List<KafkaCluster> convertClusters(final @NotNull List<KafkaClusterEntity> clusters) {
        final ImmutableList.Builder<KafkaCluster> list = ImmutableList.builder();

        for (final KafkaClusterEntity cluster : clusters) {

            // Each authentication entry is converted on its own, so one unsupported type throws
            // and aborts the whole cluster list.
            final ImmutableList.Builder<Authentication> authentications = ImmutableList.builder();

            for (final AuthenticationEntity authentication : cluster.getAuthentication()) {
                authentications.add(convertAuthentication(authentication));
            }

            list.add(new KafkaCluster(cluster.getId(),
                    cluster.getBootstrapServers(),
                    authentications.build(),
                    convertTls(cluster.getTls())));
        }

        return list.build();
    }

    /**
     * Has no null check, unlike the keystore and truststore helpers, so a cluster without a TLS
     * entity raises a NullPointerException that transform reports as a failure.
     */
    private static @NotNull TlsSettings convertTls(final TlsEntity tls) {
        return new TlsSettings(tls.isEnabled(),
                convertKeystore(tls.getKeystore()),
                convertTruststore(tls.getTruststore()),
                tls.getProtocols(),
                tls.getCipherSuites(),
                tls.isHostNameVerificationEnabled());
    }

    /**
     * Current mappings come first and legacy mappings second in the returned list; an id that
     * appears in both lists produces two separate entries.
     */
    private static @NotNull List<MqttToKafkaMapping> convertMqttToKafkaMappings(
            final @NotNull List<MqttToKafkaMappingEntity> mappings,
            final @NotNull List<MqttToKafkaMappingEntity> legacyMappings,
            final @NotNull Map<String, KafkaCluster> clusterMap) {
        final ImmutableList.Builder<MqttToKafkaMapping> list = ImmutableList.builder();

        for (final MqttToKafkaMappingEntity mappingEntity : mappings) {
            list.add(convertMqttToKafkaMapping(mappingEntity, clusterMap));
        }

        for (final MqttToKafkaMappingEntity legacyMappingEntity : legacyMappings) {
            list.add(convertMqttToKafkaMapping(legacyMappingEntity, clusterMap));
        }

        return list.build();
    }

    /**
     * Assembles one MQTT-to-Kafka mapping from its entity, using the shared cluster map for the
     * cluster reference.
     */
    private static @NotNull MqttToKafkaMapping convertMqttToKafkaMapping(final @NotNull MqttToKafkaMappingEntity mappingEntity,
            final @NotNull Map<String, KafkaCluster> clusterMap) {
        // The acks value is carried across by enum constant name, so AcksMode must declare a
        // constant for every name the entity enum can hold; otherwise valueOf throws. Passing
        // "mapping" makes the warning from resolveMaxRequestSize read as an mqtt-to-kafka-mapping
        // problem.
        return new MqttToKafkaMapping(mappingEntity.getId(),
                clusterMap.get(mappingEntity.getKafkaClusterId()),
                mappingEntity.getTopicFilters(),
                mappingEntity.getKafkaTopic(),
                AcksMode.valueOf(mappingEntity.getKafkaAcks().name()),
                resolveMaxRequestSize(mappingEntity.getMaxRequestSizeBytes(), "mapping", mappingEntity.getId()),
                convertMqttToKafkaTracing(mappingEntity.getTracingEntity()),
                convertHeaders(mappingEntity.getKafkaHeaderEntities()),
                isUniformPartitioning(mappingEntity.getKafkaPartitionStrategyEntity()));
    }

    /**
     * Converts each Kafka-to-MQTT mapping in order; the size of the result feeds into the consumer
     * count in transform.
     */
    private static @NotNull List<KafkaToMqttMapping> convertKafkaToMqttMappings(final @NotNull List<KafkaToMqttMappingEntity> mappings,
            final @NotNull Map<String, KafkaCluster> clusterMap) {
        final ImmutableList.Builder<KafkaToMqttMapping> list = ImmutableList.builder();

        for (final KafkaToMqttMappingEntity mappingEntity : mappings) {
            list.add(convertKafkaToMqttMapping(mappingEntity, clusterMap));
        }

        return list.build();
    }

    private static @NotNull KafkaToMqttMapping convertKafkaToMqttMapping(final @NotNull KafkaToMqttMappingEntity mappingEntity,
            final @NotNull Map<String, KafkaCluster> clusterMap) {

        // The schema registry kind is mapped by enum name, just like the acks mode. A missing
        // topic-or-pattern set becomes an empty set inside convertTopicOrPatterns rather than
        // null.
        return new KafkaToMqttMapping(mappingEntity.getId(),
                clusterMap.get(mappingEntity.getKafkaClusterId()),
                mappingEntity.getMqttTopics(),
                convertTopicOrPatterns(mappingEntity.getKafkaTopicOrPatterns()),
                convertPublishFields(mappingEntity.getMqttPublishFields()),
                mappingEntity.getMqttPayload(),
                SchemaRegistryType.valueOf(mappingEntity.getSchemaRegistryEnum().name()),
                convertKafkaToMqttTracing(mappingEntity.getTracingEntity()));
    }

    /**
     * Copies the MQTT publish fields unchanged and rebuilds only the user properties, as key/value
     * pairs in their configured order.
     */
    private static @NotNull MqttPublishFields convertPublishFields(final @NotNull MqttPublishFieldsEntity mqttPublishFields) {
        // Guava builders reject null elements, but here each element is a freshly created
        // UserProperty, so only a null property entity would fail.
        final ImmutableList.Builder<UserProperty> userProperties = ImmutableList.builder();
        for (final UserPropertyEntity userProperty : mqttPublishFields.getUserProperties()) {
            userProperties.add(new UserProperty(userProperty.getKey(), userProperty.getValue()));
        }

        return new MqttPublishFields(mqttPublishFields.getRetained(),
                mqttPublishFields.getPayloadFormatIndicator(),
                mqttPublishFields.getMessageExpiryInterval(),
                mqttPublishFields.getResponseTopic(),
                mqttPublishFields.getCorrelationData(),
                mqttPublishFields.getContentType(),
                mqttPublishFields.getQos(),
                userProperties.build());
    }

    /**
     * Converts MQTT-to-Kafka transformers in configuration order; these entries do not add to the
     * consumer count.
     */
    private static @NotNull List<MqttToKafkaTransformer> convertMqttToKafkaTransformers(final @NotNull List<MqttToKafkaTransformerEntity> transformers,
            final @NotNull Map<String, KafkaCluster> clusterMap) {
        final ImmutableList.Builder<MqttToKafkaTransformer> list = ImmutableList.builder();

        for (final MqttToKafkaTransformerEntity transformer : transformers) {
            list.add(convertMqttToKafkaTransformer(transformer, clusterMap));
        }

        return list.build();
    }

    private static @NotNull MqttToKafkaTransformer convertMqttToKafkaTransformer(final @NotNull MqttToKafkaTransformerEntity transformerEntity,
            final @NotNull Map<String, KafkaCluster> clusterMap) {
        // Same shape as an MQTT-to-Kafka mapping, with the transformer reference in place of the
        // Kafka topic. It passes "transformer" so that a bad size is reported as
        // mqtt-to-kafka-transformer.
        return new MqttToKafkaTransformer(transformerEntity.getId(),
                clusterMap.get(transformerEntity.getKafkaClusterId()),
                transformerEntity.getTransformer(),
                transformerEntity.getTopicFilters(),
                AcksMode.valueOf(transformerEntity.getKafkaAcks().name()),
                resolveMaxRequestSize(transformerEntity.getMaxRequestSizeBytes(), "transformer", transformerEntity.getId()),
                convertMqttToKafkaTracing(transformerEntity.getTracingEntity()));
    }

    /**
     * Converts Kafka-to-MQTT transformers in order; each one adds one to the consumer count in
     * transform.
     */
    private static @NotNull List<KafkaToMqttTransformer> convertKafkaToMqttTransformers(final @NotNull List<KafkaToMqttTransformerEntity> transformers,
            final @NotNull Map<String, KafkaCluster> clusterMap) {
        final ImmutableList.Builder<KafkaToMqttTransformer> list = ImmutableList.builder();

        for (final KafkaToMqttTransformerEntity transformer : transformers) {
            list.add(convertKafkaToMqttTransformer(transformer, clusterMap));
        }

        return list.build();
    }

    /**
     * A single header that cannot be converted makes convertHeader throw, which fails the whole
     * mapping and so the whole configuration.
     */
    private static @NotNull List<KafkaHeader> convertHeaders(final @NotNull List<KafkaHeaderEntity> headerList) {
        return headerList.stream().map(KafkaConfigTransformer::convertHeader).collect(Collectors.toList());
    }

    /**
     * Returns false both when no strategy is configured and when the strategy is of any type other
     * than the uniform one, so absence and other strategies behave the same.
     */
    private static boolean isUniformPartitioning(final @Nullable KafkaPartitionStrategyEntity partitionStrategyEntity) {
        return partitionStrategyEntity != null &&
                partitionStrategyEntity.getType() instanceof UniformBasedPartitionStrategyTypeEntity;
    }

    /**
     * Checks the fields in a fixed priority order and uses the first non-null one. An explicit
     * value always wins: an entity with both a value and an MQTT QoS flag yields a static value
     * header with a null type. Otherwise the first set MQTT field picks the header type, and that
     * header carries no value.
     */
    private static @NotNull KafkaHeader convertHeader(final @NotNull KafkaHeaderEntity kafkaHeaderEntity) {
        // A header with a static value has no HeaderType, so consumers tell the two kinds apart by
        // which of the two is null.
        if (kafkaHeaderEntity.getValue() != null) {
            return new KafkaHeader(kafkaHeaderEntity.getKey(), kafkaHeaderEntity.getValue(), null);
        } else if (kafkaHeaderEntity.getMqttContentType() != null) {
            // For field-sourced headers only whether the entity field is present matters; its
            // value is not carried over.
            return new KafkaHeader(kafkaHeaderEntity.getKey(), null, KafkaHeader.HeaderType.CONTENT_TYPE);
        } else if (kafkaHeaderEntity.getMqttCorrelationData() != null) {
            return new KafkaHeader(kafkaHeaderEntity.getKey(), null, KafkaHeader.HeaderType.CORRELATION_DATA);
        } else if (kafkaHeaderEntity.getMqttDupFlag() != null) {
            return new KafkaHeader(kafkaHeaderEntity.getKey(), null, KafkaHeader.HeaderType.DUP_FLAG);
        } else if (kafkaHeaderEntity.getMqttPayloadFormatIndicator() != null) {
            return new KafkaHeader(kafkaHeaderEntity.getKey(), null, KafkaHeader.HeaderType.PAYLOAD_FORMAT_INDICATOR);
        } else if (kafkaHeaderEntity.getMqttQos() != null) {
            return new KafkaHeader(kafkaHeaderEntity.getKey(), null, KafkaHeader.HeaderType.QOS);
        } else if (kafkaHeaderEntity.getMqttResponseTopic() != null) {
            return new KafkaHeader(kafkaHeaderEntity.getKey(), null, KafkaHeader.HeaderType.RESPONSE_TOPIC);
        } else if (kafkaHeaderEntity.getMqttRetain() != null) {
            return new KafkaHeader(kafkaHeaderEntity.getKey(), null, KafkaHeader.HeaderType.RETAIN);
        } else if (kafkaHeaderEntity.getMqttTopic() != null) {
            return new KafkaHeader(kafkaHeaderEntity.getKey(), null, KafkaHeader.HeaderType.TOPIC);
        } else if (kafkaHeaderEntity.getMqttPacketId() != null) {
            return new KafkaHeader(kafkaHeaderEntity.getKey(), null, KafkaHeader.HeaderType.PACKET_ID);
        }

        // Reached only when the value and all nine MQTT field selectors are null, so an empty
        // header entry fails the configuration.
        throw new IllegalArgumentException(
                "Cannot convert KafkaHeaderEntity to KafkaHeaderConfig as it has no explicit value or MqttPublishField defined.");
    }

    /**
     * Builds a Kafka-to-MQTT transformer. Unlike the mapping it carries no MQTT topics, publish
     * fields or schema registry type, only the cluster, transformer reference, topics and sampling
     * flag.
     */
    private static @NotNull KafkaToMqttTransformer convertKafkaToMqttTransformer(final @NotNull KafkaToMqttTransformerEntity transformerEntity,
            final @NotNull Map<String, KafkaCluster> clusterMap) {
        return new KafkaToMqttTransformer(transformerEntity.getId(),
                clusterMap.get(transformerEntity.getKafkaClusterId()),
                transformerEntity.getTransformer(),
                convertTopicOrPatterns(transformerEntity.getKafkaTopicOrPatterns()),
                convertKafkaToMqttTracing(transformerEntity.getTracingEntity()));
    }

    /**
     * A missing registries section yields null rather than an empty object, so callers of the
     * resulting config must handle null.
     */
    private static @Nullable SchemaRegistries convertSchemaRegistries(final @Nullable SchemaRegistriesEntity schemaRegistriesEntity) {

        if (schemaRegistriesEntity == null) {
            return null;
        }

        return new SchemaRegistries(convertLocalSchemaRegistry(schemaRegistriesEntity.getLocalSchemaRegistry()),
                convertConfluentSchemaRegistries(schemaRegistriesEntity.getConfluentSchemaRegistries()));
    }

    /**
     * Converts Avro and JSON entries into separate lists that keep their configuration order. Each
     * entry's topics go through the shared topic-or-pattern conversion, and the Avro serialization
     * mode is mapped by enum name.
     */
    private static @Nullable LocalSchemaRegistry convertLocalSchemaRegistry(final @Nullable LocalSchemaRegistryEntity localSchemaRegistry) {
        if (localSchemaRegistry == null) {
            return null;
        }
        // Any Avro serialization name that AvroSerialization does not declare makes valueOf throw,
        // which rejects the whole configuration.
        final ImmutableList.Builder<AvroSchemaEntry> avroSchemaEntries = ImmutableList.builder();
        for (final AvroSchemaEntryEntity avroSchemaEntry : localSchemaRegistry.getAvroSchemaEntries()) {
            avroSchemaEntries.add(new AvroSchemaEntry(convertTopicOrPatterns(avroSchemaEntry.getKafkaTopicOrPatterns()),
                    avroSchemaEntry.getAvroFile(),
                    AvroSerialization.valueOf(avroSchemaEntry.getAvroSerialization().name())));
        }
        final ImmutableList.Builder<JsonSchemaEntry> jsonSchemaEntries = ImmutableList.builder();
        for (final JsonSchemaEntryEntity jsonSchemaEntry : localSchemaRegistry.getJsonSchemaEntries()) {
            jsonSchemaEntries.add(new JsonSchemaEntry(convertTopicOrPatterns(jsonSchemaEntry.getKafkaTopicOrPatterns()),
                    jsonSchemaEntry.getJsonFile()));
        }

        // The registry name is copied unchanged; the entry lists are immutable once built.
        return new LocalSchemaRegistry(localSchemaRegistry.getName(),
                avroSchemaEntries.build(),
                jsonSchemaEntries.build());
    }

    /**
     * Null stays null here, while an empty set becomes an empty immutable set; the two cases stay
     * distinguishable downstream.
     */
    private static @Nullable Set<ConfluentSchemaRegistry> convertConfluentSchemaRegistries(final @Nullable Set<ConfluentSchemaRegistryEntity> confluentSchemaRegistries) {
        if (confluentSchemaRegistries == null) {
            return null;
        }
        // ImmutableSet keeps the first of any equal registries and keeps iteration in insertion
        // order.
        final ImmutableSet.Builder<ConfluentSchemaRegistry> set = ImmutableSet.builder();
        for (final ConfluentSchemaRegistryEntity confluentSchemaRegistry : confluentSchemaRegistries) {
            set.add(convertConfluentSchemaRegistry(confluentSchemaRegistry));
        }
        return set.build();
    }

    /**
     * Public, unlike the other helpers, so it can be called without a full configuration; it still
     * throws directly instead of returning a failed Result.
     */
    public static @NotNull ConfluentSchemaRegistry convertConfluentSchemaRegistry(final @NotNull ConfluentSchemaRegistryEntity confluentSchemaRegistry) {
        return new ConfluentSchemaRegistry(convertTopicOrPatterns(confluentSchemaRegistry.getKafkaTopicOrPatterns()),
                confluentSchemaRegistry.getName(),
                confluentSchemaRegistry.getUrl(),
                convertTlsConfluentSchemaRegistry(confluentSchemaRegistry.getTlsConfluentSchemaRegistry()),
                convertAuthenticationConfluentSchemaRegistry(confluentSchemaRegistry.getAuthenticationConfluentSchemaRegistry()));
    }

    /**
     * Unlike cluster TLS, this has no enabled flag: an absent entity means null, and a present one
     * supplies the keystore, truststore, protocols, cipher suites and hostname verification.
     */
    private static @Nullable TlsConfluentSchemaRegistry convertTlsConfluentSchemaRegistry(final @Nullable TlsConfluentSchemaRegistryEntity tlsConfluentSchemaRegistry) {
        if (tlsConfluentSchemaRegistry == null) {
            return null;
        }

        return new TlsConfluentSchemaRegistry(convertKeystore(tlsConfluentSchemaRegistry.getKeystore()),
                convertTruststore(tlsConfluentSchemaRegistry.getTruststore()),
                tlsConfluentSchemaRegistry.getProtocols(),
                tlsConfluentSchemaRegistry.getCipherSuites(),
                tlsConfluentSchemaRegistry.isHostNameVerificationEnabled());
    }

    /**
     * Either the token, the plain credentials, or both may be null in the result; nothing here
     * checks that at least one is set.
     */
    private static @Nullable AuthenticationConfluentSchemaRegistry convertAuthenticationConfluentSchemaRegistry(final @Nullable AuthenticationConfluentSchemaRegistryEntity authenticationConfluentSchemaRegistry) {
        if (authenticationConfluentSchemaRegistry == null) {
            return null;
        }
        PlainAuthentication plainAuth = null;
        if (authenticationConfluentSchemaRegistry.getPlainAuth() != null) {
            // The cast works because convertAuthentication returns a PlainAuthentication for a
            // plain entity. Any other subtype would throw ClassCastException, which transform
            // catches.
            plainAuth = (PlainAuthentication) convertAuthentication(authenticationConfluentSchemaRegistry.getPlainAuth());
        }
        return new AuthenticationConfluentSchemaRegistry(authenticationConfluentSchemaRegistry.getAuthToken(), plainAuth);
    }

    /**
     * Dispatches on the runtime entity type with pattern matching, and the first matching branch
     * wins. The order matters only if one entity class extends another, because a subclass listed
     * after its parent would never be reached.
     */
    private static @NotNull Authentication convertAuthentication(final @NotNull AuthenticationEntity authenticationEntity) {
        if (authenticationEntity instanceof GssapiAuthenticationEntity gssapi) {
            return new GssapiAuthentication(gssapi.getUseKeyTab(),
                    gssapi.getStoreKey(),
                    gssapi.getKeyTabFile(),
                    gssapi.getPrincipal(),
                    gssapi.getUseTicketCache(),
                    gssapi.getKerberosServiceName());
        } else if (authenticationEntity instanceof MicrosoftEntraIdAuthenticationEntity) {
            // This variant and the none variant take no parameters, so their entity fields, if
            // any, are ignored.
            return new MicrosoftEntraIdAuthentication();
        } else if (authenticationEntity instanceof NoneAuthenticationEntity) {
            return new NoneAuthentication();
        } else if (authenticationEntity instanceof PlainAuthenticationEntity plain) {
            return new PlainAuthentication(plain.getUsername(), plain.getPassword());
        } else if (authenticationEntity instanceof ScramSha256AuthenticationEntity scramSha256) {
            return new ScramSha256Authentication(scramSha256.getUsername(),
                    scramSha256.getPassword(),
                    scramSha256.getTokenBasedAuthentication());
        } else if (authenticationEntity instanceof ScramSha512AuthenticationEntity scramSha512) {
            return new ScramSha512Authentication(scramSha512.getUsername(),
                    scramSha512.getPassword(),
                    scramSha512.getTokenBasedAuthentication());
        } else if (authenticationEntity instanceof AwsCredentialAuthenticationEntity awsCredential) {
            // The credential profile is optional; without one the authentication is built with a
            // null profile.
            return new AwsCredentialAuthentication(convertCredentialProfile(awsCredential.getCredentialProfile()));
        }

        // An authentication subtype that has no branch above fails here, and the message includes
        // the class so the offending entry can be identified.
        throw new IllegalArgumentException("Unknown authentication " + authenticationEntity.getClass());
    }

    /**
     * Optional in both cluster TLS and registry TLS, so null passes straight through.
     */
    private static @Nullable Keystore convertKeystore(final @Nullable KeystoreEntity keystore) {
        if (keystore == null) {
            return null;
        }
        return new Keystore(keystore.getPath(), keystore.getPassword(), keystore.getPrivateKeyPassword());
    }

    /**
     * Same null handling as the keystore helper; the truststore has no private key password.
     */
    private static @Nullable Truststore convertTruststore(final @Nullable TruststoreEntity truststore) {
        if (truststore == null) {
            return null;
        }
        return new Truststore(truststore.getPath(), truststore.getPassword());
    }

    /**
     * Turns an optional size into an int where 0 means the caller should use the default. For
     * example, null gives 0, -5 logs a warning and gives 0, and 1048576 is returned unchanged.
     */
    private static int resolveMaxRequestSize(
            final @Nullable Integer maxRequestSize,
            final @NotNull String type,
            final @NotNull String id) {
        if (maxRequestSize == null) {
            return 0; // Fallback on the default value
        }

        // Zero is treated as invalid together with negatives because 0 is reserved as the fallback
        // marker.
        if (maxRequestSize < 1) {
            LOG.warn("mqtt-to-kafka-{} '{}': An invalid kafka-max-request-size-bytes of '{}' was configured. Falling back to the default value.",
                    type,
                    id,
                    maxRequestSize);
            return 0;
        }

        return maxRequestSize;
    }

    /**
     * Only the outbound context propagation enabled flag is carried over; the tracing entity and
     * its propagation entity must both be non-null.
     */
    private static @NotNull MqttToKafkaTracing convertMqttToKafkaTracing(final @NotNull MqttToKafkaTracingEntity tracing) {
        final OutboundContextPropagation outboundContextPropagation =
                new OutboundContextPropagation(tracing.getOutboundContextPropagationEntity().isEnabled());
        return new MqttToKafkaTracing(outboundContextPropagation);
    }

    /**
     * Returns an empty set for null so that every caller gets a non-null topic set.
     */
    private static @NotNull Set<TopicOrPattern> convertTopicOrPatterns(final @Nullable Set<KafkaTopicOrPatternEntity> topicOrPatterns) {
        if (topicOrPatterns == null) {
            return Set.of();
        }

        // Elements that are neither a pattern nor a topic wrapper are skipped without any error,
        // so an unrecognised kind just disappears from the set.
        final ImmutableSet.Builder<TopicOrPattern> builder = ImmutableSet.builder();
        for (final KafkaTopicOrPatternEntity kafkaTopicOrPatternEntity : topicOrPatterns) {
            // Patterns and plain topics stay distinct types, so a later consumer can tell
            // regex-style subscriptions apart from exact topic names.
            if (kafkaTopicOrPatternEntity instanceof KafkaPatternWrapperEntity kafkaPattern) {
                builder.add(new KafkaPattern(kafkaPattern.getKafkaPattern()));
            } else if (kafkaTopicOrPatternEntity instanceof KafkaTopicWrapperEntity kafkaTopic) {
                builder.add(new KafkaTopic(kafkaTopic.getKafkaTopic()));
            }
        }
        return builder.build();
    }

    /**
     * Only the sampling enabled flag is carried over into the Kafka-to-MQTT tracing model.
     */
    private static @NotNull KafkaToMqttTracing convertKafkaToMqttTracing(final @NotNull KafkaToMqttTracingEntity tracing) {

        final SamplingTracing samplingTracing =
                new SamplingTracing(tracing.getSamplingEntity().isEnabled());
        return new KafkaToMqttTracing(samplingTracing);
    }

    /**
     * Only the profile name is copied; a missing profile stays null.
     */
    private static @Nullable CredentialProfile convertCredentialProfile(final @Nullable CredentialProfileEntity credentialProfile) {
        if (credentialProfile == null) {
            return null;
        }
        return new CredentialProfile(credentialProfile.getProfileName());
    }
}
