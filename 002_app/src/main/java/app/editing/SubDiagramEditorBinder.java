package app.editing;

import app.diagram.SubDiagram;
import app.priromex.DiagramEditor;

/**
 * Ties a sub-diagram (the process diagram under a task or phase) to the editing surface that
 * shows it: a subclass finds the surface and binds the two.
 */
public abstract class SubDiagramEditorBinder {

    /** The surface that shows the sub-diagram, or null when none does. */
    protected abstract DiagramEditor findEditor(SubDiagram sd);

    protected abstract void bindEditor(SubDiagram sd, DiagramEditor ve);

    /** Binds the sub-diagram to its surface; the surface, or null when it has none. */
    public DiagramEditor bind(SubDiagram sd) {
        DiagramEditor editor = findEditor(sd);
        if (editor != null) {
            bindEditor(sd, editor);
        }
        return editor;
    }
}
