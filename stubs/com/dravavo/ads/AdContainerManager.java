/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 * The SDK's registry of ad views; the stand-in shows no ad, so it holds none.
 */
package com.dravavo.ads;

import java.util.Collections;
import java.util.List;

public final class AdContainerManager {
    private static final AdContainerManager INSTANCE = new AdContainerManager();

    private AdContainerManager() {
    }

    public static AdContainerManager getInstance() {
        return INSTANCE;
    }

    public List<AdContainer> getAllContainers() {
        return Collections.emptyList();
    }

    public List<AdContainer> getActiveContainers() {
        return Collections.emptyList();
    }
}
