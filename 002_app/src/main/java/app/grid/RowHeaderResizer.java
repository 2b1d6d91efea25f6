package app.grid;

import javax.swing.JTable;

import app.diagram.Diagram;
import app.edit.EditContext;

/** Drags the right edge of a matrix's row headers to change their width. */
public class RowHeaderResizer extends EdgeResizer {

    public RowHeaderResizer(ScrollPair pair, JTable rowHeader, JTable table, EditContext context, Diagram diagram) {
        super(pair, rowHeader, context, diagram, true, false);
    }
}
