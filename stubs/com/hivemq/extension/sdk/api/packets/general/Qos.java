// Stand-in for the host broker's extension API (the host is not rebuilt): the MQTT quality of service levels.
package com.hivemq.extension.sdk.api.packets.general;

public enum Qos {
    AT_MOST_ONCE,
    AT_LEAST_ONCE,
    EXACTLY_ONCE
}
