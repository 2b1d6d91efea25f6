package app.project;

import java.beans.PropertyChangeEvent;

import app.diagram.DiagramHolder;
import app.editor.EditorView;
import app.workitem.transit.ModelRepository;

/** A project listener that ignores every event; subclasses override the ones they handle. */
public class ProjectAdapter implements ProjectListener {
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
