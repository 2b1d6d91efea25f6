package app.grid;

import javax.swing.JComponent;

import app.diagram.Diagram;
import app.edit.EditContext;

/** Drags the corner above a matrix's row headers: the row headers' width and the column headers' height at once. */
public class CornerResizer extends EdgeResizer {

    public CornerResizer(ScrollPair pair, JComponent corner, EditContext context, Diagram diagram) {
        super(pair, corner, context, diagram, true, true);
    }
}
