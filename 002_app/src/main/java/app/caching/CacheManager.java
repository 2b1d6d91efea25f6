package app.caching;

import app.activity.ModelFileCache;
import app.cache.DiagramCache;

/** The program's caches of a project's data, emptied together when the workbench closes the project. */
public final class CacheManager {

    private CacheManager() {
    }

    public static void clearAll() {
        DiagramCache.getInstance().clear();
        ModelFileCache.clear();
    }
}
