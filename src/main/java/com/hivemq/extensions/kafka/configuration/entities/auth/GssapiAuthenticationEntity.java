/*
 * Holds Kerberos login settings as read from XML, with no checks or defaults of its own.
 */
package com.hivemq.extensions.kafka.configuration.entities.auth;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

import org.jetbrains.annotations.Nullable;

/**
 * {@code <gssapi>}: Kerberos settings, each null when absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class GssapiAuthenticationEntity extends AuthenticationEntity {

    /**
     * A Boolean rather than a boolean, so an absent element (null) can be told apart from an
     * explicit false. The same holds for storeKey and useTicketCache.
     */
    @XmlElement(name = "use-key-tab")
    private Boolean useKeyTab;

    @XmlElement(name = "store-key")
    private Boolean storeKey;

    /**
     * A path kept as plain text; nothing here checks that the file exists.
     */
    @XmlElement(name = "key-tab-file")
    private String keyTabFile;

    @XmlElement(name = "principal")
    private String principal;

    @XmlElement(name = "use-ticket-cache")
    private Boolean useTicketCache;

    /**
     * The text is stored as written; an empty element gives an empty string, not null.
     */
    @XmlElement(name = "kerberos-service-name")
    private String kerberosServiceName;

    public @Nullable Boolean getUseKeyTab() {
        return useKeyTab;
    }

    public @Nullable Boolean getStoreKey() {
        return storeKey;
    }

    public @Nullable String getKeyTabFile() {
        return keyTabFile;
    }

    public @Nullable String getPrincipal() {
        return principal;
    }

    public @Nullable Boolean getUseTicketCache() {
        return useTicketCache;
    }

    public @Nullable String getKerberosServiceName() {
        return kerberosServiceName;
    }
}
