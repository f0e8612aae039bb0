// Stand-in for the maker's ad action monitor: tracks shows under watch and repeated resources.
package com.xm.ark.adcore.ad.loader.manager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AdActionControl {
    private static final AdActionControl INSTANCE = new AdActionControl();
    private final Map<String, List<String>> monitors = new HashMap<>();
    private final Map<String, String> shownResources = new HashMap<>();
    private boolean lastSame;

    public static AdActionControl getInstance() {
        return INSTANCE;
    }

    public synchronized void startMonitor(String key, List<String> resourceIds) {
        monitors.put(key, resourceIds);
    }

    /** True when the key was under watch. */
    public synchronized boolean stopMonitor(String key) {
        return monitors.remove(key) != null;
    }

    /** True when this resource was last saved with the same request. */
    public synchronized boolean saveResuourceId(String resourceId, String requestId) {
        lastSame = Objects.equals(shownResources.put(resourceId, requestId), requestId);
        return lastSame;
    }

    public synchronized boolean isClickSame() {
        return lastSame;
    }
}
