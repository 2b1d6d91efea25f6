package app.project;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.diagram.DiagramHolder;
import app.editor.EditorView;
import app.workitem.transit.ModelRepository;

/** Told of a project's property changes, its saving, closing and its replaced parts. */
public interface ProjectListener extends PropertyChangeListener {
    void propertyChange(PropertyChangeEvent evt);

    void beforeSave(Project project);

    void afterSave(Project project);

    void projectSaved(Project project);

    void projectClosing(Project project);

    void beforeClose(Project project);

    void afterOpen(Project project);

    /** The project's file was read (Project.openProject). */
    void projectLoaded(Project project);

    void projectChanged(Project project);

    void editorViewChanged(Project project, EditorView oldView);

    void modelChanged(Project project, ModelRepository oldModel);

    void diagramSetChanged(Project project, DiagramHolder oldHolder);
}
