// Stand-in for the host broker's platform API (the host is not rebuilt): the host's OpenTelemetry tracer provider.
package com.hivemq.platform.sdk.api.services.tracing;

public interface TracerProvider extends io.opentelemetry.api.trace.TracerProvider {
}
