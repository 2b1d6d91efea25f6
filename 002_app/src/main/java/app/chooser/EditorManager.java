package app.chooser;

import java.util.Arrays;
import java.util.Iterator;

import javax.swing.JInternalFrame;

import app.diagram.DiagramEditorView;
import app.frame.DiagramFrame;
import app.priromex.EditorPane;

/**
 * The editors of the main window as the bridge sees them: the diagram windows of the desktop
 * (through the workbench's editor manager), the surface of the active one, and the pane edited in.
 */
public class EditorManager {

    private final ProjectContext context;

    EditorManager(ProjectContext context) {
        this.context = context;
    }

    private DiagramFrame activeFrame() {
        JInternalFrame frame = context.getMainWindow().getDesktop().getSelectedFrame();
        return frame instanceof DiagramFrame ? (DiagramFrame) frame : null;
    }

    /** The editing surface of the active diagram window; null where none is active or it shows no surface. */
    public app.priromex.DiagramEditor getDiagramEditor() {
        DiagramFrame frame = activeFrame();
        return frame != null && frame.getDiagramComponent() instanceof app.priromex.DiagramEditor
                ? (app.priromex.DiagramEditor) frame.getDiagramComponent() : null;
    }

    public Iterator<app.editor.Editor> getOpenEditors() {
        return Arrays.asList(context.editorRuntime.getDiagramEditor().getOpenEditors()).iterator();
    }

    public EditorPane getActiveEditor() {
        return context.getMainWindow().getActiveEditor();
    }

    /** The diagram editor in front: the active diagram window; where there is none and create, the main editor. */
    public DiagramEditorView getCurrentEditor(boolean create) {
        DiagramFrame frame = activeFrame();
        if (frame != null) {
            return frame::getDiagram;
        }
        return create ? context.getMainWindow().getMainEditor() : null;
    }

    public DiagramEditorSupport getEditorSupport() {
        return context.editorRuntime.getDiagramEditor();
    }

    /** Opens the property panel where the diagram's properties or the model's tags are to be shown. */
    public void showPropertyEditors(boolean showDiagramProperties, boolean showModelTagEditor) {
        app.panels.DockablePanel panel = context.panelRegistry.getPanel("e89");
        if ((showDiagramProperties || showModelTagEditor) && panel instanceof app.panels.DockPanel) {
            ((app.panels.DockPanel) panel).open();
        }
    }

    /** The compact view hides the status bar of the main window (more room for the diagrams). */
    public void setCompactView(boolean compact) {
        if (context.getMainWindow().getStatusComponent() != null) {
            context.getMainWindow().getStatusComponent().setVisible(!compact);
        }
    }
}
