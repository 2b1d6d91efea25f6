package app.chooser;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

import app.editor.Editor;
import app.frame.DiagramFrame;
import app.viewer.ViewerListener;

/**
 * The overview's side of the workbench: it shows the view of the diagram window in front, and a
 * click in it centres that window's visible part on the point.
 */
class ViewerEventListener implements ViewerListener {

    private final ProjectContext context;

    ViewerEventListener(ProjectContext context) {
        this.context = context;
    }

    public JComponent getShownView() {
        Editor editor = context.editorRuntime.getDiagramEditor().getActiveEditor();
        return editor instanceof DiagramFrame ? ((DiagramFrame) editor).getDiagramComponent() : null;
    }

    public void pointChosen(JComponent view, Point point) {
        Rectangle visible = view.getVisibleRect();
        view.scrollRectToVisible(new Rectangle(point.x - visible.width / 2, point.y - visible.height / 2, visible.width, visible.height));
    }
}
