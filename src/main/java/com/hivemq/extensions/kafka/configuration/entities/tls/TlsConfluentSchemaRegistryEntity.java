/*
 * A JAXB-bound TLS setup for a schema registry connection. It holds an optional key store and
 * trust store, protocol and cipher-suite lists that start empty, and a host name verification
 * switch that defaults to on. Unlike the cluster TLS entity, it has no enabled flag.
 */
package com.hivemq.extensions.kafka.configuration.entities.tls;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The {@code <tls-confluent-schema-registry>} of a Confluent schema registry; it has no enabled flag.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TlsConfluentSchemaRegistryEntity {

    @XmlElement(name = "keystore")
    private KeystoreEntity keystore;

    @XmlElement(name = "truststore")
    private TruststoreEntity truststore;

    @XmlElementWrapper(name = "protocols")
    @XmlElement(name = "protocol")
    private List<String> protocols = new ArrayList<>();

    @XmlElementWrapper(name = "cipher-suites")
    @XmlElement(name = "cipher-suite")
    private List<String> cipherSuites = new ArrayList<>();

    /**
     * Starts as true, so verification stays on unless the XML sets it to false.
     */
    @XmlElement(name = "host-name-verification-enabled")
    private boolean hostNameVerificationEnabled = true;

    public @Nullable KeystoreEntity getKeystore() {
        return keystore;
    }

    public @Nullable TruststoreEntity getTruststore() {
        return truststore;
    }

    public @NotNull List<String> getProtocols() {
        return protocols;
    }

    public @NotNull List<String> getCipherSuites() {
        return cipherSuites;
    }

    public boolean isHostNameVerificationEnabled() {
        return hostNameVerificationEnabled;
    }
}
