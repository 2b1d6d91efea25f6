package app.chooser;

import java.awt.Component;

import app.display.ViewerSupport;
import app.viewer.Viewer;

/**
 * attach viewer to the diagram and associate the listeners
 */

public class LazyViewerHandle {

    private final  ProjectContext context;

    private Viewer viewer;

    /** The listener of the overview shown: its window, told of the editors' changes while shown. */
    private ViewerEventListener shown;

    LazyViewerHandle(ProjectContext context) {
        this.context = context;
    }

    /**
     * Creates the viewer on first use for the context's project and reuses it until disposeViewer
     * is called.
     */
    public Viewer getViewer() {
        if (this.viewer == null) {
            this.viewer = new Viewer(context.getProject());
        }
        return this.viewer;
    }

    public void attachViewer(Component component) {
        context.toolManager.removeDiagramChangeListener(shown);
        shown = new ViewerEventListener(context);
        context.toolManager.addDiagramChangeListener(shown);
        ViewerSupport.attach(context.getOwnerWindow(component), getViewer(), shown);
    }

    /**
     * Clears the field after dispose so the next getViewer call builds a fresh viewer.
     */
    void disposeViewer() {
        context.toolManager.removeDiagramChangeListener(shown);
        shown = null;
        if (viewer != null) {
            viewer.dispose();
            viewer = null;
        }
    }
}
