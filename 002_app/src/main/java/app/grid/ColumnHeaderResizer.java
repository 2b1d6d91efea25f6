package app.grid;

import javax.swing.table.JTableHeader;

import app.diagram.Diagram;
import app.edit.EditContext;

/** Drags the bottom edge of a matrix's column headers to change their height. */
public class ColumnHeaderResizer extends EdgeResizer {

    public ColumnHeaderResizer(ScrollPair pair, JTableHeader header, EditContext context, Diagram diagram) {
        super(pair, header, context, diagram, false, true);
    }
}
