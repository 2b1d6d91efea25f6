package v.importer;

import v.progress.TaskProgress;

/**
 * What the JIT panel's import of a process step tells the one who asked for it: that the import
 * starts and that it is over (with or without a step). It is the progress the process import
 * (ProcessLauncher.importAgileArtifacts) is run with: its begin and end are these.
 */
public interface ImportOptions extends TaskProgress {
    void onStart();

    void onFinish();

    default void begin() {
        onStart();
    }

    default void end() {
        onFinish();
    }
}
