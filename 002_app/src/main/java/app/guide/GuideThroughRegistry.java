package app.guide;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide-through processes on offer, as the resource paths that ProcessLauncher.runGuideThrough
 * imports. The menu shows its guide-through submenu only when one is registered.
 */
public final class GuideThroughRegistry {
    private static final List<String> PROCESSES = new ArrayList<>();

    private GuideThroughRegistry() {
    }

    public static synchronized void register(String resourcePath) {
        if (resourcePath != null && !PROCESSES.contains(resourcePath)) {
            PROCESSES.add(resourcePath);
        }
    }

    public static synchronized String[] getProcesses() {
        return PROCESSES.toArray(new String[0]);
    }
}
