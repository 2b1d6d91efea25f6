package app.viewer;

import app.chooser.EditorRuntime;
import app.chooser.ProjectContext;
import app.diagram.DiagramSource;
import app.diagram.SourceListener;

/**
 * The project's diagrams' source handler: once a diagram of the project shown is made or deleted,
 * the workbench's edit state (what Undo and Redo offer) and the Diagram Navigator follow.
 */
public class SourceHandler implements SourceListener {

    private final ProjectContext context;

    public SourceHandler(ProjectContext context) {
        this.context = context;
    }

    public void diagramsChanged(DiagramSource source) {
        app.project.Project shown = context.getProject();
        if (shown != null && source == shown.getDiagramSet()) {
            EditorRuntime.refresh();
            // the Diagram Navigator, where it is made, lists the diagrams as they are now (on the
            // event thread: a diagram may be made by work running off it)
            app.explorer.TreeFrame navigator = context.getMainWindow().getDiagramNavigator();
            if (navigator != null) {
                javax.swing.SwingUtilities.invokeLater(navigator::refresh);
            }
        }
    }
}
