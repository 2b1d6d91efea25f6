package app.ui;

import java.awt.Component;

import app.diagram.Diagram;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * The version control of the team server, as the workbench's menus use it: committing diagrams
 * and elements, and the visual history of an element.
 */
public interface VcsClient {

    void commit(Component parent, Project project, Diagram[] diagrams, Object comment, ModelElement2[] elements);

    /** Whether the server keeps the history of the project's elements. */
    boolean isHistorySupported(Project project);

    /** Whether the history can be read now (the project is committed and the server reached). */
    boolean isHistoryAvailable(Project project);

    void showHistory(Component parent, Project project, ModelElement2 element);
}
