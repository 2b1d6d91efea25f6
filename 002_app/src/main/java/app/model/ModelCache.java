package app.model;

/** Holds the model caches still while a project is saved: hold and release pair up and may nest. */
public class ModelCache {
    private static final ModelCache INSTANCE = new ModelCache();

    private int holds;

    public static ModelCache getInstance() {
        return INSTANCE;
    }

    public synchronized void hold() {
        holds++;
    }

    public synchronized void release() {
        if (holds > 0) {
            holds--;
        }
    }
}
