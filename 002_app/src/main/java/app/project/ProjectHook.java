package app.project;

/** Called with each project that is opened. */
public interface ProjectHook {
    void projectOpened(Project project);
}
