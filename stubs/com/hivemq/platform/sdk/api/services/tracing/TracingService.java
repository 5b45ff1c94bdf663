// Stand-in for the host broker's platform API (the host is not rebuilt): the host's OpenTelemetry tracing.
package com.hivemq.platform.sdk.api.services.tracing;

import org.jetbrains.annotations.Nullable;

public interface TracingService {

    @Nullable TracerProvider getTracerProvider();
}
