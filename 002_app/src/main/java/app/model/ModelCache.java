package app.model;

/** Holds the model caches still while a project is saved: hold and release pair up and may nest; invalidate drops a kind of cached data. */
public class ModelCache {
    private static final ModelCache INSTANCE = new ModelCache();

    private int holds;

    public static ModelCache getInstance() {
        return INSTANCE;
    }

    public synchronized void hold() {
        holds++;
    }

    /** The model data the caches hold of the kind goes: "DataType", the files' data of the copied shapes (app.cache.DataTypeCache). */
    public void invalidate(String kind) {
        if ("DataType".equals(kind)) {
            app.cache.DataTypeCache.getInstance().invalidate();
        }
    }

    public synchronized void release() {
        if (holds > 0) {
            holds--;
        }
    }
}
