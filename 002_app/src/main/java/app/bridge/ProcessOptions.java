package app.bridge;

/**
 * What a process run asks for: the id of the process step to run, and whether the project is saved
 * after it.
 */
public class ProcessOptions {

    public final String stepId;

    public final boolean saveAfter;

    public ProcessOptions(String stepId, boolean saveAfter) {
        this.stepId = stepId;
        this.saveAfter = saveAfter;
    }
}
