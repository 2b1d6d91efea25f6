package app.design;

import app.settings.VariableSettings;

/**
 * The design a document is generated in: the variables its tags render with (a local set the
 * generation owns, the global ones standing in where it has none, VariableSettings.of).
 */
public class DesignContext extends VariableSettings {

    private DesignContext() {
        super(true);
    }

    private static final java.util.Map<app.project.Project, DesignContext> PROJECTS = new java.util.WeakHashMap<>();

    /** The design a project's documents are generated in: its local variables, kept while the project is open. */
    public static synchronized DesignContext forProject(app.project.Project project) {
        DesignContext design = PROJECTS.get(project);
        if (design == null) {
            design = new DesignContext();
            PROJECTS.put(project, design);
        }
        return design;
    }

    /** A new, empty design of the generation. */
    public static DesignContext create() {
        return new DesignContext();
    }
}
