package app.chooser;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

import app.diagram.Diagram;
import app.frame.DiagramFrame;
import app.views.DiagramView;

/**
 * Opens a diagram's view on the workbench's desktop: in creation mode the diagram was just made and
 * joins the project's diagrams first. The view is the diagram's window.
 */
class WorkbenchViewOpener extends EnterKeyAction {

    private final WorkbenchBridge bridge;

    WorkbenchViewOpener(WorkbenchBridge bridge) {
        this.bridge = bridge;
    }

    DiagramView openView(Diagram diagram, boolean creationMode) {
        if (creationMode && diagram.getDiagramHolder() != null && diagram.getDiagramHolder().findById(diagram.getId()) == null) {
            diagram.getDiagramHolder().addDiagram(diagram);
        }
        bridge.context.goToDiagram(diagram);
        JInternalFrame frame = bridge.context.getMainWindow().getDesktop().getSelectedFrame();
        JComponent shown = frame instanceof DiagramFrame && ((DiagramFrame) frame).getDiagram() == diagram ? frame : null;
        return new DiagramView(diagram, shown);
    }
}
