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

    public EmbeddedDiagramController(Editor editor) {
        this.editor = editor;
    }

    @Override
    public void setEditable(boolean editable) {
        if (editor instanceof DiagramFrame && ((DiagramFrame) editor).getContentComponent() != null) {
            ((DiagramFrame) editor).getContentComponent().setEnabled(editable);
        }
    }
}
