// Stand-in for the host broker's extension API (the host is not rebuilt): shows notifications to the broker's operators.
package com.hivemq.extension.sdk.api.services.controlcenter;

import org.jetbrains.annotations.NotNull;

public interface ControlCenterService {

    void addNotification(@NotNull String notification);
}
