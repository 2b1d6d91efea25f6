package app.repository;

import app.palette.ElementContext;
import app.priromex.DiagramEditor;

/**
 * Where a palette's entries place their shapes (app.priromex.PaletteTool): the diagram editing
 * surface, with the diagram and its model repository behind it.
 */
public class Repository extends ElementContext {

    public Repository(DiagramEditor editor) {
        super(editor);
    }
}
