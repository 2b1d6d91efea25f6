package app.project;

import app.diagram.DiagramHolder;
import app.editor.EditorView;
import app.workitem.transit.ModelRepository;
import diagram.export.DataSource;

/** The program-wide listener of every project's replaced parts, and the source of export data. */
public interface ProjectPartsListener {
    void editorViewChanged(Project project, EditorView oldView);

    void modelChanged(Project project, ModelRepository oldModel);

    void diagramSetChanged(Project project, DiagramHolder oldHolder);

    DataSource getDataSource();
}
