package app.project;

import java.beans.PropertyChangeEvent;

import app.diagram.DiagramHolder;
import app.editor.EditorView;
import app.workitem.transit.ModelRepository;

/**
 * A project listener that ignores every event; subclasses override the ones they handle. The
 * workbench (app.chooser.ProjectContext) tells it, besides the project's own events, when it starts
 * reading a project file, and when it shows a project and closes the one shown before.
 */
public class ProjectAdapter implements ProjectListener, app.bridge.ProjectListener {
    /** The project's file is about to be read. */
    public void projectLoading(Project project) {
    }

    public void projectOpened(Project project) {
    }

    public void projectClosed(Project project) {
    }

    public void propertyChange(PropertyChangeEvent evt) {
    }

    public void beforeSave(Project project) {
    }

    public void afterSave(Project project) {
    }

    public void projectSaved(Project project) {
    }

    public void projectClosing(Project project) {
    }

    public void beforeClose(Project project) {
    }

    public void afterOpen(Project project) {
    }

    public void projectLoaded(Project project) {
    }

    public void projectChanged(Project project) {
    }

    public void editorViewChanged(Project project, EditorView oldView) {
    }

    public void modelChanged(Project project, ModelRepository oldModel) {
    }

    public void diagramSetChanged(Project project, DiagramHolder oldHolder) {
    }

    public void changeStarting(Project project) {
    }

    public void changeFinished(Project project) {
    }

    public void settingsChanged(Project project) {
    }

    public void projectRefreshed(Project project) {
    }
}
