package app.editor;

import app.diagram.Diagram;

/**
 * An open editor of one diagram, shown in a window of the workbench's desktop; the editor
 * registry and the diagram change listeners of the shell track it.
 */
public interface Editor {
    Diagram getDiagram();
}
