package app.chooser;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import app.editor.Editor;
import app.frame.DiagramFrame;
import app.viewer.ViewerListener;

/**
 * The overview's side of the workbench: it shows the view of the diagram window in front, and a
 * click in it centres that window's visible part on the point. The overview is the workbench's
 * diagram window of its own (a BaseDiagramWindow, refreshed automatically): while it is shown it
 * follows the diagram editors, each change of theirs updating it at once (updateAll).
 */
class ViewerEventListener extends BaseDiagramWindow implements ViewerListener, DiagramChangeListener {

    private final ProjectContext context;

    ViewerEventListener(ProjectContext context) {
        super(true, context);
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

    /** The overview's window; null while the viewer is in none. */
    @Override
    protected Window getWindow() {
        return SwingUtilities.getWindowAncestor(context.viewerHandle.getViewer());
    }

    /** The overview is drawn again, showing the diagram window now in front. */
    @Override
    protected void onRefresh() {
        Window window = getWindow();
        if (window != null) {
            window.repaint();
        }
    }

    public void onOpened(Editor openedEditor) {
        updateAll();
    }

    public void onClosing(Editor closingEditor) {
        updateAll();
    }

    public void onActivated(Editor activatedEditor) {
        updateAll();
    }

    public void onDeactivated(Editor deactivatedEditor) {
        updateAll();
    }

    public void onModified(Editor modifiedEditor) {
        updateAll();
    }

    public void onSelectionChanged(Editor selectionView) {
        updateAll();
    }

    public void onZoomChanged(Editor zoomedEditor) {
        updateAll();
    }

    public void onUpdated(Editor updatedEditor) {
        updateAll();
    }

    public void onAllClosed() {
        updateAll();
    }
}
