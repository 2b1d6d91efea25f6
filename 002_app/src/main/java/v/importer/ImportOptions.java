package v.importer;

/**
 * What the JIT panel's import of a process step tells the one who asked for it: that the import
 * starts and that it is over (with or without a step).
 */
public interface ImportOptions {
    void onStart();

    void onFinish();
}
