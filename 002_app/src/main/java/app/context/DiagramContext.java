package app.context;

import app.palette.ElementContext;
import app.priromex.DiagramEditor;

/**
 * What a diagram type's palette (app.priromex.DiagramType) defines its elements for: the editing
 * surface its tools place shapes and connectors on.
 */
public class DiagramContext extends ElementContext {

    public DiagramContext(DiagramEditor editor) {
        super(editor);
    }
}
