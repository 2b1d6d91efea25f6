package app.palette;

import app.priromex.DiagramEditor;

/** What a diagram's palette places its elements on: the diagram's editing surface. */
public class ElementContext {
    private final DiagramEditor editor;

    public ElementContext(DiagramEditor editor) {
        this.editor = editor;
    }

    public DiagramEditor getEditor() {
        return editor;
    }
}
