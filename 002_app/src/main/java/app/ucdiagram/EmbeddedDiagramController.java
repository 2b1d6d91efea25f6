package app.ucdiagram;

import app.editor.Editor;
import app.frame.DiagramFrame;
import app.priromex.DiagramController;

/**
 * Controls the editing of a diagram that the UeXceler window opened in a window of the desktop:
 * while not editable, the window's content takes no input.
 */
public class EmbeddedDiagramController implements DiagramController {

    private final Editor editor;
    private boolean editable = true;

    public EmbeddedDiagramController(Editor editor) {
        this.editor = editor;
    }

    @Override
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (editor instanceof DiagramFrame && ((DiagramFrame) editor).getContentComponent() != null) {
            ((DiagramFrame) editor).getContentComponent().setEnabled(editable);
        }
    }

    @Override
    public boolean isEditable() {
        return editable;
    }
}
