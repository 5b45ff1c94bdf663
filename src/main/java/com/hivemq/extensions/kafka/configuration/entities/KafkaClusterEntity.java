/*
 * Bound by JAXB through field access, so the unmarshaller writes the private fields directly and
 * the class needs no setters. Under <authentication>, each child element's name picks the concrete
 * subclass that is created. When an element is absent, the initialized defaults remain: an empty
 * authentication list and a fresh TlsEntity. The id and bootstrap servers have no default, so they
 * stay null when their elements are missing.
 */
package com.hivemq.extensions.kafka.configuration.entities;

import com.hivemq.extensions.kafka.configuration.entities.auth.AuthenticationEntity;
import com.hivemq.extensions.kafka.configuration.entities.auth.AwsCredentialAuthenticationEntity;
import com.hivemq.extensions.kafka.configuration.entities.auth.GssapiAuthenticationEntity;
import com.hivemq.extensions.kafka.configuration.entities.auth.MicrosoftEntraIdAuthenticationEntity;
import com.hivemq.extensions.kafka.configuration.entities.auth.NoneAuthenticationEntity;
import com.hivemq.extensions.kafka.configuration.entities.auth.PlainAuthenticationEntity;
import com.hivemq.extensions.kafka.configuration.entities.auth.ScramSha256AuthenticationEntity;
import com.hivemq.extensions.kafka.configuration.entities.auth.ScramSha512AuthenticationEntity;
import com.hivemq.extensions.kafka.configuration.entities.tls.TlsEntity;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlElements;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A {@code <kafka-cluster>}: its id, bootstrap servers, authentications and TLS settings.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class KafkaClusterEntity {

    @XmlElement(name = "id")
    private String id;

    @XmlElement(name = "bootstrap-servers")
    private String bootstrapServers;

    @XmlElementWrapper(name = "authentication")
    @XmlElements({
            @XmlElement(name = "none", type = NoneAuthenticationEntity.class),
            @XmlElement(name = "plain", type = PlainAuthenticationEntity.class),
            @XmlElement(name = "scram-sha256", type = ScramSha256AuthenticationEntity.class),
            @XmlElement(name = "scram-sha512", type = ScramSha512AuthenticationEntity.class),
            @XmlElement(name = "gssapi", type = GssapiAuthenticationEntity.class),
            @XmlElement(name = "aws-credential", type = AwsCredentialAuthenticationEntity.class),
            @XmlElement(name = "microsoft-entra-id", type = MicrosoftEntraIdAuthenticationEntity.class)})
    private List<AuthenticationEntity> authentication = new ArrayList<>();

    @XmlElement(name = "tls")
    private TlsEntity tls = new TlsEntity();

    /**
     * No default applies, so this is null when <id> is absent.
     */
    public @NotNull String getId() {
        return id;
    }

    /**
     * Returned as the raw element text; no splitting into host and port happens here.
     */
    public @NotNull String getBootstrapServers() {
        return bootstrapServers;
    }

    /**
     * Returns the live list, so changes made by a caller are seen by every later reader.
     */
    public @NotNull List<AuthenticationEntity> getAuthentication() {
        return authentication;
    }

    /**
     * Never null when read from XML without <tls>, because the field starts as a new TlsEntity.
     */
    public @NotNull TlsEntity getTls() {
        return tls;
    }
}
