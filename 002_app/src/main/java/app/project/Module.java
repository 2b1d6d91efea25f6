package app.project;

/** A part attached to a project that holds changes of its own. */
public interface Module {
    boolean isModified();

    void setModified(boolean modified);
}
