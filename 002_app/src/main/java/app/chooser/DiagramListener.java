/*
 * Keeps the project's current diagram set wired to one diagram handler, one source handler and one
 * export handler. All three are created once in the constructor and reused. When the diagram set
 * changes, they are removed from the previous holder and installed on the project's new one, so an
 * old holder stops calling them. Editor view and model changes are ignored.
 */
package app.chooser;

import app.diagram.DiagramHolder;
import app.diagram.DiagramHolderListener;
import app.diagram.ExportListener;
import app.diagram.SourceListener;
import app.editor.EditorView;
import app.environment.EnvironmentInfo;
import app.project.Project;
import app.project.ProjectPartsListener;
import app.viewer.SourceHandler;
import app.workitem.transit.ModelRepository;

/**
 * Add/ remove notifier for diagram open operation.
 *
 */
class DiagramListener implements ProjectPartsListener {

    private DiagramHandler diagramHandler;

    private SourceHandler sourceHandler;

    private ExportHandler exportHandler;

    private ProjectContext context;

    DiagramListener(ProjectContext context) {
        super();

        // set context
        this.context = context;

        // create instances
        diagramHandler = new DiagramHandler(context);
        sourceHandler = new SourceHandler(context);
        exportHandler = new ExportHandler(context);
    }

    /**
     * Empty: editor view and model changes leave the handlers as they are.
     */
    public void editorViewChanged(Project project2,
                                      EditorView processor) {

    }

    public void modelChanged(Project project2,
                                      ModelRepository model) {

    }

    /**
     * holder is the set being replaced; null means there was none, and then only the install step
     * runs. The result of project2.getDiagramSet() is used without a null check, so it must not be
     * null here.
     */
    public void diagramSetChanged(Project project2,
                                      DiagramHolder holder) {

        // validate
        if (holder != null) {
            // clear handler
            holder.setOpenHandler((DiagramHolderListener) null);

            // clear handler
            holder.setSourceHandler((SourceListener) null);

            // clear handler
            holder.setExportHandler((ExportListener) null);
        }

        // access
        DiagramHolder holder2 = project2.getDiagramSet();

        // add listener
        holder2.setOpenHandler(diagramHandler);
        holder2.setSourceHandler(sourceHandler);
        holder2.setExportHandler(exportHandler);
    }

    /**
     * The application's current environment is looked up on every call instead of being cached.
     */
    public EnvironmentInfo getDataSource() {
        return context.getApplication().currentEnvironment();
    }
}
